/*
 * Builds one ApiClient at startup, points it at the configured backup manager address, and creates
 * six API objects that all share it. Callers such as AdbmService reach those objects through the
 * Lombok getters. Because every API object holds the same client, its base path and any later
 * client settings apply to all six.
 */
package io.arenadata.adpgc.core.adbm;

import io.arenadata.adpgc.adbm.api.ActionsApi;
import io.arenadata.adpgc.adbm.api.BackupStorageApi;
import io.arenadata.adpgc.adbm.api.ClusterApi;
import io.arenadata.adpgc.adbm.api.ControlPanelApi;
import io.arenadata.adpgc.adbm.api.RestoresApi;
import io.arenadata.adpgc.adbm.api.ScheduleApi;
import io.arenadata.adpgc.adbm.client.ApiClient;

import lombok.Getter;

import org.springframework.stereotype.Component;

/**
 * The backup manager client's api classes, all on one ApiClient that points at adpgc.core.adbm.url.
 */
@Getter
@Component
public class AdbmApiFactory {
    private final ClusterApi clusterApi;
    private final ActionsApi actionsApi;
    private final ControlPanelApi controlPanelApi;
    private final RestoresApi restoresApi;
    private final ScheduleApi scheduleApi;
    private final BackupStorageApi backupStorageApi;

    public AdbmApiFactory(AdbmConfigProperties properties) {
        ApiClient apiClient = new ApiClient();
        // The url is read only here, so a changed property takes effect only when this bean is
        // created again.
        apiClient.setBasePath(properties.getUrl());
        clusterApi = new ClusterApi(apiClient);
        actionsApi = new ActionsApi(apiClient);
        controlPanelApi = new ControlPanelApi(apiClient);
        restoresApi = new RestoresApi(apiClient);
        scheduleApi = new ScheduleApi(apiClient);
        backupStorageApi = new BackupStorageApi(apiClient);
    }
}
