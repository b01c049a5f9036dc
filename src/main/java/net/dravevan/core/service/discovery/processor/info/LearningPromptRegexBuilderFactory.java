/*
 * Works out, for one CLI session, which device family specifications can still describe the device
 * by their prompts. The constructor runs three steps in a fixed order. It checks that the command
 * line caches responses, captures the device's current prompt under the empty-command cache key,
 * and then builds a learning prompt builder for every specification. Callers afterwards read the
 * builder for each specification and the set of specifications still considered relevant.
 */
package net.dravevan.core.service.discovery.processor.info;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import lombok.NonNull;

import net.sf.expectit.MultiResult;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.cli.interaction.ExpectConsumer;
import net.dravevan.core.cli.prompt.AbstractPromptRegexBuilder;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.cli.prompt.SimplePromptRegexBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cache.CachedCollectionResult;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

final class LearningPromptRegexBuilderFactory {

    @NonNull private final DeviceCommandLine commandLine;

    /**
     * One builder per specification in the constructor's allSpecifications list; a later put for
     * the same specification replaces the earlier one.
     */
    private final Map<DeviceFamilySpecification, LearningPromptRegexBuilder> specToLprb = new HashMap<>();
    /**
     * Specifications that support learning and whose builder produced a non-null learned prompt
     * fragment.
     */
    private final Set<DeviceFamilySpecification> specificationsThatLearnedPrompt = new HashSet<>();
    /**
     * Specifications whose base prompt and any enable or configure prompts all lack learning
     * support; they are kept without any learning check.
     */
    private final Set<DeviceFamilySpecification> specificationsThatDoNotSupportLearning = new HashSet<>();

    public LearningPromptRegexBuilderFactory(
            @NonNull final DeviceCommandLine commandLine,
            @NonNull final List<DeviceFamilySpecification> maxPotentialSpecifications,
            @NonNull final List<DeviceFamilySpecification> allSpecifications
    ) throws IOException {

        this.commandLine = commandLine;

        // The captured prompt is stored in the command line's cache, so the check runs before
        // anything is sent.
        validateCachingEnabled();

        // Only the max-potential specifications are used to recognise the initial prompt; every
        // specification gets a builder in the next step.
        putPromptIntoDeviceCommandLineCache(maxPotentialSpecifications);

        learnPromptFragmentForSpecifications(allSpecifications);
    }

    @NonNull
    public Set<DeviceFamilySpecification> getRelevantSpecifications() {
        // Builds a fresh set from both groups, so specifications that support learning but learned
        // no fragment are left out.
        Set<DeviceFamilySpecification> relevantSpecifications = new HashSet<>();
        relevantSpecifications.addAll(specificationsThatLearnedPrompt);
        relevantSpecifications.addAll(specificationsThatDoNotSupportLearning);

        return Collections.unmodifiableSet(relevantSpecifications);
    }

    @NonNull
    public LearningPromptRegexBuilder getForSpecification(@NonNull final DeviceFamilySpecification specification) {
        return specToLprb.get(specification);
    }

    private void validateCachingEnabled() {
        if (!commandLine.isCachingEnabled()) {
            throw new IllegalStateException("Caching must be enabled in order for this class to work properly.");
        }
    }

    private void putPromptIntoDeviceCommandLineCache(
            @NonNull final List<DeviceFamilySpecification> specifications
    ) throws IOException {

        // Consumes any pending output first, so the match below starts from the response to the
        // newly sent line.
        ExpectConsumer.consumeBuffer(commandLine);

        // An empty line makes the device print its prompt again.
        commandLine.sendLine();

        // anyOf succeeds when at least one spec's full prompt regex matches the response, so the
        // prompt of whichever spec the device uses is captured.
        Matcher<MultiResult> matcher = Matchers.anyOf(
                specifications.stream()
                        .map(specification -> SimplePromptRegexBuilder.builder().driverSpec(specification).build())
                        .map(AbstractPromptRegexBuilder::getFullPromptRegex)
                        .map(Pattern::compile)
                        .map(Matchers::regexp)
                        .toArray(Matcher[]::new)
        );


        // Blocks until one of the prompt patterns matches; an IOException from the session
        // propagates out of the constructor.
        MultiResult r = commandLine.expect(matcher);

        // The text before the match becomes the cached output and the matched text becomes the
        // cached prompt.
        String beforePrompt = r.getBefore();
        String prompt = r.group();

        // Cache the initial prompt under the empty command
        commandLine.getCache().put("", CachedCollectionResult.from(new CollectionResult(beforePrompt, 1, prompt, null)));
    }

    private void learnPromptFragmentForSpecifications(
            @NonNull final List<DeviceFamilySpecification> specifications
    ) throws IOException {
        for (DeviceFamilySpecification spec : specifications) {
            final LearningPromptRegexBuilder lprb = LearningPromptRegexBuilder.builder()
                    .deviceCli(commandLine)
                    .driverSpec(spec)
                    .build();
            this.specToLprb.put(spec, lprb);

            // drivers which cannot learn prompts are still considered relevant
            if (!lprb.getDriverSpec().getBasePrompt().supportsLearning() &&
                    (lprb.getDriverSpec().getEnablePrompt() == null || !lprb.getDriverSpec().getEnablePrompt().supportsLearning()) &&
                    (lprb.getDriverSpec().getConfigurePrompt() == null || !lprb.getDriverSpec().getConfigurePrompt().supportsLearning())) {
                specificationsThatDoNotSupportLearning.add(spec);
                continue;
            }

            // A learning-capable specification whose builder has no learned fragment joins neither
            // set, so getRelevantSpecifications leaves it out.
            if (lprb.getLearnedPromptFragment() != null) {
                specificationsThatLearnedPrompt.add(spec);
            }
        }
    }
}
