/*
 * Hands out gRPC channels to service instances, keeping one plaintext Netty channel per host:port
 * target in a Caffeine loading cache. createChannel works out the target from the instance, and
 * the cache builds the channel on the first request for that target. Channels idle for five
 * minutes are evicted and shut down by the listener, and close shuts down every channel still
 * cached.
 */
package io.arenadata.adpgc.core.grpc;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.github.benmanes.caffeine.cache.RemovalCause;

import io.arenadata.adpgc.common.ApplicationInfoMetadataProperties;
import io.grpc.Channel;
import io.grpc.ManagedChannel;
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder;

import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.springframework.cloud.client.ServiceInstance;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class ManagedChannelFactory implements AutoCloseable {

    /**
     * Entries expire after five minutes without access. The eviction listener fires on such
     * evictions, so an expired channel is shut down rather than leaked.
     */
    private final LoadingCache<String, ManagedChannel> channels = Caffeine.newBuilder()
            .expireAfterAccess(5, TimeUnit.MINUTES)
            .evictionListener(this::onChannelEvicted)
            .build(this::newManagedChannel);

    public Channel createChannel(ServiceInstance instance) {
        return channels.get(getTarget(instance));
    }

    private void onChannelEvicted(String target, ManagedChannel channel, RemovalCause cause) {
        shutdownChannel(target, channel);
    }

    @Override
    public void close() throws Exception {
        channels.asMap().forEach(this::shutdownChannel);
    }

    private String getTarget(ServiceInstance instance) {
        return instance.getHost() + ":" + ApplicationInfoMetadataProperties.GRPC_PORT.from(instance.getMetadata());
    }

    private ManagedChannel newManagedChannel(String target) {
        return NettyChannelBuilder.forTarget(target)
                .usePlaintext()
                .build();
    }

    private void shutdownChannel(String target, ManagedChannel channel) {
        if (channel == null) {
            return;
        }
        try {
            // shutdownNow cancels in-flight calls instead of waiting for them. Errors are only
            // logged, so close still goes on to the remaining channels.
            channel.shutdownNow();
            log.info("Message channel for {} was shutdown", target);
        } catch (Exception e) {
            log.error("Error during shutdown of message channel for {}", target, e);
        }
    }

}
