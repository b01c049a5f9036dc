/*
 * Learns prompt fragments from a device session while it is being built, then uses them to narrow
 * every prompt regex it produces. The constructor hands the spec's prompts to the base class and
 * calls learnPromptFragments. That method matches a fresh or cached prompt against learning
 * matchers ordered base, enable, configure, and keeps capture group 1 as the learned fragment. If
 * the matched definition supports partial learning and its separator appears, every group-1
 * capture of its partial regex is kept as well. getPromptRegexOf and getPromptMatchers then build
 * their regexes from whatever was learned.
 */
package net.dravevan.core.cli.prompt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;

import net.sf.expectit.MultiResult;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.cli.interaction.util.matchers.prompt.ConditionalTailingRegexp;
import net.dravevan.core.cli.interaction.util.matchers.prompt.TailingRegexp;
import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cache.CachedCollectionResult;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

public final class LearningPromptRegexBuilder extends AbstractPromptRegexBuilder {

    @Getter
    private final DeviceFamilySpecification driverSpec;

    /**
     * Capture group 1 of the learning match, or null when the match had no groups.
     */
    @Getter
    private String learnedPromptFragment;

    /**
     * Stays null unless the matched prompt supports partial learning and its separator occurred in
     * the matched text.
     */
    @Getter
    private String[] learnedPartialPromptFragments;

    /**
     * Full matched prompt text, set only when the learning match succeeded.
     */
    @Getter
    private String promptUsedForLearning;

    @Builder
    private LearningPromptRegexBuilder(@NonNull DeviceFamilySpecification driverSpec, @NonNull DeviceCommandLine deviceCli) throws IOException {
        super(driverSpec.getBasePrompt(), driverSpec.getEnablePrompt(), driverSpec.getSectionPrompt(), driverSpec.getConfigurePrompt());
        this.driverSpec = driverSpec;

        // Building this object therefore talks to the CLI and can throw IOException.
        this.learnPromptFragments(deviceCli);
    }

    @Override
    public String getPromptRegexOf(AbstractPromptDefinition promptDefinition, boolean withEOS) {
        // Precedence is partial fragments, then the single fragment, then the definition's
        // unlearned regex.
        if(learnedPartialPromptFragments != null) {
            return promptDefinition.getPromptRegex(learnedPartialPromptFragments, withEOS);
        }

        if(learnedPromptFragment != null) {
            return promptDefinition.getPromptRegex(learnedPromptFragment, withEOS);
        }

        return promptDefinition.getPromptRegex(withEOS);
    }

    private void learnPromptFragments(DeviceCommandLine cli) throws IOException {
        Matcher<?>[] promptMatchers = getPromptRegexForLearning();
        MultiResult r = null;

        // A cached probe result is reused so that no line has to be sent. Output and matched
        // prompt are concatenated, so the prompt sits at the end of the input as the tailing
        // matchers need.
        if (cli.isCachingEnabled()) {
            CachedCollectionResult cachedResult = cli.getCache().get("");
            if (cachedResult != null) {
                r = Matchers.anyOf(promptMatchers)
                        .matches(cachedResult.getCollectionResult().getOutput()
                                + cachedResult.getCollectionResult().getMatchedPrompt(), false);
            }
        }

        if (r == null) {
            // Sending an empty line makes the device print a fresh prompt, and expect waits until
            // one of the learning matchers succeeds.
            cli.sendLine();
            r = cli.expect(Matchers.anyOf(promptMatchers));

            if (cli.isCachingEnabled()) {
                // The probe result is cached under the same key that is read above, so a later
                // builder on this CLI can skip sending a line.
                cli.getCache().put("", CachedCollectionResult.from(new CollectionResult(r.getBefore(), 1, r.group(), null)));
            }
        }

        if (r.isSuccessful()) {
            this.promptUsedForLearning = r.group();
        }

        learnedPromptFragment = getLearnFragment(r);

        if (learnedPromptFragment != null) {
            AbstractPromptDefinition matchedPrompt = getPromptWhichMatchedInput(r);
            if (matchedPrompt != null && matchedPrompt.supportsPartialLearning()) {
                this.learnedPartialPromptFragments = getPartialLearnFragments(matchedPrompt, r.group());
            }
        }
    }

