/*
 * Tracks which jobs of one start request were accepted or rejected. Each move into one set removes
 * the job from the other, so a job sits in at most one set and its latest outcome wins.
 */
package net.dravevan.core.api.handler;

import com.google.common.collect.Sets;

import java.util.Set;
import java.util.stream.Collectors;

import net.dravevan.core.api.Job;

final class JobRegistration {

    private final Set<Job> acceptedJobs = Sets.newHashSet();
    private final Set<Job> rejectedJobs = Sets.newHashSet();

    void accepted(Job job) {
        this.rejectedJobs.remove(job);
        this.acceptedJobs.add(job);
    }

    /**
     * IDs are collected into a new set, so jobs sharing an ID collapse to one entry.
     */
    Set<String> getAcceptedJobIds() {
        return acceptedJobs
                .stream()
                .map(e -> e.getKey().getJobId())
                .collect(Collectors.toSet());
    }

    void rejected(Job job) {
        this.acceptedJobs.remove(job);
        this.rejectedJobs.add(job);
    }

    Set<String> getRejectedJobIds() {
        return rejectedJobs
                .stream()
                .map(e -> e.getKey().getJobId())
                .collect(Collectors.toSet());
    }

    /**
     * Returns the live set rather than a copy, so callers that call rejected() while iterating
     * must iterate over a copy.
     */
    public Set<Job> getAcceptedJobs() {
        return this.acceptedJobs;
    }

    public Set<Job> getRejectedJobs() {
        return this.rejectedJobs;
    }

}
