package net.dravevan.core.cli.login.states;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.StateValidator;

/**
 * One step of the CLI login. A null followingStates() marks a terminal state; the detection regex,
 * resolver, fallback state and validator may all be null.
 */
public interface State {

    States state();

    List<States> followingStates();

    Set<Pattern> stateDetectionRegex();

    StateResolver stateResolver();

    int stepExecutionLimit();

    States onStepExecutionLimit();

    StateValidator stateValidator();
}
