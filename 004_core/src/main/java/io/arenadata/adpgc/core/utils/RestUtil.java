/*
 * Returns the name of the principal authenticated on the current thread, read through Spring
 * Security's context holder.
 */
package io.arenadata.adpgc.core.utils;

import lombok.experimental.UtilityClass;

import org.springframework.security.core.context.SecurityContextHolder;

@UtilityClass
public class RestUtil {

    public static String getAuthenticationName() {
        return SecurityContextHolder.getContext().getAuthentication().getName();
    }
}
