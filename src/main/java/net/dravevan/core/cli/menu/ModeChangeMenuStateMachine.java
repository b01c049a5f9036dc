/*
 * Menu state machine for mode changes: it uses the given menu definitions directly and stops at a
 * prompt that matches the single supplied regex.
 */
package net.dravevan.core.cli.menu;

import java.util.Collections;
import java.util.Set;
import java.util.regex.Pattern;

import lombok.NonNull;

import net.dravevan.core.cli.menu.registry.AbstractMenuDefinition;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

public final class ModeChangeMenuStateMachine extends AbstractCliMenuStateMachine {

    public ModeChangeMenuStateMachine(@NonNull final DeviceCommandLine commandLine,
                                      @NonNull final Set<AbstractMenuDefinition> menuDefinitions,
                                      @NonNull final Pattern promptRegex) {

        // Wrapped as a one-element set to fit the parent constructor, which takes several prompt
        // regexes.
        super(commandLine, menuDefinitions, Collections.singleton(promptRegex));
    }
}
