/*
 * Contract for one recognisable CLI state: its type, the matcher that detects it, the states that
 * may follow, an optional validator and a resolution step.
 */
package net.dravevan.core.cli.menu.states;

import java.io.IOException;
import java.util.Set;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.dravevan.core.cli.menu.CliWrapper;
import net.dravevan.core.cli.menu.validator.StateValidator;

public interface State {

    @NonNull StateType getType();

    @NonNull Matcher<? extends Result> stateMatcher();

    @NonNull Set<StateType> followingStates();

    @Nullable StateValidator getStateValidator();

    boolean resolveState(@NonNull CliWrapper cli, @NonNull String collectedData) throws IOException;

}
