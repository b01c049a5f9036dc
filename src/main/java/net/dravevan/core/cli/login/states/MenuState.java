/*
 * Describes the state entered when device output matches any menu pattern registered in
 * MenuRegistry. Its only successor is AUTHENTICATED, and it has no resolver, no validator and a
 * step limit of one.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.StateValidator;
import net.dravevan.core.cli.menu.MenuRegistry;
import net.dravevan.core.cli.menu.registry.AbstractMenuDefinition;

public final class MenuState implements State {

    private static final State instance = new MenuState();

    /**
     * Filled once at class load from every menu definition, so a definition added to MenuRegistry
     * later would not be included. Pattern uses identity equality, so the set only drops an entry
     * whose getMenuRegex returns the very same Pattern object. The set is wrapped read-only.
     */
    private static final Set<Pattern> MENU_PATTERNS;

    static {
        Set<Pattern> menuSet = new HashSet<>();
        for (AbstractMenuDefinition md : MenuRegistry.getInstance().getMenuDefinitions()) {
            menuSet.add(md.getMenuRegex());
        }
        MENU_PATTERNS = Collections.unmodifiableSet(menuSet);
    }

    private static final List<States> FOLLOWING_STATES;

    static {
        // With one entry no sort is needed, unlike the longer lists ordered by
        // States.getComparator.
        List<States> followingStates = new ArrayList<>();
        followingStates.add(States.AUTHENTICATED);
        FOLLOWING_STATES = followingStates;
    }

    @Override
    public States state() {
        return States.MENU_DETECTED;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return MENU_PATTERNS;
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
        return null;
    }

    private MenuState() {
    }

    public static State getInstance() {
        return instance;
    }

}
