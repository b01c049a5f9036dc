/*
 * Wraps a device command line so every send and expect is also recorded. Sent text and the input
 * of each expect result are appended to two buffers, which the getters return as strings.
 */
package net.dravevan.core.cli.menu;

import java.io.IOException;
import java.time.Instant;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.dravevan.core.cli.util.CliDataObserver;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

public final class CliWrapper {

    private final DeviceCommandLine cli;

    private final StringBuilder sentData = new StringBuilder();
    private final StringBuilder receivedData = new StringBuilder();

    public <R extends Result> R expect(Matcher<R> matcher) throws IOException {
        R r = cli.expect(matcher);
        receivedData.append(r.getInput());

        return r;
    }

    public void send(String send) throws IOException {
        cli.send(send);
        sentData.append(send);
    }

    public void sendLine(String line) throws IOException {
        cli.sendLine(line);
        // The submission sequence is recorded too, so the sent log matches what the device
        // received.
        sentData.append(line).append(cli.getSubmissionSequence());
    }

    public void sendLine() throws IOException {
        cli.sendLine();
        sentData.append(cli.getSubmissionSequence());
    }

    public String getSentData() {
        return sentData.toString();
    }

    public String getReceivedData() {
        return receivedData.toString();
    }

    /**
     * The deadline is now plus checkDuration milliseconds, so a value of 5000 sets it five seconds
     * ahead.
     */
    public boolean anyNewDataReceived(int checkDuration) throws IOException {
        return CliDataObserver.anyNewDataReceived(Instant.now().toEpochMilli() + checkDuration, cli, "");
    }

    CliWrapper(final DeviceCommandLine cli) {
        this.cli = cli;
    }
}
