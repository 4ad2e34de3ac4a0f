/*
 * Exposes a cluster's actions over REST. Listing and fetching go straight to ActionService. The
 * switchover, failover and reinit endpoints share one private helper, which passes the request
 * body untouched to ActionService.startAction. With it go the action kind fixed by the endpoint
 * and the name from RestUtil, and the helper answers 201 with the stored action. A cluster already
 * locked by another action surfaces as IllegalStateException, which RestExceptionHandler answers
 * with 409.
 */
package io.arenadata.adpgc.core.rest;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.core.api.ActionsApi;
import io.arenadata.adpgc.core.api.model.ClusterAction;
import io.arenadata.adpgc.core.api.model.ClusterActionDetails;
import io.arenadata.adpgc.core.api.model.PostFailoverRequest;
import io.arenadata.adpgc.core.api.model.PostReinitRequest;
import io.arenadata.adpgc.core.api.model.PostSwitchoverRequest;
import io.arenadata.adpgc.core.service.ActionService;
import io.arenadata.adpgc.core.utils.RestUtil;

import java.util.List;
import java.util.UUID;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;

/**
 * Starts a cluster's actions for the signed-in user, and lists and gets them. ActionJob drives a
 * started action.
 */
@Controller
@RequiredArgsConstructor
public class ActionsController implements ActionsApi {
    private final ActionService actionService;

    @Override
    public ResponseEntity<List<ClusterAction>> getClusterActions(UUID clusterId) {
        // Lists only top-level actions, newest first, as ActionService.getActions filters and
        // orders them.
        return ResponseEntity.ok(actionService.getActions(clusterId));
    }

    @Override
    public ResponseEntity<ClusterActionDetails> getClusterAction(UUID clusterId, UUID actionId) {
        // The action must belong to clusterId; an action of another cluster answers 404 like a
        // missing one.
        return ResponseEntity.ok(actionService.getAction(clusterId, actionId));
    }

    @Override
    public ResponseEntity<ClusterAction> postSwitchover(UUID clusterId, PostSwitchoverRequest postSwitchoverRequest) {
        return start(clusterId, ActionKind.SWITCHOVER, postSwitchoverRequest);
    }

    @Override
    public ResponseEntity<ClusterAction> postFailover(UUID clusterId, PostFailoverRequest postFailoverRequest) {
        return start(clusterId, ActionKind.FAILOVER, postFailoverRequest);
    }

    @Override
    public ResponseEntity<ClusterAction> postReinit(UUID clusterId, PostReinitRequest postReinitRequest) {
        return start(clusterId, ActionKind.REINIT, postReinitRequest);
    }

    /**
     * The request is typed Object because ActionService only serializes it to JSON for the stored
     * record.
     */
    private ResponseEntity<ClusterAction> start(UUID clusterId, ActionKind actionKind, Object request) {
        ClusterAction action = actionService.startAction(clusterId, actionKind, request, RestUtil.getAuthenticationName());
        return new ResponseEntity<>(action, HttpStatus.CREATED);
    }
}
