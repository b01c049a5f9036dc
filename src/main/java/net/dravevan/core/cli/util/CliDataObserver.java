/*
 * Waits for new output on a device command line until a deadline. It keeps calling
 * ExpectConsumer.peekBuffer and reports whether that call returned anything before time ran out.
 */
package net.dravevan.core.cli.util;

import java.io.IOException;
import java.time.Instant;

import net.dravevan.core.cli.interaction.ExpectConsumer;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

public final class CliDataObserver {

    /**
     * Turns a relative timeout into an absolute epoch-millisecond deadline; for example, now =
     * 1000 and timeoutAfterMs = 500 gives a deadline of 1500.
     */
    public static boolean anyNewDataReceivedFromNow(long timeoutAfterMs, DeviceCommandLine deviceCli, String currentData) throws IOException {
        return anyNewDataReceived(Instant.now().toEpochMilli() + timeoutAfterMs, deviceCli, currentData);
    }

    public static boolean anyNewDataReceived(long timeoutAt, DeviceCommandLine deviceCli, String currentData) throws IOException {


        // If timeoutAt has already passed, the buffer is never peeked and the method returns
        // false.
        while (Instant.now().toEpochMilli() < timeoutAt) {
           String newData = ExpectConsumer.peekBuffer(deviceCli, currentData);

           if(newData != null) {
               return true;
           }
        }

        return false;
    }

    private CliDataObserver() {
    }

}
