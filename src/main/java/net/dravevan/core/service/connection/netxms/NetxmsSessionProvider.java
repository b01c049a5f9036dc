/*
 * Shares one NetxmsSessionAdapter per NetXMS config among jobs and closes it some time after the
 * last job releases it. acquire creates and connects an adapter on first use, stores it under its
 * config and counts a user. release counts one down and, at zero, schedules disconnectIfUnused
 * after closureDelay. The map and usage counts are handled inside this object's synchronized
 * methods, the scheduled check included.
 */
package net.dravevan.core.service.connection.netxms;

import java.time.Instant;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.Trigger;
import org.springframework.scheduling.TriggerContext;

import software.pritanor.core_api.data.NetxmsProxyData;

@RequiredArgsConstructor
public class NetxmsSessionProvider {

    private static final Logger log = LoggerFactory.getLogger(NetxmsSessionProvider.class);

    private final NetxmsProperties properties;
    private final NetxmsSessionFactory netxmsSessionFactory;
    private final TaskScheduler taskScheduler;

    /**
     * The map is keyed by the config built from the proxy data, so jobs with equal data share one
     * adapter.
     */
    private final Map<NetxmsConfig, NetxmsSessionWrapper> netxmsSessions = new HashMap<>();

    public synchronized NetxmsSessionAdapter acquire(@NonNull String jobUuid, @NonNull NetxmsProxyData netxmsProxyData) {
        log.debug("Getting NetXMS session adapter for task '{}' and NetXMS data '{}'", jobUuid, netxmsProxyData);

        NetxmsConfig config = NetxmsConfig.from(netxmsProxyData);
        NetxmsSessionWrapper netxmsSessionWrapper = netxmsSessions.get(config);

        if (netxmsSessionWrapper == null) {
            NetxmsSessionAdapter connection = new NetxmsSessionAdapter(netxmsSessionFactory, config, properties);
            netxmsSessionWrapper = new NetxmsSessionWrapper(connection);
            // The wrapper swallows connect failures, so the adapter is stored even when the server
            // is unreachable, and setupProxy retries later.
            netxmsSessionWrapper.connect();

            netxmsSessions.put(config, netxmsSessionWrapper);
        }

        netxmsSessionWrapper.increaseUsage();
        return netxmsSessionWrapper.getNetxmsSessionAdapter();
    }

    public synchronized void release(@NonNull NetxmsSessionAdapter netxmsSessionAdapter) {
        log.debug("Releasing NetXMS session adapter '{}'", netxmsSessionAdapter);

        NetxmsSessionWrapper netxmsSessionWrapper = netxmsSessions.get(netxmsSessionAdapter.getConfig());
        if (netxmsSessionWrapper != null) {
            netxmsSessionWrapper.decreaseUsage();

            if (netxmsSessionWrapper.getUsage() == 0) {
                log.debug("NetXMS session is not used, scheduling disconnect after '{}'ms", properties.getClosureDelay());

                // The session stays in the map, so an acquire before the delay ends reuses it and
                // raises the count again.
                taskScheduler.schedule(() -> disconnectIfUnused(netxmsSessionWrapper), new TriggerImpl(properties.getClosureDelay()));
            }
        }
    }

    private synchronized void disconnectIfUnused(NetxmsSessionWrapper netxmsSessionWrapper) {
        log.debug("Checking usage of NetXMS session '{}'", netxmsSessionWrapper);

        int numberOfRegisteredJobs = netxmsSessionWrapper.getUsage();

        // A job acquired the session during the delay, so it stays open.
        if (numberOfRegisteredJobs > 0) {
            log.debug("NetXMS session is used by '{}' job(s)", numberOfRegisteredJobs);
            return;
        }

        // A stale task can fire after its wrapper was replaced. For example, release, acquire,
        // release schedules two tasks: the first removes the wrapper, a later acquire makes a new
        // one, and the second task must leave that new one alone.
        if (netxmsSessions.get(netxmsSessionWrapper.getNetxmsSessionAdapter().getConfig()) != netxmsSessionWrapper) {
            return;
        }

        netxmsSessionWrapper.disconnect();
        netxmsSessions.remove(netxmsSessionWrapper.getNetxmsSessionAdapter().getConfig());

        log.debug("NetXMS session disconnected");
    }

    private static class TriggerImpl implements Trigger {

        private Date triggerTime;

        public TriggerImpl(long delayMillis) {
            triggerTime = Date.from(Instant.now().plusMillis(delayMillis));
        }

        @Override
        public Date nextExecutionTime(@NonNull TriggerContext triggerContext) {
            // The trigger fires once: the first call returns the time fixed at construction, and
            // later calls return null, which tells the scheduler there is no further run.
            if (this.triggerTime == null) {
                return null;
            }

            Date nextExecutionTime = this.triggerTime;
            this.triggerTime = null;
            return nextExecutionTime;
        }
    }
}
