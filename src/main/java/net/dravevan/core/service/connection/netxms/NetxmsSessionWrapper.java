/*
 * Pairs a NetxmsSessionAdapter with the number of jobs currently using it, as counted by the
 * provider.
 */
package net.dravevan.core.service.connection.netxms;

import java.io.IOException;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.netxms.client.NXCException;

@RequiredArgsConstructor(access = AccessLevel.PACKAGE)
@Getter(value = AccessLevel.PUBLIC)
final class NetxmsSessionWrapper {

    @NonNull
    private final NetxmsSessionAdapter netxmsSessionAdapter;
    /**
     * acquire and release change this under the provider's lock, and this class adds no locking of
     * its own.
     */
    private int usage;

    public void increaseUsage() {
        usage++;
    }

    public void decreaseUsage() {
        usage--;
    }

    /**
     * The adapter has already recorded any failure, and setupProxy rethrows it later.
     */
    void connect() {
        try {
            netxmsSessionAdapter.connect();
        } catch (NXCException | IOException e) {
            //ignored
        }
    }

    void disconnect() {
        netxmsSessionAdapter.disconnect();
    }

    @Override
    public String toString() {
        return netxmsSessionAdapter + " ( " + usage + " )";
    }
}
