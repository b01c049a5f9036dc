/*
 * Turns a menu definition into a State. The matcher is built from the definition's regex,
 * resolution is handed to its resolveMenu, and a new MenuValidator is returned for validation.
 * Subclasses only supply the definition and their state wiring.
 */
package net.dravevan.core.cli.menu.states;

import java.io.IOException;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.menu.CliWrapper;
import net.dravevan.core.cli.menu.registry.AbstractMenuDefinition;
import net.dravevan.core.cli.menu.validator.MenuValidator;
import net.dravevan.core.cli.menu.validator.StateValidator;

public abstract class AbstractMenuState implements State {

    @Override
    @NonNull
    public Matcher<? extends Result> stateMatcher() {
        // getMenuDefinition() is called again on each use, so a subclass that returns a fresh
        // definition gives out a new object every time.
        return Matchers.regexp(getMenuDefinition().getMenuRegex());
    }

    @Override
    public boolean resolveState(@NonNull CliWrapper cli, @NonNull String collectedData) throws IOException {
        return getMenuDefinition().resolveMenu(cli, collectedData);
    }

    @Override
    @Nullable
    public StateValidator getStateValidator() {
        return new MenuValidator();
    }

    @NonNull
    public abstract AbstractMenuDefinition getMenuDefinition();

}
