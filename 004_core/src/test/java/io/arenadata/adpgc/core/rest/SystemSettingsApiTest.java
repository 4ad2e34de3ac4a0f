/*
 * Checks the system settings endpoint end to end. One test reads the defaults, applies a partial
 * PATCH and reads the changed values back. The other sends changes that validation must refuse,
 * each with a 400 and a problem detail, and then confirms the stored cpu warning is unchanged.
 */
package io.arenadata.adpgc.core.rest;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

class SystemSettingsApiTest extends ApiTest {

    @Test
    void getAndUpdate() throws Exception {
        // The defaults read here are the ones the refused changes are judged against: a cpu
        // critical of 90 is what the warning of 95 in settingsRules is compared with.
        asAdmin(get("/api/v1/system-settings"))
            .andExpect(status().isOk())
            .andExpect(jsonPath("$.isAdbmEnabled").value(false))
            .andExpect(jsonPath("$.metricsThresholds.cpu.critical").value(90.0));

        // The PATCH carries only some fields and answers 204 with no body. PT1M30S is an ISO-8601
        // duration of 90 seconds, inside the one minute to seven days range that settingsRules
        // checks.
        asAdmin(patch("/api/v1/system-settings")
                .content("{\"minPwdLen\":10,\"actionTimeout\":\"PT1M30S\",\"uiTimezone\":\"UTC+03:00\","
                    + "\"metricsThresholds\":{\"ram\":{\"warning\":60}}}"))
            .andExpect(status().isNoContent());

        asAdmin(get("/api/v1/system-settings"))
            .andExpect(jsonPath("$.minPwdLen").value(10))
            .andExpect(jsonPath("$.actionTimeout").value("PT1M30S"))
            .andExpect(jsonPath("$.uiTimezone").value("UTC+03:00"))
            .andExpect(jsonPath("$.metricsThresholds.ram.warning").value(60.0));
    }

    @Test
    void settingsRules() throws Exception {
        // Each refused change is sent alone, so each message comes from one rule: 95 is not below
        // the cpu critical of 90, 100 exceeds the maximum password length of 64, PT30S is 30
        // seconds and below the one-minute floor, and "soon" does not parse as a duration at all.
        refused("{\"metricsThresholds\":{\"cpu\":{\"warning\":95}}}",
            "Metric type: [cpu]: Warning threshold value [95.0] must be less than critical threshold value [90.0]");
        refused("{\"minPwdLen\":100}",
            "Minimum length of user password [100] has to be equal or less than maximum length [64]");
        refused("{\"actionTimeout\":\"PT30S\"}",
            "Action timeout [30 seconds] must be greater than or equal to 1 minute and less than or equal to 7 days");
        refused("{\"actionTimeout\":\"soon\"}",
            "Invalid actionTimeout value: [soon]. Text cannot be parsed to a Duration");

        // Nothing of a refused change is kept.
        asAdmin(get("/api/v1/system-settings"))
            .andExpect(jsonPath("$.metricsThresholds.cpu.warning").value(70.0));
    }

    /**
     * Sends one PATCH as the admin and requires a 400 whose detail equals the whole message, so
     * any change of wording fails the test.
     */
    private void refused(String request, String message) throws Exception {
        asAdmin(patch("/api/v1/system-settings").content(request))
            .andExpect(status().isBadRequest())
            .andExpect(jsonPath("$.detail").value(message));
    }
}
