/*
 * Singleton state for the ProCurve main menu. After item 5 is sent, the device may show either the
 * stack switch-number prompt or the normal prompt, so both are allowed next.
 */
package net.dravevan.core.cli.menu.states;

import java.util.HashSet;
import java.util.Set;

import lombok.NonNull;

import net.dravevan.core.cli.menu.registry.AbstractMenuDefinition;
import net.dravevan.core.cli.menu.registry.ProcurveMainMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ProcurveMainMenuState extends AbstractMenuState{

    private static final Logger log = LoggerFactory.getLogger(ProcurveMainMenuState.class);

    /**
     * Created at class load; the private constructor makes it the only instance.
     */
    private static final State instance = new ProcurveMainMenuState();

    @Override
    @NonNull
    public AbstractMenuDefinition getMenuDefinition() {
        return new ProcurveMainMenu();
    }

    @Override
    @NonNull
    public StateType getType() {
        return StateType.PROCURVE_MENU_STATE;
    }

    @Override
    @NonNull
    public Set<StateType> followingStates() {
        // A new mutable HashSet is built on each call, so a caller that changes it does not affect
        // later results.
        Set<StateType> followingStates = new HashSet<>();

        // Together with the stack state listing this menu in turn, this lets the two ProCurve
        // states alternate until the prompt appears.
        followingStates.add(StateType.PROCURVE_STACK_MENU_STATE);
        followingStates.add(StateType.PROMPT_STATE);

        return followingStates;
    }

    private ProcurveMainMenuState() {
    }

    public static State getInstance() {
        return instance;
    }
}
