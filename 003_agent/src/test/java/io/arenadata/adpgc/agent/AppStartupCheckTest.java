/*
 * Checks that the startup check gathers every failed precondition into one exception, so a blank
 * cluster scope and a failing patronictl check are both reported in its message.
 */
package io.arenadata.adpgc.agent;

import io.arenadata.adpgc.agent.configuration.properties.PatroniProperties;
import io.arenadata.adpgc.agent.service.PatroniService;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

class AppStartupCheckTest {

    @Test
    void anEmptyScopeAndAFailingPatronictlStopTheStart() {
        PatroniProperties properties = new PatroniProperties();
        properties.setClusterScope(" ");
        // The message shows the bin path with a trailing slash, so "/missing" appears as
        // "/missing/" in the expected text.
        properties.setBinPath("/missing");
        PatroniService patroniService = mock(PatroniService.class);
        when(patroniService.patronictlCheck()).thenReturn(false);

        assertThatThrownBy(() -> new AppStartupCheck(properties, patroniService).run(null))
                .hasMessageContaining("[patroni.api.cluster-scope] property cannot be empty")
                .hasMessageContaining("patronictl command failed. Check the PATRONI_BIN_PATH variable value [/missing/]");
    }
}
