/*
 * Singleton state for the Cisco-style menu. After that menu is resolved, the only expected next
 * state is the prompt.
 */
package net.dravevan.core.cli.menu.states;

import java.util.Collections;
import java.util.Set;

import lombok.NonNull;

import net.dravevan.core.cli.menu.registry.AbstractMenuDefinition;
import net.dravevan.core.cli.menu.registry.CiscoMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CiscoMenuState extends AbstractMenuState {

    private static final Logger log = LoggerFactory.getLogger(CiscoMenuState.class);

    /**
     * Built when the class loads; the private constructor keeps this the only instance.
     */
    private static final State instance = new CiscoMenuState();

    @Override
    @NonNull
    public AbstractMenuDefinition getMenuDefinition() {
        // A new definition is made per call. CiscoMenu has no instance fields, so its generated
        // equals treats all instances as equal.
        return new CiscoMenu();
    }

    @Override
    @NonNull
    public StateType getType() {
        return StateType.CISCO_MENU_STATE;
    }

    @Override
    @NonNull
    public Set<StateType> followingStates() {
        return Collections.singleton(StateType.PROMPT_STATE);
    }

    private CiscoMenuState() {
    }

    public static State getInstance() {
        return instance;
    }
}
