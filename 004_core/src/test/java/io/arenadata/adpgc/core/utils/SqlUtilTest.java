/*
 * likeParam escapes _ and % with a backslash and wraps the text in %, making a substring pattern;
 * null gives an empty string.
 */
package io.arenadata.adpgc.core.utils;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class SqlUtilTest {

    @Test
    void likeParamMatchesTheTextLiterally() {
        assertThat(SqlUtil.likeParam("a_b%")).isEqualTo("%a\\_b\\%%");
        assertThat(SqlUtil.likeParam(null)).isEmpty();
    }
}
