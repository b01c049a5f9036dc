package net.dravevan.core.cli.mode.prompts;

import java.util.regex.Pattern;

/**
 * Base for all classes that can resolve a CLI prompt for a device during the mode change
 * process. Wraps the source and target prompt {@link Pattern}s used during mode change
 * resolution.
 */
public abstract class AbstractModeChangePromptResolver {

    /**
     * A {@link Pattern} that matches the CLI prompt of the source mode of the mode
     * change operation.
     */
    private final Pattern sourcePromptRegex;

    /**
     * A {@link Pattern} that matches the CLI prompt of the target mode of the mode
     * change operation.
     */
    private final Pattern targetPromptRegex;

    /**
     * @param sourcePromptRegex source prompt as defined by {@link #sourcePromptRegex}
     * @param targetPromptRegex target prompt as defined by {@link #targetPromptRegex}
     */
    public AbstractModeChangePromptResolver(final Pattern sourcePromptRegex, final Pattern targetPromptRegex) {
        // Both patterns are stored as given, with no null check. Subclasses compile them before
        // this constructor runs, and the state machine reads them through the getters.
        this.sourcePromptRegex = sourcePromptRegex;
        this.targetPromptRegex = targetPromptRegex;
    }

    public Pattern getSourcePromptRegex() {
        return sourcePromptRegex;
    }

    public Pattern getTargetPromptRegex() {
        return targetPromptRegex;
    }
}
