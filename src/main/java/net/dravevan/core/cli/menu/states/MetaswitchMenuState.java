/*
 * Singleton state for the Metaswitch menu. It wraps MetaswitchMenu, which makes two selections
 * while resolving, and it expects only the prompt to follow.
 */
package net.dravevan.core.cli.menu.states;

import java.util.Collections;
import java.util.Set;

import lombok.NonNull;

import net.dravevan.core.cli.menu.registry.AbstractMenuDefinition;
import net.dravevan.core.cli.menu.registry.MetaswitchMenu;

public final class MetaswitchMenuState extends AbstractMenuState {

    /**
     * Created at class load; the private constructor stops any other instance.
     */
    private static final State instance = new MetaswitchMenuState();

    @Override
    @NonNull
    public AbstractMenuDefinition getMenuDefinition() {
        // A fresh, field-less definition is returned on each call.
        return new MetaswitchMenu();
    }

    @Override
    @NonNull
    public StateType getType() {
        return StateType.METASWITCH_MENU_STATE;
    }

    @Override
    @NonNull
    public Set<StateType> followingStates() {
        return Collections.singleton(StateType.PROMPT_STATE);
    }

    private MetaswitchMenuState() {
    }

    public static State getInstance() {
        return instance;
    }
}
