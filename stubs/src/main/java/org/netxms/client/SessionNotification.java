/*
 * Stand-in for the NetXMS client session notification (org.netxms.client), which is not served by any
 * registry we use.
 */
package org.netxms.client;

public class SessionNotification {

    private final int code;
    private final long subCode;

    public SessionNotification(int code, long subCode) {
        this.code = code;
        this.subCode = subCode;
    }

    public int getCode() {
        return code;
    }

    public long getSubCode() {
        return subCode;
    }
}
