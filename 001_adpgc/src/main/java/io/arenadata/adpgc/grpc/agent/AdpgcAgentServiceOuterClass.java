package io.arenadata.adpgc.grpc.agent;

public final class AdpgcAgentServiceOuterClass {
  private AdpgcAgentServiceOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\u0019adpgc_agent_service.proto\u0012\u001dio.arenadata.adpgc.grpc.agent\u001a\u001bgoogle/protobuf/empty.proto\u001a\fcommon.proto\u001a\u0011adbm_common.proto2\u00a7\u0016\n\u0011AdpgcAgentService\u0012\u0080\u0001\n\u0017processSwitchoverAction\u00121.io.arenadata.adpgc.grpc.common.SwitchoverRequest\u001a2.io.arenadata.adpgc.grpc.common.SwitchoverResponse\u0012z\n\u0015processFailoverAction\u0012/.io.arenadata.adpgc.grpc.common.FailoverRequest\u001a0.io.arenadata.adpgc.grpc.common.FailoverResponse\u0012t\n\u0013processReinitAction\u0012-.io.arenadata.adpgc.grpc.common.ReinitRequest\u001a..io.arenadata.adpgc.grpc.common.ReinitResponse\u0012\u0088\u0001\n\u001aprocessResumeClusterAction\u00123.io.arenadata.adpgc.grpc.common.CommonActionRequest\u001a5.io.arenadata.adpgc.grpc.common.ResumeClusterResponse\u0012\u0088\u0001\n\u001aprocessResumePatroniAction\u00123.io.arenadata.adpgc.grpc.common.CommonActionRequest\u001a5.io.arenadata.adpgc.grpc.common.ResumePatroniResponse\u0012\u0086\u0001\n\u0019processPauseClusterAction\u00123.io.arenadata.adpgc.grpc.common.CommonActionRequest\u001a4.io.arenadata.adpgc.grpc.common.PauseClusterResponse\u0012g\n\u0012setActionProcessed\u00129.io.arenadata.adpgc.grpc.common.SetActionProcessedRequest\u001a\u0016.google.protobuf.Empty\u0012U\n\u000egetActionsList\u0012\u0016.google.protobuf.Empty\u001a+.io.arenadata.adpgc.grpc.common.ActionsList\u0012O\n\u000bgetTopology\u0012\u0016.google.protobuf.Empty\u001a(.io.arenadata.adpgc.grpc.common.Topology\u0012W\n\u000fgetReplications\u0012\u0016.google.protobuf.Empty\u001a,.io.arenadata.adpgc.grpc.common.Replications\u0012n\n\u0010getSystemMetrics\u0012+.io.arenadata.adpgc.grpc.common.ClusterData\u001a-.io.arenadata.adpgc.grpc.common.SystemMetrics\u0012b\n\u000fgetGlobalConfig\u0012\u0016.google.protobuf.Empty\u001a7.io.arenadata.adpgc.grpc.common.GetGlobalConfigResponse\u0012\u0083\u0001\n\u0013getPostgreSqlParams\u0012:.io.arenadata.adpgc.grpc.common.GetPostgreSqlParamsRequest\u001a0.io.arenadata.adpgc.grpc.common.PostgreSqlParams\u0012h\n\u0012getClusterSessions\u0012\u0016.google.protobuf.Empty\u001a:.io.arenadata.adpgc.grpc.common.GetClusterSessionsResponse\u0012e\n\u0014cancelClusterSession\u00125.io.arenadata.adpgc.grpc.common.ClusterSessionRequest\u001a\u0016.google.protobuf.Empty\u0012h\n\u0017terminateClusterSession\u00125.io.arenadata.adpgc.grpc.common.ClusterSessionRequest\u001a\u0016.google.protobuf.Empty\u0012H\n\u0016cleanupArchiveSettings\u0012\u0016.google.protobuf.Empty\u001a\u0016.google.protobuf.Empty\u0012j\n\u0014applyArchiveSettings\u0012:.io.arenadata.adbm.grpc.common.ApplyArchiveSettingsRequest\u001a\u0016.google.protobuf.Empty\u0012f\n\u0012restartAdpgCluster\u00128.io.arenadata.adbm.grpc.common.RestartAdpgClusterRequest\u001a\u0016.google.protobuf.Empty\u0012\\\n\u0015updateAdpgConfigFiles\u0012+.io.arenadata.adbm.grpc.common.EmptyRequest\u001a\u0016.google.protobuf.Empty\u0012W\n\u0010pauseAdpgCluster\u0012+.io.arenadata.adbm.grpc.common.EmptyRequest\u001a\u0016.google.protobuf.Empty\u0012X\n\u0011resumeAdpgCluster\u0012+.io.arenadata.adbm.grpc.common.EmptyRequest\u001a\u0016.google.protobuf.Empty\u0012Y\n\u0012patroniHealthCheck\u0012+.io.arenadata.adbm.grpc.common.EmptyRequest\u001a\u0016.google.protobuf.Empty\u0012g\n\u0018checkPatroniProcessState\u0012\u0016.google.protobuf.Empty\u001a3.io.arenadata.adpgc.grpc.common.PatroniProcessState\u0012Y\n\u0012awaitClusterHealth\u0012+.io.arenadata.adbm.grpc.common.EmptyRequest\u001a\u0016.google.protobuf.Empty\u0012W\n\u0010pauseAdpgPatroni\u0012+.io.arenadata.adbm.grpc.common.EmptyRequest\u001a\u0016.google.protobuf.Empty\u0012X\n\u0011resumeAdpgPatroni\u0012+.io.arenadata.adbm.grpc.common.EmptyRequest\u001a\u0016.google.protobuf.EmptyB\u0002P\u0001b\u0006proto3"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.EmptyProto.getDescriptor(),
          io.arenadata.adpgc.grpc.common.Common.getDescriptor(),
          io.arenadata.adbm.grpc.common.AdbmCommon.getDescriptor(),
        });
    com.google.protobuf.EmptyProto.getDescriptor();
    io.arenadata.adpgc.grpc.common.Common.getDescriptor();
    io.arenadata.adbm.grpc.common.AdbmCommon.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
