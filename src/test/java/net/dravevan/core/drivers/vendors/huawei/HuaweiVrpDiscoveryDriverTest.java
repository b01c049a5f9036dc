/*
 * Runs the driver's analysis on three scripted "display version" answers: a switch, a router and
 * an output of an older software version. The switch and the router each get their own device
 * type, with the model read from the uptime line. The third output shares the first banner line
 * with the others but must leave potential at 0.
 */
package net.dravevan.core.drivers.vendors.huawei;

import static org.assertj.core.api.Assertions.assertThat;

import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.drivers.vendors.ScriptedDiscovery;

import org.junit.jupiter.api.Test;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

class HuaweiVrpDiscoveryDriverTest {

    /**
     * The expected model is the word between "HUAWEI" and "Routing Switch" on the uptime line,
     * here "S5720-28X-SI-AC"; the name in brackets on the version line is not used.
     */
    private static final String VRP_SWITCH = "Huawei Versatile Routing Platform Software\r\n"
            + "VRP (R) software, Version 5.170 (S5720 V200R011C10SPC500)\r\n"
            + "Copyright (C) 2000-2018 HUAWEI TECH CO., LTD\r\n"
            + "HUAWEI S5720-28X-SI-AC Routing Switch uptime is 0 week, 1 day, 2 hours, 3 minutes\r\n";
    /**
     * This uptime line has no "Routing Switch", and the expected model is everything between the
     * vendor word and " uptime": "AR2220 Router".
     */
    private static final String VRP_ROUTER = "Huawei Versatile Routing Platform Software\r\n"
            + "VRP (R) software, Version 5.160 (AR2200 V200R009C00SPC500)\r\n"
            + "Huawei AR2220 Router uptime is 5 weeks, 0 day, 1 hour, 2 minutes\r\n";
    /**
     * The version line reads "(tm) Software, Version 3.10" instead of "(R) software, Version 5.x"
     * as in the two accepted outputs, and this output must score 0.
     */
    private static final String COMWARE = "Huawei Versatile Routing Platform Software\r\n"
            + "VRP (tm) Software, Version 3.10, Release 0022\r\n"
            + "Quidway S3928P-EI uptime is 0 week, 0 day, 1 hour, 5 minutes\r\n"
            + "Huawei Quidway S3928P-EI Switch, uptime is 2 days\r\n";

    @Test
    void recognisesVrpSwitchesAndRoutersButNotComware() throws Exception {
        DriverAnalysisResult sw = analyse(VRP_SWITCH);
        assertThat(sw.getVendor()).isEqualTo(DeviceVendor.HUAWEI);
        assertThat(sw.getType()).isEqualTo(DeviceType.HUAWEI_VRP_SWITCH);
        assertThat(sw.getModel()).isEqualTo("S5720-28X-SI-AC");
        assertThat(sw.getPotential()).isEqualTo(40);

        DriverAnalysisResult router = analyse(VRP_ROUTER);
        assertThat(router.getType()).isEqualTo(DeviceType.HUAWEI_VRP);
        assertThat(router.getModel()).isEqualTo("AR2220 Router");

        assertThat(analyse(COMWARE).getPotential()).isZero();
    }

    private static DriverAnalysisResult analyse(String versionOutput) throws Exception {
        return ScriptedDiscovery.analyse(new HuaweiVrpDiscoveryDriver(), "<HUAWEI>", "display version", versionOutput,
                "Error: Unrecognized command found at '^' position.\r\n");
    }
}
