/*
 * Checks that the mapper turns tuning JSON (groups of named parameters) into postgresql.conf
 * lines. Each parameter becomes one "name = value" line, in input order, with the groups flattened
 * into a single list.
 */
package io.arenadata.adpgc.core.mappers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TuningMapperTest {

    /**
     * Text values are quoted, numbers and booleans are not; a Byte value is a number unless it
     * carries a unit, and an unknown format counts as text.
     */
    @Test
    void quotesByType() {
        // The second group carries an extra field that the mapper must ignore. wal_buffers is a
        // Byte value with no unit, so it should come out unquoted.
        String json = """
            [{"name": "memory", "parameters": [
                {"name": "shared_buffers", "config_value": "4GB", "format": "Byte"},
                {"name": "wal_buffers", "config_value": "2048", "format": "Byte"}]},
             {"name": "other", "extra": 1, "parameters": [
                {"name": "max_connections", "config_value": "100", "format": "int"},
                {"name": "random_page_cost", "config_value": "1.1", "format": "float32"},
                {"name": "jit", "config_value": "off", "format": "bool"},
                {"name": "huge_pages", "config_value": "try", "format": "string"}]}]
            """;

        // The text block ends with a newline, so every emitted line, the last one included, must
        // end in one.
        assertEquals("""
            shared_buffers = '4GB'
            wal_buffers = 2048
            max_connections = 100
            random_page_cost = 1.1
            jit = off
            huge_pages = 'try'
            """, TuningMapper.INSTANCE.paramsToPostgreSqlConfig(TuningMapper.INSTANCE.jsonToPostgreSqlParam(json)));
    }
}
