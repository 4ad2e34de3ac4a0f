package io.arenadata.adpgc.core.utils;

import static org.assertj.core.api.Assertions.assertThat;

import org.jooq.DSLContext;
import org.jooq.SQLDialect;
import org.jooq.impl.DSL;
import org.junit.jupiter.api.Test;

class SqlUtilTest {

    @Test
    void likeParamMatchesTheTextLiterally() {
        assertThat(SqlUtil.likeParam("a_b%")).isEqualTo("%a\\_b\\%%");
        assertThat(SqlUtil.likeParam(null)).isEmpty();
    }

    @Test
    void limitAndOffsetOnlyWhenGiven() {
        DSLContext dsl = DSL.using(SQLDialect.POSTGRES);
        assertThat(SqlUtil.applyLimitOffset(dsl.selectFrom(DSL.table("t")), null, null).getSQL())
            .isEqualTo("select * from t");
        assertThat(SqlUtil.applyLimitOffset(dsl.selectFrom(DSL.table("t")), 10, 20).getSQL())
            .isEqualTo("select * from t offset ? rows fetch next ? rows only");
    }
}
