/*
 * Recognises Metaswitch devices of the PERIMETA_SBC type. Phase 1 scores the prompt and a menu.
 * Phase 2 reads the hardware inventory for a chassis line. SimpleResultBuilder then labels a match
 * with the Metaswitch vendor and that type.
 */
package net.dravevan.core.drivers.vendors.metaswitch;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

@Slf4j
public final class MetaswitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return MetaswitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // A menu scores 30, three times the prompt. There is no banner regex here, unlike the
        // Mellanox and Metamako drivers.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .menuPotential(30)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The regex is case-insensitive and multiline, so ^ can match at the start of any line;
        // (?-m) then turns multiline off, which has no later effect because no anchor follows. It
        // requires optional leading horizontal whitespace, "Chassis", one or more spaces and a
        // bracketed value. For example, "  Chassis   [ABC-1]" captures "ABC-1", the shortest text
        // before "]".
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match(
                        "show system hardware inventory",
                        Matchers.regexp("(?im)^(?-m)\\h*Chassis +\\[(.+?)\\]"),
                        30
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.METASWITCH, DeviceType.PERIMETA_SBC);
    }
}
