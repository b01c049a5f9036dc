/*
 * Identifies Cisco wireless LAN controllers with a prompt check and one phase 2 check on "show
 * sysinfo". The model is whatever follows the Product Name dot leader. Every match is reported as
 * CISCO_WLC, and device specification comes from CiscoWlcSpecification.
 */
package net.dravevan.core.drivers.vendors.cisco;

import static net.sf.expectit.matcher.Matchers.regexp;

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

public final class CiscoWlcDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CiscoWlcDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoWlcSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {

        // Prompt potential is 20 here, against 10 in the other Cisco discovery drivers shown.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {

        return Phase2Configuration.builder()
                .p2check(P2Check.match(
                        "show sysinfo",
                        regexp("Product Name\\.+\\h(.+)"),
                        20
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Vendor and type are fixed, so the result varies only in the captured model.
        return new SimpleResultBuilder(DeviceVendor.CISCO, DeviceType.CISCO_WLC);
    }
}
