/*
 * Discovery driver for CTS FOS. Phase one only checks the prompt. Phase two needs enable mode,
 * runs show switch-info and matches the model name line. The result is always built with vendor
 * CTS and type CTS_FOS, and the specification is the same singleton the backup driver uses.
 */
package net.dravevan.core.drivers.vendors.cts;

import java.util.regex.Pattern;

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

public final class CtsFosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CtsFosDiscoveryDriver.class);
    /**
     * Pattern.quote makes the dots literal, so only the exact text of this OID prefix is found,
     * and a string such as ".1x3" does not match.
     */
    private static final Pattern OID_PATTERN = Pattern.compile(Pattern.quote(".1.3.6.1.4.1.9304"));

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CtsFosSpecification.getInstance();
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
        // Only the N of "Name" may differ in case. The text after the colon loses one optional
        // space at each end, so "Model Name   : ABC-24 " yields group 1 "ABC-24". matchAndFind
        // also passes OID_PATTERN for a further search of the output.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        "show switch-info",
                        Matchers.regexp("(?m)^Model [Nn]ame\\h+: ?(.+?) ?$"),
                        40,
                        OID_PATTERN
                        ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CTS, DeviceType.CTS_FOS);
    }
}
