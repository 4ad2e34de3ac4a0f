/*
 * Judges the cluster healthy by reading Patroni's /cluster member list afresh on every check.
 * start does nothing, so the status comes only from that live list. The failover, switchover and
 * reinit handlers reuse findHealthyLeader for their own done checks.
 */
package io.arenadata.adpgc.agent.action;

import io.arenadata.adpgc.agent.patroni.api.ClusterApi;
import io.arenadata.adpgc.agent.patroni.api.model.ClusterMember;
import io.arenadata.adpgc.agent.service.actions.ActionData;
import io.arenadata.adpgc.common.ActionStatus;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

/**
 * Nothing to start: the cluster is followed until it is healthy.
 */
@Component
@RequiredArgsConstructor
public class AwaitClusterHealthActionHandler implements ActionHandler {
    /**
     * standby_leader is left out, so a member in that role does not count as a leader here.
     */
    private static final Set<String> LEADER_ROLES = Set.of("leader", "master", "primary");
    private static final Set<String> HEALTHY_STATES = Set.of("running", "streaming");

    private final ClusterApi patroniClusterApi;

    @Override
    public void start(ActionData<?, ?> actionData) {
    }

    @Override
    public ActionStatus getStatus(ActionData<?, ?> actionData) {
        return findHealthyLeader().isPresent() ? ActionStatus.DONE : ActionStatus.RUNNING;
    }

    /**
     * The leader's name while the cluster is healthy: Patroni's /cluster shows one leader and
     * every member running or streaming. Empty otherwise.
     */
    public Optional<String> findHealthyLeader() {
        // A null member list counts as empty: allMatch then holds, but no leader is found, so the
        // result is empty.
        List<ClusterMember> members = Optional.ofNullable(patroniClusterApi.clusterGet().getMembers()).orElse(List.of());
        if (!members.stream().allMatch(member -> HEALTHY_STATES.contains(member.getState()))) {
            return Optional.empty();
        }
        List<String> leaders = members.stream()
                .filter(member -> LEADER_ROLES.contains(member.getRole()))
                .map(ClusterMember::getName)
                .toList();
        // Zero leaders also give empty, and so do two, for example two members that both report
        // primary.
        return leaders.size() == 1 ? Optional.of(leaders.get(0)) : Optional.empty();
    }
}
