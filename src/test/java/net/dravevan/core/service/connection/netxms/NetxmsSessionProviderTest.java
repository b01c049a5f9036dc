/*
 * Checks that a released NetXMS session is closed by a close check the provider schedules for
 * later, and that a close check left over from an earlier release cannot close a session handed
 * out afterwards. The mocked scheduler stores each scheduled task instead of running it, so the
 * test decides exactly when each close check runs relative to the acquire and release calls.
 */
package net.dravevan.core.service.connection.netxms;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.netxms.client.NXCSession;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.Trigger;

import software.pritanor.core_api.data.NetxmsProxyData;

/**
 * Sharing of NetXMS sessions between jobs: a session released twice before its deferred close checks run keeps
 * the session that a later job acquired.
 */
class NetxmsSessionProviderTest {

    private static final NetxmsProxyData NETXMS = new NetxmsProxyData("127.0.0.1", 4701, "nx", "nx", 7L);

    @Test
    void staleCloseCheckLeavesTheNewSessionInUse() {
        List<Runnable> closeChecks = new ArrayList<>();
        TaskScheduler scheduler = mock(TaskScheduler.class);
        // Each schedule call appends its task to closeChecks, so index 0 belongs to the first
        // release and index 1 to the second.
        when(scheduler.schedule(any(Runnable.class), any(Trigger.class))).thenAnswer(call -> {
            closeChecks.add(call.getArgument(0));
            return null;
        });
        NetxmsSessionProvider provider = new NetxmsSessionProvider(new NetxmsProperties(5000, 5000, 0, 60000),
                NXCSession::new, scheduler);

        NetxmsSessionAdapter first = provider.acquire("job-1", NETXMS);
        // Tracing the steps: job-1 releases and check 0 is stored; job-2 acquires and releases,
        // and check 1 is stored; check 0 runs; job-3 then receives a different session; finally
        // check 1 runs late.
        provider.release(first);
        provider.release(provider.acquire("job-2", NETXMS));
        closeChecks.get(0).run();
        NetxmsSessionAdapter second = provider.acquire("job-3", NETXMS);
        // This check was scheduled before job-3 acquired, so it must leave the session that job-3
        // now holds open.
        closeChecks.get(1).run();

        assertThat(second).isNotSameAs(first);
        // The next acquire gets the same session back, which shows that check 1 did not close it.
        assertThat(provider.acquire("job-4", NETXMS)).isSameAs(second);
    }
}
