/*
 * Turns tuning JSON into PostgreSQL parameter messages and renders parameter messages as
 * config-file text. jsonToPostgreSqlParam parses the JSON as a list of groups, flattens every
 * group's parameters in order, and assigns each one a parameter type from its format string.
 * paramsToPostgreSqlConfig writes one "name = value" line per parameter and quotes only STRING
 * values. A single shared ObjectMapper does all parsing.
 */
package io.arenadata.adpgc.core.mappers;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adpgc.core.mappers.dto.PostgreSqlTuningParams;
import io.arenadata.adpgc.grpc.common.Common;

import java.util.Collection;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.commons.lang3.math.NumberUtils;

public class TuningMapper {
    public static final TuningMapper INSTANCE = new TuningMapper();
    public static final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Group order and the parameter order within each group are both kept in the flattened list.
     */
    public List<Common.PostgreSqlParam> jsonToPostgreSqlParam(String jsonStr) {
        List<PostgreSqlTuningParams> postgreSqlTuningParamsList = getPostgreSqlTuningParams(jsonStr);
        return postgreSqlTuningParamsList.stream()
                .flatMap(params -> params.getParameters().stream())
                .map(this::toPostgreSqlParam)
                .toList();
    }

    /**
     * For example, a STRING parameter shared_buffers with value 128MB renders as "shared_buffers =
     * '128MB'" followed by a newline. A NUMBER parameter with value 100 renders unquoted. An empty
     * collection gives an empty string.
     */
    public String paramsToPostgreSqlConfig(Collection<Common.PostgreSqlParam> params) {
        StringBuilder builder = new StringBuilder();
        params.forEach(param -> addParam(
                builder,
                param.getName(),
                param.getConfigValue(),
                param.getType()));
        return builder.toString();
    }

    private void addParam(StringBuilder sb, String key, String value, Common.PostgreSqlParamType type) {
        sb.append(key).append(" = ");
        if (type.equals(Common.PostgreSqlParamType.STRING)) sb.append("'").append(value).append("'");
        else sb.append(value);
        sb.append("\n");
    }

    private Common.PostgreSqlParam toPostgreSqlParam(PostgreSqlTuningParams.PostgreSqlTuningParam param) {
        return Common.PostgreSqlParam.newBuilder()
                .setName(param.getName())
                .setConfigValue(param.getConfigValue())
                .setType(tuningTypeToPostgreSqlParamType(param.getFormat(), param.getConfigValue()))
                .build();
    }

    private Common.PostgreSqlParamType tuningTypeToPostgreSqlParamType(String type, String configVal) {
        // For example, "int" gives NUMBER. "Byte" with "1024" gives NUMBER, while "Byte" with
        // "8MB" gives STRING because "8MB" is not a parsable number. Any unlisted format, such as
        // "enum", gives STRING. A null format throws NullPointerException, since a switch on a
        // null String throws.
        return switch (type) {
            case "bool" -> Common.PostgreSqlParamType.BOOLEAN;
            case "int", "float32" -> Common.PostgreSqlParamType.NUMBER;
            // depends on configValue: a plain number is NUMBER, a value with a unit suffix is STRING
            case "Byte" -> NumberUtils.isCreatable(configVal)
                    ? Common.PostgreSqlParamType.NUMBER
                    : Common.PostgreSqlParamType.STRING;
            default -> Common.PostgreSqlParamType.STRING;
        };
    }

    /**
     * The annotation rethrows Jackson's checked parsing exception without declaring it, so
     * malformed JSON surfaces as that exception from jsonToPostgreSqlParam.
     */
    @SneakyThrows
    private List<PostgreSqlTuningParams> getPostgreSqlTuningParams(String json) {
        return objectMapper.readValue(json, new TypeReference<List<PostgreSqlTuningParams>>() {
        });
    }
}
