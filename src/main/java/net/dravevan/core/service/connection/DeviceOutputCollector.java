package net.dravevan.core.service.connection;

/**
 * Thread-safe transcript of a device session. expectit echoes the device input here from its
 * reader threads while the job thread adds markers and finally reads the whole text.
 */
public final class DeviceOutputCollector implements Appendable {

    private final StringBuilder output = new StringBuilder();

    private DeviceOutputCollector() {
    }

    public static DeviceOutputCollector newInstance() {
        return new DeviceOutputCollector();
    }

    @Override
    public synchronized DeviceOutputCollector append(CharSequence csq) {
        output.append(csq);
        return this;
    }

    @Override
    public synchronized DeviceOutputCollector append(CharSequence csq, int start, int end) {
        output.append(csq, start, end);
        return this;
    }

    @Override
    public synchronized DeviceOutputCollector append(char c) {
        output.append(c);
        return this;
    }

    public synchronized DeviceOutputCollector append(Object o) {
        output.append(o);
        return this;
    }

    public synchronized String getOutput() {
        return output.toString();
    }
}
