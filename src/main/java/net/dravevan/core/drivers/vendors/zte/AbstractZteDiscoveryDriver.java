/*
 * Shared base for the ZTE discovery drivers. It fixes the device family to the ZTE specification
 * and supplies one first-phase configuration, leaving the second-phase checks and the result to
 * each subclass.
 */
package net.dravevan.core.drivers.vendors.zte;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration.P1RegexCheck;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

@Slf4j
public abstract class AbstractZteDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * The text must hold "ZTE" and "ZXA" or "ZXR10", in either order, on one line, because ".+"
     * stops at newlines; "ZTE Corporation" also matches, with or without the space.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("ZTE.+ZX(?:A|R10)|ZX(?:A|R10).+ZTE|ZTE ?Corporation");

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ZteSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(P1RegexCheck.find(PHASE1_REGEX, 20))
                .build();
    }
}
