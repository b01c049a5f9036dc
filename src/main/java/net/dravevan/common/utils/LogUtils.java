package net.dravevan.common.utils;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Formats exceptions for logs and for error texts sent to the server.
 */
public final class LogUtils {

    private LogUtils() {
    }

    /**
     * One line naming the exception and each of its causes, e.g.
     * {@code IOException: closed -> caused by SocketException: reset}. Never returns null.
     */
    public static String getExceptionMessageChain(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Throwable t = throwable; t != null && seen.add(t); t = t.getCause()) {
            if (sb.length() > 0) {
                sb.append(" -> caused by ");
            }
            sb.append(t.getClass().getSimpleName());
            if (t.getMessage() != null) {
                sb.append(": ").append(t.getMessage());
            }
        }
        return sb.toString();
    }
}
