/*
 * Holds the outcome of collecting CLI output: the text, optional unformatted text, page count, and
 * the prompt or extra termination string that ended collection. The two shorter constructors chain
 * into the full one, filling null for raw output, command and hook. The full constructor rejects a
 * null output and applies the echo formatting hook when one is given. Lombok's @Value keeps every
 * field final and read-only once built.
 */
package net.dravevan.core.cli.interaction;

import lombok.Value;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification.DriverSpecCommandEchoFormattingHook;

@Value
public class CollectionResult {

    private String output;

    private String rawOutput;
    private int pagesRetrieved;

    private String matchedPrompt;

    private String matchedExtraTermination;

    public CollectionResult(String output, int pagesRetrieved, String matchedPrompt, String matchedExtraTermination) {
        this(output, pagesRetrieved, matchedPrompt, matchedExtraTermination, null, null);
    }

    public CollectionResult(String output, int pagesRetrieved, String matchedPrompt, String matchedExtraTermination, String command, DriverSpecCommandEchoFormattingHook formattingHook) {
        this(output, null, pagesRetrieved, matchedPrompt, matchedExtraTermination, command, formattingHook);
    }

    public CollectionResult(final String output, final String rawOutput, final int pagesRetrieved,
                            final String matchedPrompt, final String matchedExtraTermination, final String command,
                            final DriverSpecCommandEchoFormattingHook formattingHook) {

        if (output == null) throw new IllegalStateException(ILLEGAL_OBJECT_STATE_MESSAGE);
        // At least one terminator must be set, so promptMatched() or extraTerminationMatched() is
        // true for every instance.
        if (matchedPrompt == null && matchedExtraTermination == null) {
            throw new IllegalStateException(ILLEGAL_OBJECT_STATE_MESSAGE);
        }

        // The hook gets the matched prompt and command; rawOutput is kept exactly as passed.
        if (formattingHook != null) {
            this.output = formattingHook.format(output, matchedPrompt, command);
        } else {
            this.output = output;
        }

        this.rawOutput = rawOutput;

        this.pagesRetrieved = pagesRetrieved;

        this.matchedPrompt = matchedPrompt;
        this.matchedExtraTermination = matchedExtraTermination;

    }

    public boolean promptMatched() {
        return matchedPrompt != null;
    }

    public boolean extraTerminationMatched() {
        return matchedExtraTermination != null;
    }

    public boolean hasRawOutput() {
        return rawOutput != null;
    }

    private static final String ILLEGAL_OBJECT_STATE_MESSAGE = "Object state not valid";
}
