package net.dravevan.core.cli.interaction;

final class CliCollectionConstants {

    static final int OUTPUT_ERROR_CHECK_LINE_LIMIT = 20;

    static final int CHARACTER_ANALYSIS_LIMIT = 250;

    /**
     * Matches up to three horizontal whitespace characters, a BEL character, and then up to three further
     * horizontal whitespace or BEL characters.
     */
    static final String POST_COMMAND_REGEX = "\\h{0,3}\\x07[\\h\\x07]{0,3}";

    private CliCollectionConstants() {
    }
}
