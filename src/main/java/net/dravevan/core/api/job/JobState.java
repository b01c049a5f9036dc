/*
 * Lifecycle states of an AbstractJob, changed only under its lifecycle lock.
 */
package net.dravevan.core.api.job;

public enum JobState {
    INIT,
    WAITING,
    RUNNING,
    FINISHED,
    CANCELLED
}
