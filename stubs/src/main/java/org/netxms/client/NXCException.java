/*
 * Stand-in for the NetXMS client exception (org.netxms.client), which is not served by any registry we use:
 * a NetXMS result code with optional detail.
 */
package org.netxms.client;

public class NXCException extends Exception {

    private final int errorCode;

    public NXCException(int errorCode) {
        this(errorCode, (String) null);
    }

    public NXCException(int errorCode, String additionalInfo) {
        super("NetXMS error " + errorCode + (additionalInfo == null ? "" : ": " + additionalInfo));
        this.errorCode = errorCode;
    }

    public NXCException(int errorCode, Throwable cause) {
        super("NetXMS error " + errorCode + ": " + cause, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
