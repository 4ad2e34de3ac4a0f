/*
 * Reads PostgreSQL server settings and the server version through a named-parameter JDBC template
 * and turns them into gRPC common messages. getPostgreSqlParams wraps the list from getParams,
 * which queries pg_settings for the requested names and maps each row through toParam. toParam
 * normalizes the raw unit and vartype columns into protobuf enums, and rescales 8kB-block values
 * to kB. getPostgreSqlVersion parses the text returned by version(). The injected template is the
 * only state.
 */
package io.arenadata.adpgc.agent.service;

import io.arenadata.adpgc.grpc.common.Common;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import lombok.RequiredArgsConstructor;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class PostgresQueryService {

    /**
     * Shared empty parameter map for queries that have no placeholders.
     */
    private static final Map<String, ?> NO_ARGS = Map.of();
    private final NamedParameterJdbcTemplate jdbcTemplate;

    public Common.PostgreSqlParams getPostgreSqlParams(Common.GetPostgreSqlParamsRequest request) {
        return Common.PostgreSqlParams.newBuilder()
                .addAllParams(getParams(request.getParamNamesList()))
                .build();
    }

    @Nullable
    public String getPostgreSqlVersion() {
        // version() returns text like "PostgreSQL <version> ..."; take the second space-separated word
        String version = jdbcTemplate.queryForObject("SELECT version()", NO_ARGS, String.class);
        if (version == null) {
            return null;
        }

        // Worked example: for "PostgreSQL 16.2 on x86_64", the first space is at 10, so the start
        // is 11, the next space is at 15, and the result is "16.2".
        int indexAfterFirstSpace = version.indexOf(' ') + 1;
        int indexOfSecondSpace = version.indexOf(' ', indexAfterFirstSpace);
        return version.substring(indexAfterFirstSpace, indexOfSecondSpace);
    }

    /**
     * The collection expands to one placeholder per element. Unknown names yield no row, repeated
     * names yield one row, and row order is not tied to input order. No names give no rows.
     */
    public List<Common.PostgreSqlParam> getParams(Collection<String> paramNames) {
        // Returning early avoids running the query with an empty IN list.
        if (paramNames.isEmpty()) {
            return List.of();
        }
        return jdbcTemplate.query(
                """
                        SELECT name, setting, unit, vartype
                        FROM pg_settings
                        WHERE name IN (:params)
                        """,
                Map.of("params", paramNames),
                (rs, rowNum) -> toParam(
                        rs.getString("name"),
                        rs.getString("setting"),
                        rs.getString("unit"),
                        rs.getString("vartype")
                )
        );
    }

    /**
     * The setting column is copied as raw text. A null unit means the setting has no unit, so the
     * unit message is left unset.
     */
    private Common.PostgreSqlParam toParam(String name, String setting, String unit, String vartype) {
        Common.PostgreSqlParam.Builder builder = Common.PostgreSqlParam.newBuilder()
                .setName(name)
                .setConfigValue(setting);

        if (unit != null) {
            Common.PostgreSqlParamUnit.Builder unitBuilder = Common.PostgreSqlParamUnit.newBuilder();
            // Time units fill TimeUnit and memory units fill MemoryUnit, so at most one of them is
            // set. Any other unit text throws, which fails the whole getParams call.
            switch (unit) {
                case "us" -> unitBuilder.setTimeUnit(Common.PostgreSqlParamUnit.TimeUnit.us);
                case "ms" -> unitBuilder.setTimeUnit(Common.PostgreSqlParamUnit.TimeUnit.ms);
                case "s" -> unitBuilder.setTimeUnit(Common.PostgreSqlParamUnit.TimeUnit.s);
                case "min" -> unitBuilder.setTimeUnit(Common.PostgreSqlParamUnit.TimeUnit.min);
                case "h" -> unitBuilder.setTimeUnit(Common.PostgreSqlParamUnit.TimeUnit.h);
                case "d" -> unitBuilder.setTimeUnit(Common.PostgreSqlParamUnit.TimeUnit.d);

                case "B" -> unitBuilder.setMemoryUnit(Common.PostgreSqlParamUnit.MemoryUnit.B);
                case "kB" -> unitBuilder.setMemoryUnit(Common.PostgreSqlParamUnit.MemoryUnit.kB);
                case "MB" -> unitBuilder.setMemoryUnit(Common.PostgreSqlParamUnit.MemoryUnit.MB);
                case "GB" -> unitBuilder.setMemoryUnit(Common.PostgreSqlParamUnit.MemoryUnit.GB);
                case "TB" -> unitBuilder.setMemoryUnit(Common.PostgreSqlParamUnit.MemoryUnit.TB);
                // Worked example: a setting of "16384" with unit 8kB becomes "131072" in kB. A
                // setting that is not a number makes Long.parseLong throw NumberFormatException.
                case "8kB" -> {
                    // value is counted in 8kB blocks; convert it to kB
                    builder.setConfigValue(String.valueOf(Long.parseLong(setting) * 8));
                    unitBuilder.setMemoryUnit(Common.PostgreSqlParamUnit.MemoryUnit.kB);
                }
                default -> {
                    throw new IllegalStateException("Unexpected unit: " + unit);
                }
            }

            builder.setUnit(unitBuilder);
        }

        // Maps bool to BOOLEAN, and integer and real to NUMBER. Every other vartype, such as
        // string or enum, becomes STRING.
        Common.PostgreSqlParamType paramType = switch (vartype) {
            case "bool" -> Common.PostgreSqlParamType.BOOLEAN;
            case "integer", "real" -> Common.PostgreSqlParamType.NUMBER;
            default -> Common.PostgreSqlParamType.STRING;
        };
        builder.setType(paramType);

        return builder.build();
    }

}
