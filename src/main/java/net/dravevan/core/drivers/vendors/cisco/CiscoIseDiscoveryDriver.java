/*
 * Recognises Cisco ISE appliances for the shared configurable discovery driver: phase 1 checks the
 * prompt, phase 2 looks for the product name in 'show version' and captures the PID value from
 * 'show inventory', and the result is built with vendor CISCO and type CISCO_ISE.
 */
package net.dravevan.core.drivers.vendors.cisco;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration.P2Check;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class CiscoIseDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private final static Logger log = LoggerFactory.getLogger(CiscoIseDiscoveryDriver.class);
    /**
     * Case-insensitive and found anywhere in the output, not anchored to a line.
     */
    private static final Pattern FIND_REGEX = Pattern.compile("(?i)Cisco Identity Services Engine");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoIseSpecification.getInstance();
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
        // The PID regex takes, on any line, the text after 'PID' and a colon (at most one space
        // each side) up to a run of spaces or tabs, dropping one comma before it, e.g. 'PID:
        // ABC-1, VID: V01' gives 'ABC-1'; a PID that ends its line with no trailing space does not
        // match.
        return Phase2Configuration.builder()
                .p2check(P2Check.find("show version", FIND_REGEX))
                .p2check(P2Check.match("show inventory",
                        Matchers.regexp("(?im)^\\h*PID\\h?:\\h?(.+?),?\\h+"), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CISCO, DeviceType.CISCO_ISE);
    }

}
