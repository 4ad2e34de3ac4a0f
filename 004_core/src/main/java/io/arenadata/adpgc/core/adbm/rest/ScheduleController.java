/*
 * Reads and creates the backup schedule of a cluster by looking up the cluster's ADBM id through
 * ClustersService and calling the schedule client with the current authentication name. Requests
 * and responses are converted with the shared AdbmMapper, and the controller is registered only
 * when adpgc.core.adbm.enabled is set.
 */
package io.arenadata.adpgc.core.adbm.rest;

import io.arenadata.adpgc.core.adbm.AdbmApiFactory;
import io.arenadata.adpgc.core.adbm.AdbmMapper;
import io.arenadata.adpgc.core.adbm.api.ScheduleApi;
import io.arenadata.adpgc.core.adbm.api.model.CreateSchedule;
import io.arenadata.adpgc.core.adbm.api.model.Schedule;
import io.arenadata.adpgc.core.model.tables.records.ClusterRecord;
import io.arenadata.adpgc.core.service.ClustersService;
import io.arenadata.adpgc.core.utils.RestUtil;

import java.util.UUID;

import lombok.RequiredArgsConstructor;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;

@Controller
@RequiredArgsConstructor
@ConditionalOnProperty("adpgc.core.adbm.enabled")
public class ScheduleController implements ScheduleApi {

    private final AdbmApiFactory api;
    private final AdbmMapper mapper = AdbmMapper.INSTANCE;
    private final ClustersService clustersService;

    @Override
    public ResponseEntity<Schedule> getSchedule(UUID clusterId) {
        ClusterRecord cluster = clustersService.getClusterRecord(clusterId);
        // The schedule is looked up by the cluster record's ADBM id, not by the local UUID.
        Schedule result =
                mapper.map(api.getScheduleApi().getSchedule(cluster.getAdbmId(), RestUtil.getAuthenticationName()));

        return new ResponseEntity<>(result, HttpStatus.OK);
    }

    @Override
    public ResponseEntity<Schedule> postSchedule(UUID clusterId, CreateSchedule createSchedule) {
        ClusterRecord cluster = clustersService.getClusterRecord(clusterId);
        // The incoming CreateSchedule is mapped to the client's model, posted, and the returned
        // schedule is mapped back and answered with 201 Created.
        Schedule result = mapper.map(
                api.getScheduleApi()
                        .postSchedule(cluster.getAdbmId(), RestUtil.getAuthenticationName(),
                                mapper.map(createSchedule))
        );

        return new ResponseEntity<>(result, HttpStatus.CREATED);
    }

}
