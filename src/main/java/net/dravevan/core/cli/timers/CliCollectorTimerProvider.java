package net.dravevan.core.cli.timers;

import java.time.Instant;

/**
 * Provider of new timeout timestamps and timeouts.
 * <p>
 */
public final class CliCollectorTimerProvider {

	/**
	 * Milliseconds between successive collection iterations.
	 */
	public static final int COLLECTION_INTERVAL_MS = 50; // consider using timer service instead of delay between

	/**
	 * Milliseconds before the bell in a stable CLI output should be considered intentional.
	 */
	public static final int BELL_VALIDATION_TIME_MS = 5 * 1000;

	/**
	 * Milliseconds before a change in the output should be considered final.
	 */
	public static final int NEW_DATA_VALIDATION_TIME_MS = 5 * 1000;

	/**
	 * Milliseconds before a change in the output after it was paused should be considered final.
	 */
	public static final int PAGINATION_VALIDATION_TIME_MS = 5 * 1000;

	/**
	 * Milliseconds before a change in the output after a prompt is detected should be considered final.
	 */
	public static final int TERMINATION_VALIDATION_TIME_MS = 500;

	private final boolean isOutputPaged;
	private final int perPageTimeoutMs;
	private final int nonPagedTimeoutMs;

	/**
	 * usesPagination decides which of the two timeouts getTimeout returns. The other value is
	 * stored but unused.
	 */
	public CliCollectorTimerProvider(int perPageTimeoutMs, int nonPagedTimeoutMs, boolean usesPagination) {
		this.perPageTimeoutMs = perPageTimeoutMs;
		this.nonPagedTimeoutMs = nonPagedTimeoutMs;

		this.isOutputPaged = usesPagination;
	}

	/**
	 * Returns a new timeout timestamp.
	 * <p>
	 * @return new timeout timestamp in epoch milliseconds
	 */
	public long getNewCollectionTimeoutTs() {
		// The result is absolute epoch milliseconds. For example, now 1,000,000 plus a 30,000 ms
		// timeout gives 1,030,000.
		return Instant.now().toEpochMilli() + getTimeout();
	}

	/**
	 * Returns a new timeout timestamp.
	 * <p>
	 * @return new timeout timestamp in epoch milliseconds
	 */
	public long getNewPagingValidationTimeoutTs() {
		// This is a fixed 5,000 ms window, independent of the pagination setting.
		return Instant.now().toEpochMilli() + PAGINATION_VALIDATION_TIME_MS;
	}

	/**
	 * Returns a new timeout timestamp.
	 * <p>
	 * @return new timeout timestamp in epoch milliseconds
	 */
	public long getNewTerminationValidationTimeoutTs() {
		return Instant.now().toEpochMilli() + TERMINATION_VALIDATION_TIME_MS;
	}

	/**
	 * Gets the timeout value in milliseconds set in this provider.
	 * <p>
	 *
	 * @return milliseconds to use as timeout for this log collection session
	 */
	public int getTimeout() {
		// There is no range check, so a zero or negative timeout yields a deadline at or before
		// now.
		return isOutputPaged ? perPageTimeoutMs : nonPagedTimeoutMs;
	}
}
