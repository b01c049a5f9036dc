/*
 * Tells the shared discovery base class how to recognise the family in AlloySpecification. Phase 1
 * relies only on the prompt check, weighted 10, with no optional regex. Phase 2 enters enable
 * mode, runs "show system" and captures the model name, weighted 30. A device that passes is
 * reported through SimpleResultBuilder as ALLOY vendor and ALLOY_SWITCH type.
 */
package net.dravevan.core.drivers.vendors.alloy;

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
public final class AlloyDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AlloySpecification.getInstance();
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
        // The regex accepts "Model-Name", "Model_Name" or "Model Name" at any line start in any
        // casing. It captures from an "AS" prefix (also "as", since (?i) applies) up to an
        // optional comma plus space, or the line end. For example, "Model Name : AS2000, Rev 2"
        // yields "AS2000".
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match("show system",
                        Matchers.regexp("(?im)^Model[\\-_\\h]Name\\h*:\\h*(AS.+?)(?:,?\\h|$)"),
                        30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ALLOY, DeviceType.ALLOY_SWITCH);
    }
}
