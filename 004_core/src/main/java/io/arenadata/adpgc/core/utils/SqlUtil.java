/*
 * Helpers for building SQL: wrapping a search term for a LIKE contains-match, and applying an
 * optional limit and offset to a jOOQ select.
 */
package io.arenadata.adpgc.core.utils;

import static org.jooq.impl.DSL.noField;
import static org.jooq.impl.SQLDataType.INTEGER;

import lombok.experimental.UtilityClass;

import org.jooq.Record;
import org.jooq.SelectForUpdateStep;
import org.jooq.SelectLimitPercentStep;
import org.jooq.SelectLimitStep;

@UtilityClass
public class SqlUtil {

    public static String likeParam(String param) {
        if (param == null) {
            // A null term gives an empty string, which is not wrapped in wildcards.
            return "";
        } else {
            // Percent and underscore are escaped with a backslash so they match literally, so
            // "a_b" becomes "%a\_b%".
            String escaped = param.replace("%", "\\%").replace("_", "\\_");
            return "%" + escaped + "%";
        }
    }

    public static <R extends Record> SelectForUpdateStep<R> applyLimitOffset(SelectLimitStep<R> sql, Integer limit, Integer offset) {
        // jOOQ's noField placeholder leaves the clause out of the rendered SQL, and a non-null
        // value replaces it. A limit of 10 with a null offset renders only LIMIT 10.
        SelectLimitPercentStep<R> step = sql.limit(noField(INTEGER));
        if (limit != null) {
            step = sql.limit(limit);
        }
        SelectForUpdateStep<R> sel = step.offset(noField(INTEGER));
        if (offset != null) {
            sel = step.offset(offset);
        }
        return sel;
    }
}
