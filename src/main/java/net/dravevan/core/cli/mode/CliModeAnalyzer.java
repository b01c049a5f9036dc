package net.dravevan.core.cli.mode;

import java.io.IOException;

import lombok.NonNull;

import net.sf.expectit.MultiResult;
import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.service.connection.cache.CachedCollectionResult;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CliModeAnalyzer {

    private static final Logger log = LoggerFactory.getLogger(CliModeAnalyzer.class);

    private final DeviceCommandLine deviceCli;
    private final LearningPromptRegexBuilder prb;

    /**
     * Collects the current mode by sending an empty line (or reusing a cached
     * result) and checking which of the prompt matchers matched. Each of them
     * represents one {@link CliMode}.
     * <p>
     * The configure prompt is checked first (only if one is defined), then the
     * enable prompt and finally the base prompt.
     *
     * @return {@link CliCurrentModeResult} object with the detected mode and prompt
     *         inside
     * @throws IOException if an exception is encountered
     */
    public @NonNull CliCurrentModeResult getCurrentCliMode() throws IOException {
        MultiResult result = null;
        final Matcher<MultiResult> matcher = this.prb.getPromptMatchers();

        if (deviceCli.isCachingEnabled()) {
            // The empty string keys the result of sending an empty line.
            final CachedCollectionResult cachedResult = deviceCli.getCache().get("");

            if (cachedResult != null)
                result = matcher.matches(cachedResult.getCollectionResult().getOutput()
                        + cachedResult.getCollectionResult().getMatchedPrompt(), false);
        }

        if (result == null) {
            // An empty line makes the device print its prompt again, so the current mode can be
            // read from it.
            deviceCli.sendLine();
            result = deviceCli.expect(matcher);

            if (deviceCli.isCachingEnabled())
                deviceCli.getCache().put("", CachedCollectionResult.from(
                        new CollectionResult(result.getBefore(), 1, result.group(), null)));
        }

        // Configure mode
        if (prb.getConfigurePrompt() != null && result.getResults().get(2).isSuccessful()) {
            return new CliCurrentModeResult(CliMode.CONFIGURE_MODE, result.getResults().get(2).group());
        }
        // Enable mode
        if (result.getResults().get(1).isSuccessful()) {
            return new CliCurrentModeResult(CliMode.ENABLE_MODE, result.getResults().get(1).group());
        }
        // Base mode
        if (result.getResults().get(0).isSuccessful()) {
            return new CliCurrentModeResult(CliMode.BASE_MODE, result.getResults().get(0).group());
        }

        // No prompt matcher succeeded, so the output matched none of the known modes.
        throw new IllegalStateException("Unable to find current device mode");

    }

    public CliModeAnalyzer(final DeviceCommandLine deviceCli, final LearningPromptRegexBuilder prb) {
        this.deviceCli = deviceCli;
        this.prb = prb;
    }
}
