/*
 * Stand-in for the NetXMS client session listener (org.netxms.client), which is not served by any registry we use.
 */
package org.netxms.client;

@FunctionalInterface
public interface SessionListener {

    void notificationHandler(SessionNotification n);
}
