package net.dravevan.core.cli.interaction;

/**
 * State of pagination detection
 */
enum EPaginationState {

    /**
     * Pagination detection initial state
     */
    LEARNING,

    FOUND_CANDIDATES,

    LEARNED
}
