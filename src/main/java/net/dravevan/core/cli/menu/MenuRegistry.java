/*
 * Eagerly builds one shared set of menu definitions when the class loads, by merging the
 * definitions of every device family specification the holder returns. Duplicates collapse
 * according to the definitions' equals and hashCode.
 */
package net.dravevan.core.cli.menu;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import lombok.NonNull;

import net.dravevan.core.cli.menu.registry.AbstractMenuDefinition;
import net.dravevan.core.drivers.definitions.CliDeviceFamilySpecificationHolder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

/**
 * Contains all menus handled by Dravevan kit.
 */
public final class MenuRegistry {

    private static final MenuRegistry instance = new MenuRegistry();

    private final Set<AbstractMenuDefinition> menuDefinitions;

    private MenuRegistry() {
        this.menuDefinitions = new HashSet<>();

        Set<DeviceFamilySpecification> allSpecifications =
                CliDeviceFamilySpecificationHolder.getInstance().getDeviceSpecifications();

        for (DeviceFamilySpecification specification : allSpecifications) {
            addFromSpecification(specification);
        }
    }

    public Set<AbstractMenuDefinition> getMenuDefinitions() {
        // Returns a read-only view of the internal set, so callers cannot change the registry.
        return Collections.unmodifiableSet(menuDefinitions);
    }

    private void addFromSpecification(@NonNull DeviceFamilySpecification specification) {
        // A specification with a null or empty list adds nothing and is skipped.
        if (specification.getMenuDefinitions() == null
                || specification.getMenuDefinitions().isEmpty()) {

            return;
        }

        this.menuDefinitions.addAll(specification.getMenuDefinitions());
    }

    public static MenuRegistry getInstance() {
        return instance;
    }
}
