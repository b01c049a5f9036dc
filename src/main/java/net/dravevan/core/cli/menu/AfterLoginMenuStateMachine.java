package net.dravevan.core.cli.menu;

import java.util.Set;

import lombok.NonNull;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

/**
 * Resolves menus shown right after login. Both the candidate menus and the prompt patterns come
 * from the given device family specifications.
 */
public final class AfterLoginMenuStateMachine extends AbstractCliMenuStateMachine {

    /**
     * Construct {@code AfterLoginMenuStateMachine}
     *
     * @param commandLine    to send data to and read data from
     * @param specifications list of {@link DeviceFamilySpecification} with possible menus to resolve
     */
    public AfterLoginMenuStateMachine(@NonNull final DeviceCommandLine commandLine,
                                      @NonNull final Set<DeviceFamilySpecification> specifications) {
        super(commandLine, specifications);
    }
}
