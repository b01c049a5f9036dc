/*
 * Describes the step where a command prompt appears. Its detection patterns are compiled once from
 * every prompt definition in the base and enable registries. The only successor is AUTHENTICATED.
 * No resolver is supplied, and PromptValidator is returned as the validator instead. Like its
 * siblings, it is a singleton with no instance fields.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.PromptValidator;
import net.dravevan.core.cli.login.validators.StateValidator;
import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.cli.prompts.registries.BasePromptRegistry;
import net.dravevan.core.cli.prompts.registries.EnablePromptRegistry;

public final class PromptState implements State {

    private static final State instance = new PromptState();
    private static final Set<Pattern> BASE_AND_ENABLE_PROMPT_PATTERNS;
    private static final List<States> FOLLOWING_STATES;

    /**
     * Field initialisers and the static block run in text order, so this validator is fetched
     * before the registries are read.
     */
    private static final StateValidator PROMPT_VALIDATOR = PromptValidator.getInstance();

    static {
        Set<Pattern> promptSet = new HashSet<>();
        for (AbstractPromptDefinition prompt : BasePromptRegistry.getInstance().getPrompts()) {
            // Pattern does not override equals, so an identical regex string in both registries
            // yields two separate set entries. An invalid regex throws PatternSyntaxException and
            // fails class initialisation.
            promptSet.add(Pattern.compile(prompt.getPromptRegex()));
        }
        for (AbstractPromptDefinition prompt : EnablePromptRegistry.getInstance().getPrompts()) {
            promptSet.add(Pattern.compile(prompt.getPromptRegex()));
        }

        BASE_AND_ENABLE_PROMPT_PATTERNS = Collections.unmodifiableSet(promptSet);

        List<States> followingStates = new ArrayList<>();
        // A single entry, so unlike the sibling states no priority sort is applied.
        followingStates.add(States.AUTHENTICATED);

        FOLLOWING_STATES = followingStates;
    }

    @Override
    public States state() {
        return States.PROMPT_DETECTED;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return BASE_AND_ENABLE_PROMPT_PATTERNS;
    }

    @Override
    public StateResolver stateResolver() {
        return null;
    }

    @Override
    public int stepExecutionLimit() {
        return 1;
    }

    @Override
    public States onStepExecutionLimit() {
        return null;
    }

    @Override
    public StateValidator stateValidator() {
        return PROMPT_VALIDATOR;
    }

    private PromptState() {
        // singleton
    }

    public static State getInstance() {
        return instance;
    }

}
