package net.dravevan.core.drivers.definitions;

/**
 * Whether a device pages its output. MUST_BE_DISCOVERED probes with the spec's paging detection hook.
 */
public enum CliPagingUsed {
    YES,
    NO,
    MUST_BE_DISCOVERED
}
