/*
 * Serves a cluster's topology: the id goes to TopologyService, and its result is returned with
 * 200, with no checks of its own in the controller.
 */
package io.arenadata.adpgc.core.rest;

import io.arenadata.adpgc.core.api.TopologyApi;
import io.arenadata.adpgc.core.api.model.Topology;
import io.arenadata.adpgc.core.service.TopologyService;

import java.util.UUID;

import lombok.RequiredArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;

@Controller
@RequiredArgsConstructor
public class TopologyController implements TopologyApi {
    private final TopologyService topologyService;

    @Override
    public ResponseEntity<Topology> getClusterTopology(UUID clusterId) {
        return ResponseEntity.ok(topologyService.getClusterTopology(clusterId));
    }
}
