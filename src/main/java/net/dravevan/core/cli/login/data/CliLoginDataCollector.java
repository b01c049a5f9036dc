/*
 * Reads device output for the login analysis, spacing reads at least 250 ms apart. A small buffer
 * holds text the analyzer gave back unconsumed, so that text comes out first on the next read.
 */
package net.dravevan.core.cli.login.data;

import java.io.IOException;
import java.time.Instant;

import net.dravevan.core.cli.interaction.ExpectConsumer;
import net.dravevan.core.cli.util.CliDataObserver;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

public final class CliLoginDataCollector {

    private final DeviceCommandLine deviceCli;

    private final int loginPromptValidationLimit;
    private final int logMessageValidationLimit;

    private final StringBuilder dataBuffer = new StringBuilder();
    private long lastDataCollection = System.currentTimeMillis();

    public String collectData() throws IOException, InterruptedException {
        // The first call waits until 250 ms after construction; because the wait advances in 100
        // ms sleeps, it can run past 250 ms.
        while (System.currentTimeMillis() < (lastDataCollection + 250)) {
            Thread.sleep(100);
        }

        final String collectedData = ExpectConsumer.consumeBuffer(deviceCli);

        if (collectedData != null) {
            dataBuffer.append(collectedData);
        }
        lastDataCollection = System.currentTimeMillis();

        final String data = dataBuffer.toString();

        // The buffer is emptied on every call, so returned text that is not consumed must be given
        // back through addDataToBuffer or it is lost.
        dataBuffer.setLength(0);

        return data;
    }

    public boolean anyNewDataReceived(final int checkDuration) throws IOException {
        // The deadline passed is an absolute epoch-millisecond time, checkDuration from now.
        return CliDataObserver.anyNewDataReceived(Instant.now().toEpochMilli() + checkDuration, deviceCli, "");
    }

    public String peekExpectBuffer(final String currentData) throws IOException {
        return ExpectConsumer.peekBuffer(deviceCli, currentData);
    }

    public void addDataToBuffer(final String data) {
        dataBuffer.append(data);
    }

    public CliLoginDataCollector(final DeviceCommandLine deviceCli,
             final int loginPromptValidationLimit,
             final int logMessageValidationLimit) {

        this.deviceCli = deviceCli;
        this.loginPromptValidationLimit = loginPromptValidationLimit;
        this.logMessageValidationLimit = logMessageValidationLimit;
    }

    /**
     * The collector does not use these limits itself; state validators receive the collector in
     * determineNextState and can read them here.
     */
    public int getLoginPromptValidationLimit() {
        return loginPromptValidationLimit;
    }

    public int getLogMessageValidationLimit() {
        return logMessageValidationLimit;
    }
}
