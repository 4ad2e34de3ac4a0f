/*
 * Implementation chosen when adpgc.core.adbm.enabled is false or unset; it overrides nothing, so
 * every AdbmSupport hook does nothing.
 */
package io.arenadata.adpgc.core.adbm;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
@ConditionalOnProperty(value = "adpgc.core.adbm.enabled", havingValue = "false", matchIfMissing = true)
@Slf4j
public class AdbmSupportDisabled implements AdbmSupport {
}
