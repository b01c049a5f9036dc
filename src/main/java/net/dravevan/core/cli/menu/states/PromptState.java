/*
 * Builds a terminal CLI state whose single matcher recognises any of a set of prompt regexes,
 * either given directly or gathered from device family specifications. Both constructors feed
 * their patterns through buildCombinedRegex into one alternation and wrap it in a TailingRegexp,
 * which stateMatcher then returns unchanged. Once the prompt matches, no further states follow,
 * resolveState accepts it outright, and a PromptValidator decides whether the match holds.
 */
package net.dravevan.core.cli.menu.states;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.NonNull;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.dravevan.core.cli.interaction.util.matchers.prompt.TailingRegexp;
import net.dravevan.core.cli.menu.CliWrapper;
import net.dravevan.core.cli.menu.validator.PromptValidator;
import net.dravevan.core.cli.menu.validator.StateValidator;
import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

/**
 * Class representing prompt state.
 */
public final class PromptState implements State {

    /**
     * Built once in the constructor and shared by every stateMatcher call.
     */
    private final Matcher<? extends Result> matcher;

    /**
     * Constructs a PromptState by building a combined regex matcher from the provided {@link DeviceFamilySpecification} objects.
     *
     * @param specifications set of device family specifications.
     */
    public PromptState(@NonNull Set<DeviceFamilySpecification> specifications) {
        // Prompt definitions are deduplicated by class before compiling, so several specifications
        // sharing a prompt class add its regex only once.
        this.matcher = new TailingRegexp(buildCombinedRegex(buildPromptPatterns(specifications)));
    }

    /**
     * Constructs a PromptState by building a combined regex matcher from the provided patterns.
     *
     * @param promptPatterns set of prompt patterns.
     */
    public PromptState(Pattern... promptPatterns) {
        // combine patterns into a single Matcher object used afterwards to match the state in a CLI
        this.matcher = new TailingRegexp(buildCombinedRegex(Arrays.stream(promptPatterns).collect(Collectors.toSet())));
    }

    @Override
    public @NonNull StateType getType() {
        return StateType.PROMPT_STATE;
    }

    @Override
    public @NonNull Matcher<? extends Result> stateMatcher() {
        return this.matcher;
    }

    @Override
    public @NonNull Set<StateType> followingStates() {
        return Collections.emptySet();
    }

    @Override
    public StateValidator getStateValidator() {
        return new PromptValidator();
    }

    @Override
    public boolean resolveState(@NonNull CliWrapper cli, @NonNull String collectedData) throws IOException {
        // A matched prompt needs no further interaction, so resolution is accepted without
        // touching the CLI or the collected data.
        return true;
    }

    /**
     * Wraps each pattern's source in a non-capturing group and joins them with a bar; e.g.
     * patterns a> and b# give (?:a>)|(?:b#), in the set's iteration order. An empty set yields an
     * empty string.
     */
    private String buildCombinedRegex(@NonNull Set<Pattern> patterns) {
        StringBuilder combinedPatternBuilder = new StringBuilder();
        Iterator<Pattern> patternIterator = patterns.iterator();

        while (patternIterator.hasNext()) {
            Pattern pattern = patternIterator.next();
            combinedPatternBuilder.append("(?:").append(pattern.pattern()).append(")");

            if (patternIterator.hasNext()) {
                combinedPatternBuilder.append("|");
            }
        }

        return combinedPatternBuilder.toString();
    }

    private Set<Pattern> buildPromptPatterns(@NonNull Set<DeviceFamilySpecification> specifications) {
        Set<Class<?>> visitedClasses = new HashSet<>();
        Set<Pattern> promptPatterns = new HashSet<>();

        for (DeviceFamilySpecification specification : specifications) {
            addPatternIfUnique(specification.getBasePrompt(), visitedClasses, promptPatterns);
            addPatternIfUnique(specification.getEnablePrompt(), visitedClasses, promptPatterns);
            addPatternIfUnique(specification.getConfigurePrompt(), visitedClasses, promptPatterns);
        }

        return promptPatterns;
    }

    /**
     * Null prompts are skipped, and Set.add returns false for a class already seen, so only the
     * first definition of each class is compiled, even if a later one of that class carries a
     * different regex.
     */
    private void addPatternIfUnique(AbstractPromptDefinition prompt, Set<Class<?>> visitedClasses, Set<Pattern> promptPatterns) {
        if (prompt != null && visitedClasses.add(prompt.getClass())) {
            promptPatterns.add(Pattern.compile(prompt.getPromptRegex()));
        }
    }
}
