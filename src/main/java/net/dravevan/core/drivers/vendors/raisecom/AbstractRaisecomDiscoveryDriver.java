/*
 * Base class for the Raisecom discovery drivers. It fixes RaisecomSpecification, whose device list
 * covers both RAX and REAP, and a phase 1 that checks the prompt and searches for "Raisecom". The
 * shown subclasses supply the logger, phase 2 and the result builder.
 */
package net.dravevan.core.drivers.vendors.raisecom;

import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

/**
 * Specification and phase 1 shared by the Raisecom drivers; each subclass adds its phase 2 and
 * fixed type.
 */
abstract class AbstractRaisecomDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)Raisecom");

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return RaisecomSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 20))
                .build();
    }
}
