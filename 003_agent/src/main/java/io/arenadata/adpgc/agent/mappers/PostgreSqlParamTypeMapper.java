/*
 * Converts each Patroni parameter into a name, its value as text, and a type guessed from the JSON
 * value. The single stateless INSTANCE serves all callers.
 */
package io.arenadata.adpgc.agent.mappers;

import io.arenadata.adpgc.grpc.common.Common;

import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * From the parameters of Patroni's dynamic configuration (name to a JSON value) to
 * Common.PostgreSqlParams. A value keeps its own unit text, e.g. "128MB", so no unit is set.
 */
public class PostgreSqlParamTypeMapper {
    public static final PostgreSqlParamTypeMapper INSTANCE = new PostgreSqlParamTypeMapper();

    public Common.PostgreSqlParams toParams(Map<String, Object> parameters) {
        Common.PostgreSqlParams.Builder builder = Common.PostgreSqlParams.newBuilder();
        // String.valueOf turns a null value into the text "null", which is typed STRING. For
        // example, 100 gives "100" as NUMBER, and true gives "true" as BOOLEAN.
        parameters.forEach((name, value) -> builder.addParams(Common.PostgreSqlParam.newBuilder()
                .setName(name)
                .setConfigValue(String.valueOf(value))
                .setType(toType(value))));
        return builder.build();
    }

    /**
     * JSON booleans are BOOLEAN; numbers, and texts that are numbers, are NUMBER; other texts are
     * STRING.
     */
    private Common.PostgreSqlParamType toType(Object value) {
        if (value instanceof Boolean) {
            return Common.PostgreSqlParamType.BOOLEAN;
        }
        // NumberUtils.isCreatable also accepts forms such as "1e3" or "0x10", so those count as
        // NUMBER, while "128MB" stays STRING.
        if (value instanceof Number || value instanceof String text && NumberUtils.isCreatable(text)) {
            return Common.PostgreSqlParamType.NUMBER;
        }
        return Common.PostgreSqlParamType.STRING;
    }
}
