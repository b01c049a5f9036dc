/*
 * Runs the managed switch driver's analysis on a scripted device that answers "show version" with
 * a unit table. The test expects the switch type and, as the model, only the module name from the
 * unit row.
 */
package net.dravevan.core.drivers.vendors.dlink;

import static org.assertj.core.api.Assertions.assertThat;

import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.drivers.vendors.ScriptedDiscovery;

import org.junit.jupiter.api.Test;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Phase 2 of the managed switch driver reads the model from the unit table of "show version".
 */
class DlinkManagedSwitchDiscoveryDriverTest {

    /**
     * The unit row holds the unit number, the module name and a hardware version; the expected
     * model is the second column alone, "DGS-3120-24TC", without "H/W:A1".
     */
    private static final String SHOW_VERSION = " Unit ID  Module Name      Versions\r\n"
            + " -------  ---------------  --------\r\n"
            + " 1        DGS-3120-24TC    H/W:A1\r\n";

    @Test
    void takesOnlyTheModelNameFromTheUnitRow() throws Exception {
        DriverAnalysisResult result = ScriptedDiscovery.analyse(new DlinkManagedSwitchDiscoveryDriver(),
                "DGS-3120-24TC:admin#", "show version", SHOW_VERSION, "Available commands:\r\n");

        assertThat(result.getType()).isEqualTo(DeviceType.DLINK_MANAGED_SWITCH);
        assertThat(result.getModel()).isEqualTo("DGS-3120-24TC");
    }
}
