package net.dravevan.core.cli.interaction;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import net.sf.expectit.ExpectIOException;
import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.interaction.util.matchers.NonConsumingMatcher;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

public final class ExpectConsumer {

    public static String consumeBuffer(DeviceCommandLine deviceCli) throws IOException {
        // Uses a 1 ms wait per read, so draining stops at the first 1 ms gap.
        return consumeBufferWithTimeout(deviceCli, 1);
    }

    public static String consumeBufferWithTimeout(DeviceCommandLine deviceCli, int maxTimeout) throws IOException {

        StringBuilder sb = new StringBuilder();

        try {
            while (true) {
                // The loop ends only when a read times out with ExpectIOException. Each read waits
                // up to maxTimeout ms, so everything already buffered is consumed. Other
                // IOExceptions propagate.
                Result r = deviceCli.withTimeout(maxTimeout, TimeUnit.MILLISECONDS).expect(Matchers.anyString());
                sb.append(r.group());
            }
        } catch (ExpectIOException ignored) {
            //  we caught up to the bottom
        }

        // Returns null rather than an empty string when nothing was read.
        if (sb.length() == 0) {
            return null;
        }

        return sb.toString();
    }

    /**
     * Peeks at the buffer without consuming it, returning the given current data followed by the next received
     * character.
     *
     * @param deviceCli   handle to the CLI
     * @param currentData current string from which to start capture
     * @return matched data, or null if nothing new arrived
     * @throws IOException on IO error
     */
    public static String peekBuffer(DeviceCommandLine deviceCli, String currentData) throws IOException {

        // Quoting makes currentData match literally. (?s) lets the dot match a newline too. For
        // example, "ab" followed by "\n" matches, but "ab" alone does not.
        Matcher<Result> newDataMatcher = Matchers.regexp(Pattern.compile(Pattern.quote(currentData) + "(?s)."));

        try {
            // Non-consuming, so the peeked data stays in the buffer for the next expect.
            return deviceCli.withTimeout(1, TimeUnit.MILLISECONDS)
                    .expect(NonConsumingMatcher.from(newDataMatcher)).group();
        } catch (ExpectIOException e) {
            return null;
        }
    }

    private ExpectConsumer() {
        // purely utility class
    }
}
