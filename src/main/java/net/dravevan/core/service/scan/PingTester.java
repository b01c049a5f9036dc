package net.dravevan.core.service.scan;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.Builder;
import lombok.extern.slf4j.Slf4j;

/**
 * ICMP reachability of a scan target. Uses the system ping command and, where there is none,
 * {@link InetAddress#isReachable(int)}.
 */
@Slf4j
@Builder
final class PingTester {

    private static final boolean WINDOWS = System.getProperty("os.name", "").toLowerCase().startsWith("windows");

    /**
     * @return true / false, or null when the test could not be made (unknown host, I/O error)
     */
    Boolean test(String target, int timeoutMs) {
        final InetAddress address;
        try {
            address = InetAddress.getByName(target);
        } catch (UnknownHostException e) {
            log.debug("Cannot ping '{}', unknown host", target);
            return null;
        }
        final int timeout = Math.max(timeoutMs, 1);
        try {
            final Boolean pinged = systemPing(address.getHostAddress(), timeout);
            if (pinged != null) {
                return pinged;
            }
        } catch (IOException e) {
            log.trace("System ping not usable, falling back to a reachability check: '{}'", e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        try {
            return address.isReachable(timeout);
        } catch (IOException e) {
            log.debug("Ping of '{}' failed: '{}'", target, e.getMessage());
            return null;
        }
    }

    /**
     * Null when ping ran but could not test (exit code other than 0 = reply, 1 = no reply).
     */
    private static Boolean systemPing(String host, int timeoutMs) throws IOException, InterruptedException {
        final List<String> command = WINDOWS
                ? Arrays.asList("ping", "-n", "1", "-w", String.valueOf(timeoutMs), host)
                : Arrays.asList("ping", "-c", "1", "-W", String.valueOf(Math.max(1, (timeoutMs + 999) / 1000)), host);
        final Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (!process.waitFor(timeoutMs + 2000L, TimeUnit.MILLISECONDS)) {
            process.destroyForcibly();
            return false;
        }
        final int exitValue = process.exitValue();
        return exitValue == 0 ? Boolean.TRUE : exitValue == 1 ? Boolean.FALSE : null;
    }
}
