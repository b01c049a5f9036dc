/*
 * Identifies a small-business gateway by running "show software-version" and matching its text in
 * phase 2. Results are built from the vendor and the device type that each subclass supplies.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

abstract class AbstractCheckpointSmbGatewayDiscoveryDriver extends AbstractCheckpointGaiaDiscoveryDriver {

    protected abstract DeviceType deviceType();

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The regex accepts "Check Point", "CheckPoint", "Check_Point" or "Check-Point",
        // optionally followed by "'s". It then captures lazily up to a comma-space, a space or the
        // line end, so "CheckPoint 1500 Appliance" yields "1500". The 30 is this check's weight.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show software-version",
                        Matchers.regexp("(?im)Check[\\h_\\-]?Point(?:'s)? (.+?)(?:,?\\h|$)"), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CHECKPOINT, this.deviceType());
    }
}
