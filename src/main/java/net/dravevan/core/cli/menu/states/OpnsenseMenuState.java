/*
 * Singleton state for the OPNsense console menu. It hands resolution to OpnsenseMenu, which picks
 * the Shell entry, and it allows only the prompt as the next state.
 */
package net.dravevan.core.cli.menu.states;

import java.util.Collections;
import java.util.Set;

import lombok.NonNull;

import net.dravevan.core.cli.menu.registry.AbstractMenuDefinition;
import net.dravevan.core.cli.menu.registry.OpnsenseMenu;

public final class OpnsenseMenuState extends AbstractMenuState {

    /**
     * Created at class load; the private constructor keeps it the only instance.
     */
    private static final State instance = new OpnsenseMenuState();

    @Override
    @NonNull
    public AbstractMenuDefinition getMenuDefinition() {
        return new OpnsenseMenu();
    }

    @Override
    @NonNull
    public StateType getType() {
        return StateType.OPNSENSE_MENU_STATE;
    }

    @Override
    @NonNull
    public Set<StateType> followingStates() {
        return Collections.singleton(StateType.PROMPT_STATE);
    }

    private OpnsenseMenuState() {
    }

    public static State getInstance() {
        return instance;
    }
}
