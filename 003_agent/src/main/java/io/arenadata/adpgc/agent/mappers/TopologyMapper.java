/*
 * Turns Patroni's JSON models into gRPC messages. Null fields are skipped or replaced by empty
 * text, because protobuf setters reject null. Role, state and sync texts map onto enums that fall
 * back to an UNKNOWN value, and member tags are copied as text. The class keeps no state, so its
 * one INSTANCE can be shared.
 */
package io.arenadata.adpgc.agent.mappers;

import io.arenadata.adpgc.agent.patroni.api.model.ClusterGet200Response;
import io.arenadata.adpgc.agent.patroni.api.model.ClusterMasterResponseReplication;
import io.arenadata.adpgc.agent.patroni.api.model.ClusterMember;
import io.arenadata.adpgc.grpc.common.Common;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.EnumUtils;

/**
 * From Patroni's /cluster to Common.Topology, and from a node's /patroni to Common.Replications.
 */
public class TopologyMapper {
    public static final TopologyMapper INSTANCE = new TopologyMapper();

    /**
     * This set is wider than the health check's: standby_leader maps to LEADER here as well.
     */
    private static final Set<String> LEADER_ROLES = Set.of("leader", "master", "primary", "standby_leader");
    private static final Set<String> REPLICA_ROLES = Set.of("replica", "sync_standby", "quorum_standby");
    /**
     * quorum counts as synchronous; any other text, such as async, counts as ASYNC.
     */
    private static final Set<String> SYNC_STATES = Set.of("sync", "quorum");
    /**
     * The member tag that names the member a replica streams from.
     */
    private static final String REPLICATE_FROM_TAG = "replicatefrom";

    public Common.Topology toTopology(ClusterGet200Response cluster, String dataDir) {
        Common.Topology.Builder builder = Common.Topology.newBuilder();
        // Protobuf setters throw NullPointerException on null, so a missing data directory is left
        // unset.
        if (dataDir != null) {
            builder.setDataDir(dataDir);
        }
        // A null member list gives a topology with no members.
        if (cluster.getMembers() != null) {
            cluster.getMembers().forEach(member -> builder.addMembers(toTopologyMember(member)));
        }
        return builder.build();
    }

    /**
     * Lists the replicas that stream from the node named nodeName, with their sync state.
     */
    public Common.Replications toReplications(String nodeName, List<ClusterMasterResponseReplication> replication,
                                              Boolean pause) {
        // A null pause flag counts as not paused.
        Common.Replications.Builder builder = Common.Replications.newBuilder()
                .setPause(Boolean.TRUE.equals(pause));
        if (replication != null) {
            // Entries without an application name are dropped, and so is the entry named after
            // nodeName itself; the rest keep Patroni's order.
            replication.stream()
                    .filter(replica -> replica.getApplicationName() != null)
                    .filter(replica -> !replica.getApplicationName().equals(nodeName))
                    .forEach(replica -> builder.addMembers(Common.ReplicationMember.newBuilder()
                            .setReplicaName(replica.getApplicationName())
                            .setSyncState(toSyncState(replica.getSyncState()))));
        }
        return builder.build();
    }

    private Common.TopologyMember toTopologyMember(ClusterMember member) {
        // A missing name or host becomes empty text rather than a null, which the setter would
        // reject.
        Common.TopologyMember.Builder builder = Common.TopologyMember.newBuilder()
                .setName(Objects.toString(member.getName(), ""))
                .setHost(Objects.toString(member.getHost(), ""))
                .setRole(toRole(member.getRole()));
        // Port and timeline are set only when present; otherwise they stay unset.
        if (member.getPort() != null) {
            builder.setPort(member.getPort());
        }
        if (member.getTimeline() != null) {
            builder.setTimeline(member.getTimeline());
        }
        // Patroni sends the lag in bytes, or the text "unknown" when it cannot tell.
        if (member.getLag() instanceof Number lag) {
            // A lag of "unknown" or null leaves the field unset; longValue drops any fraction.
            builder.setLag(lag.longValue());
        }

        Common.TopologyMemberState state = toState(member.getState());
        builder.setState(state);
        // Keeps Patroni's raw text only when a state was given but matched no constant, so the
        // receiver can still show it.
        if (state == Common.TopologyMemberState.TOPOLOGY_MEMBER_STATE_UNKNOWN && member.getState() != null) {
            builder.setUnknownStateText(member.getState());
        }

        Map<String, Object> tags = member.getTags();
        if (tags != null) {
            // Every tag value is copied through String.valueOf, so a boolean tag true becomes
            // "true"; replicatefrom is both copied and set in its own field.
            tags.forEach((name, value) -> builder.putTags(name, String.valueOf(value)));
            if (tags.get(REPLICATE_FROM_TAG) != null) {
                builder.setReplicateFromName(String.valueOf(tags.get(REPLICATE_FROM_TAG)));
            }
        }
        return builder.build();
    }

    /**
     * Any text outside both sets gives TOPOLOGY_MEMBER_ROLE_UNKNOWN.
     */
    private Common.TopologyMemberRole toRole(String role) {
        if (LEADER_ROLES.contains(role)) {
            return Common.TopologyMemberRole.LEADER;
        }
        if (REPLICA_ROLES.contains(role)) {
            return Common.TopologyMemberRole.REPLICA;
        }
        return Common.TopologyMemberRole.TOPOLOGY_MEMBER_ROLE_UNKNOWN;
    }

    /**
     * Patroni's state text in upper case with "_" for spaces, e.g. "in archive recovery" gives
     * IN_ARCHIVE_RECOVERY; any other text gives TOPOLOGY_MEMBER_STATE_UNKNOWN.
     */
    private Common.TopologyMemberState toState(String state) {
        // Needed before trim, which would throw on null.
        if (state == null) {
            return Common.TopologyMemberState.TOPOLOGY_MEMBER_STATE_UNKNOWN;
        }
        // EnumUtils.getEnum returns the fallback when no constant of exactly that name exists,
        // instead of throwing.
        Common.TopologyMemberState memberState = EnumUtils.getEnum(Common.TopologyMemberState.class,
                state.trim().toUpperCase(Locale.ROOT).replace(' ', '_'),
                Common.TopologyMemberState.TOPOLOGY_MEMBER_STATE_UNKNOWN);
        // The text "unrecognized" would match protobuf's UNRECOGNIZED sentinel, which a builder
        // setter refuses, so it is mapped to unknown too.
        return memberState == Common.TopologyMemberState.UNRECOGNIZED
                ? Common.TopologyMemberState.TOPOLOGY_MEMBER_STATE_UNKNOWN
                : memberState;
    }

    private Common.SyncState toSyncState(String syncState) {
        // Checked first because contains on a set made with Set.of throws NullPointerException for
        // null.
        if (syncState == null) {
            return Common.SyncState.SYNC_STATE_UNKNOWN;
        }
        return SYNC_STATES.contains(syncState) ? Common.SyncState.SYNC : Common.SyncState.ASYNC;
    }
}
