/*
 * Singleton state for the pfSense 2.x console menu. It wraps Pfsense2xxMenu, which sends the Shell
 * entry number, and it expects the prompt next.
 */
package net.dravevan.core.cli.menu.states;

import java.util.Collections;
import java.util.Set;

import lombok.NonNull;

import net.dravevan.core.cli.menu.registry.AbstractMenuDefinition;
import net.dravevan.core.cli.menu.registry.Pfsense2xxMenu;

public final class Pfsense2xxMenuState extends AbstractMenuState {

    /**
     * Created at class load; the private constructor prevents any other instance.
     */
    private static final State instance = new Pfsense2xxMenuState();

    @Override
    @NonNull
    public AbstractMenuDefinition getMenuDefinition() {
        return new Pfsense2xxMenu();
    }

    @Override
    @NonNull
    public StateType getType() {
        return StateType.PFSENSE2XX_MENU_STATE;
    }

    @Override
    @NonNull
    public Set<StateType> followingStates() {
        return Collections.singleton(StateType.PROMPT_STATE);
    }

    private Pfsense2xxMenuState() {
    }

    public static State getInstance() {
        return instance;
    }
}
