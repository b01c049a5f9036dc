/*
 * Recognises Calix AXOS devices. After a prompt check, phase 2 sends "show inventory" and looks
 * for an E3, E5, E7 or E9 model name under a chassis entry, with a second check under a baseboard
 * entry. Any hit is reported as vendor CALIX with the fixed type CALIX_AXOS.
 */
package net.dravevan.core.drivers.vendors.calix;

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

// Calix AXOS
public final class CalixAxosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CalixAxosDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CalixAxosSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder().checkPrompt(true).promptPotential(10).build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Both regexes are case-insensitive and allow an optional quote around the name. For
        // example, "chassis\n  model-name "E9-2"\n" captures E9-2. The baseboard check accepts
        // only E3-2, E7-2, E9-2 or any E5 name, and carries 30 against the chassis check's 40.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match(
                        "show inventory",
                        Matchers.regexp("(?i)chassis\\h*\\n\\h*model-name\\h+\\\"?(E3.+?|E5.+?|E7.+?|E9.+?)\\\"?\\n"),
                        40
                        )
                ).p2check(Phase2Configuration.P2Check.match(
                        "show inventory",
                        Matchers.regexp("(?i)baseboard\\h*\\n\\h*model-name\\h+\\\"?(E3-2|E5.+?|E7-2|E9-2)\\\"?\\n"),
                        30
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CALIX, DeviceType.CALIX_AXOS);
    }
}
