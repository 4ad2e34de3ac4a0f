/*
 * Jackson-bound holder for a list of tuning parameters, each with a name, a value read from the
 * JSON key config_value, and a format. Unknown JSON keys are ignored at both levels.
 */
package io.arenadata.adpgc.core.mappers.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostgreSqlTuningParams {
	private List<PostgreSqlTuningParam> parameters;

	@Data
	@NoArgsConstructor
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class PostgreSqlTuningParam {
		private String name;
		@JsonProperty("config_value")
		private String configValue;
		private String format;
	}
}
