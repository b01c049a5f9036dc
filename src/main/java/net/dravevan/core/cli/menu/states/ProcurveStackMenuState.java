/*
 * Singleton state for the ProCurve stack switch-number prompt, which is answered with an empty
 * line. Next it may reach the prompt or return to the ProCurve main menu.
 */
package net.dravevan.core.cli.menu.states;

import java.util.HashSet;
import java.util.Set;

import lombok.NonNull;

import net.dravevan.core.cli.menu.registry.AbstractMenuDefinition;
import net.dravevan.core.cli.menu.registry.ProcurveStackMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ProcurveStackMenuState extends AbstractMenuState{

    private static final Logger log = LoggerFactory.getLogger(ProcurveStackMenuState.class);

    /**
     * Created at class load; the private constructor keeps it the only instance.
     */
    private static final State instance = new ProcurveStackMenuState();

    @Override
    @NonNull
    public AbstractMenuDefinition getMenuDefinition() {
        return new ProcurveStackMenu();
    }

    @Override
    @NonNull
    public StateType getType() {
        return StateType.PROCURVE_STACK_MENU_STATE;
    }

    @Override
    @NonNull
    public Set<StateType> followingStates() {
        // A fresh HashSet on each call keeps callers from sharing or changing one set.
        Set<StateType> followingStates = new HashSet<>();

        // Going back to the main menu is allowed, so main menu and stack prompt can follow each
        // other in either order.
        followingStates.add(StateType.PROCURVE_MENU_STATE);
        followingStates.add(StateType.PROMPT_STATE);

        return followingStates;
    }

    private ProcurveStackMenuState() {
    }

    public static State getInstance() {
        return instance;
    }
}
