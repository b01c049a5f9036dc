/*
 * Recognises Cisco IE devices and always reports them as CISCO_IE. Phase 1 relies on the prompt
 * check alone, with no text regex. Phase 2 runs "show version" and takes the model from a "Board
 * Type" line or, failing that, from a "Product" line.
 */
package net.dravevan.core.drivers.vendors.cisco;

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

public final class CiscoIeDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CiscoIeDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoIeSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show version"
                        , Matchers.regexp("[Bb]oard [Tt]ype\\h+:\\h?(IE-?1.+)")
                        , 30))
                .p2check(Phase2Configuration.P2Check.match("show version"
                        , Matchers.regexp("[Pp]roduct\\h+:\\h?[Cc]isco (IE1.+)")
                        , 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CISCO, DeviceType.CISCO_IE);
    }
}