    /**
     * Maps the index of the first successful sub-result back to its definition. This relies on the
     * order from getPromptRegexForLearning: 0 is base, 1 is enable, 2 is configure. Any index of 2
     * or more returns the configure prompt.
     */
    private AbstractPromptDefinition getPromptWhichMatchedInput(MultiResult results) {
        for (int i = 0; i < results.getResults().size(); i++) {
            if (results.getResults().get(i).isSuccessful()) {
                if (i == 0) {
                    return this.basePrompt;
                } else if (i == 1) {
                    return this.enablePrompt;
                } else {
                    return this.configurePrompt;
                }
            }
        }
        return null;
    }

    private String getLearnFragment(MultiResult results) {
        if (results.groupCount() > 0) {
            return results.group(1);
        } else {
            return null;
        }
    }

    /**
     * Returns null when the separator does not occur, so only the single fragment is used.
     * Otherwise it collects group 1 of each successive find; three finds give a three-element
     * array in input order.
     */
    private String[] getPartialLearnFragments(AbstractPromptDefinition forPrompt, String matchedInput) {
        Pattern separatorPattern = Pattern.compile(forPrompt.getSeparatorRegex());

        if (separatorPattern.matcher(matchedInput).find()) {
            Pattern pattern = Pattern.compile(forPrompt.getPromptRegexForPartialLearning());
            java.util.regex.Matcher matcher = pattern.matcher(matchedInput);

            ArrayList<String> learnedParts = new ArrayList<>();
            while (matcher.find()) {
                learnedParts.add(matcher.group(1));
            }

            return learnedParts.toArray(new String[0]);
        } else {
            return null;
        }
    }

    /**
     * Returns one matcher per mode, ordered base, enable, configure. A mode with a higher mode
     * above it gets a ConditionalTailingRegexp paired with that higher mode's regex, and the
     * topmost mode gets a plain TailingRegexp.
     */
    private Matcher<?>[] getPromptRegexForLearning() {
        Matcher<?>[] promptMatchers = new Matcher[1];
        boolean hasEnableMode = false;

        // A configure prompt without an enable prompt is ignored here, leaving only the base
        // matcher.
        if (configurePrompt != null && enablePrompt != null) {
            promptMatchers = new Matcher[3];
            promptMatchers[1] = new ConditionalTailingRegexp(enablePrompt.getPromptRegexForLearning(),
                    configurePrompt.getPromptRegexForLearning());

            promptMatchers[2] = new TailingRegexp(configurePrompt.getPromptRegexForLearning());
            hasEnableMode = true;

        } else if (enablePrompt != null) {
            promptMatchers = new Matcher[2];
            promptMatchers[1] = new TailingRegexp(enablePrompt.getPromptRegexForLearning());
            hasEnableMode = true;
        }

        if (hasEnableMode) {
            promptMatchers[0] = new ConditionalTailingRegexp(basePrompt.getPromptRegexForLearning(),
                    enablePrompt.getPromptRegexForLearning());
        } else {
            promptMatchers[0] = new TailingRegexp(basePrompt.getPromptRegexForLearning());
        }

        return promptMatchers;

    }

    /**
     * Uses the same ordering and pairing as the learning matchers, but with the regexes from
     * getPromptRegexOf, with end-of-string enabled. Any other combination, including a null base
     * or a configure prompt without an enable prompt, throws IllegalStateException.
     */
    public Matcher<MultiResult> getPromptMatchers() {
        Matcher<MultiResult> matcher;
        if (configurePrompt == null && enablePrompt == null && basePrompt != null) {
            matcher = Matchers.anyOf(
                    new TailingRegexp(this.getPromptRegexOf(
                            this.getBasePrompt()))
            );

        } else if (configurePrompt == null && enablePrompt != null && basePrompt != null) {
            matcher = Matchers.anyOf(
                    new ConditionalTailingRegexp(this.getPromptRegexOf(this.getBasePrompt()),
                            this.getPromptRegexOf(this.getEnablePrompt())),
                    new TailingRegexp(this.getPromptRegexOf(this.getEnablePrompt()))
            );

        } else if (configurePrompt != null && enablePrompt != null && basePrompt != null) {
            matcher = Matchers.anyOf(
                    new ConditionalTailingRegexp(this.getPromptRegexOf(this.getBasePrompt()),
                            this.getPromptRegexOf(this.getEnablePrompt())),
                    new ConditionalTailingRegexp(this.getPromptRegexOf(this.getEnablePrompt()),
                            this.getPromptRegexOf(this.getConfigurePrompt())),
                    new TailingRegexp(this.getPromptRegexOf(this.getConfigurePrompt()))
            );
        } else {
            throw new IllegalStateException("Cannot create prompt matcher if all prompts are 'null'");
        }
        return matcher;
    }
}
