/*
 * Each endpoint makes one ClustersService call and only chooses the HTTP status. Reads answer 200
 * with the body, a create answers 201 with the new cluster, and update and delete answer 204
 * without a body. Exceptions from the service reach the client through RestExceptionHandler.
 */
package io.arenadata.adpgc.core.rest;

import io.arenadata.adpgc.core.api.ClustersApi;
import io.arenadata.adpgc.core.api.model.Cluster;
import io.arenadata.adpgc.core.api.model.ClusterDetails;
import io.arenadata.adpgc.core.api.model.PostClusterRequest;
import io.arenadata.adpgc.core.api.model.PutClusterRequest;
import io.arenadata.adpgc.core.service.ClustersService;
import io.arenadata.adpgc.core.utils.RestUtil;

import java.util.List;
import java.util.UUID;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;

/**
 * Maps the clusters REST API onto ClustersService. A cluster is registered by the signed-in user.
 */
@Controller
@RequiredArgsConstructor
public class ClustersController implements ClustersApi {
    private final ClustersService clustersService;

    @Override
    public ResponseEntity<List<Cluster>> getClusters() {
        return ResponseEntity.ok(clustersService.getClusters());
    }

    @Override
    public ResponseEntity<Cluster> postCluster(PostClusterRequest postClusterRequest) {
        // The name of the authenticated caller is passed along with the request.
        Cluster cluster = clustersService.createCluster(postClusterRequest, RestUtil.getAuthenticationName());
        return new ResponseEntity<>(cluster, HttpStatus.CREATED);
    }

    @Override
    public ResponseEntity<ClusterDetails> getCluster(UUID clusterId) {
        return ResponseEntity.ok(clustersService.getClusterDetails(clusterId));
    }

    @Override
    public ResponseEntity<Void> putCluster(UUID clusterId, PutClusterRequest putClusterRequest) {
        // No body comes back, so a client has to GET the cluster again to see its new state.
        clustersService.updateCluster(clusterId, putClusterRequest);
        return ResponseEntity.noContent().build();
    }

    @Override
    public ResponseEntity<Void> deleteCluster(UUID clusterId) {
        clustersService.deleteCluster(clusterId);
        return ResponseEntity.noContent().build();
    }
}
