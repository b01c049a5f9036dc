/*
 * Recognises Westermo WeOS devices over the CLI. A prompt check comes first, then one second-phase
 * check built from the system-information string and a model pattern. SimpleResultBuilder labels a
 * recognised device with the Westermo vendor and the WeOS device type.
 */
package net.dravevan.core.drivers.vendors.westermo;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class WestermoWeOsDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(WestermoWeOsDiscoveryDriver.class);

    @Override
    protected Logger logger() {

        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {

        // Looked up on each call, whereas the backup driver caches it in a field. Both end up with
        // the same singleton.
        return WestermoWeOsSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {

        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {

        // The pattern is case-insensitive and multiline. It needs Model or Product, horizontal
        // whitespace, a colon and more whitespace, then captures lazily up to the line end,
        // dropping at most one trailing space. For example, 'Product  :  ABC 100 ' captures 'ABC
        // 100'.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match(
                        "system-information",
                        Matchers.regexp("(?im)(?:Model|Product)\\h+:\\h+(.+?)\\h?$"),
                        20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {

        return new SimpleResultBuilder(DeviceVendor.WESTERMO, DeviceType.WESTERMO_WEOS);
    }
}
