/*
 * Maps the system settings endpoints onto SystemSettingsService. A GET returns the current
 * settings with 200, and a PATCH hands the edit request to the service and answers 204 without a
 * body.
 */
package io.arenadata.adpgc.core.rest;

import io.arenadata.adpgc.core.api.SystemSettingsApi;
import io.arenadata.adpgc.core.api.model.EditSystemSettingsRequest;
import io.arenadata.adpgc.core.api.model.SystemSettings;
import io.arenadata.adpgc.core.service.SystemSettingsService;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;

@Controller
@RequiredArgsConstructor
public class SystemSettingsController implements SystemSettingsApi {
    private final SystemSettingsService systemSettingsService;

    @Override
    public ResponseEntity<SystemSettings> getSystemSettings() {
        return new ResponseEntity<>(systemSettingsService.getSettings(), HttpStatus.OK);
    }

    @Override
    public ResponseEntity<Void> patchSystemSettings(EditSystemSettingsRequest editSystemSettingsRequest) {
        // Which settings a PATCH changes is decided by the service; the request is passed on
        // untouched.
        systemSettingsService.updateSettings(editSystemSettingsRequest);
        return new ResponseEntity<>(HttpStatus.NO_CONTENT);
    }
}
