/*
 * Runs the driver's analysis against three scripted "get system status" answers and checks which
 * ones it accepts. Two are accepted, each with vendor, type, a model taken from the Version line
 * and a potential of 40. The third, a different product line, must be left at potential 0 with no
 * type.
 */
package net.dravevan.core.drivers.vendors.fortinet;

import static org.assertj.core.api.Assertions.assertThat;

import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.drivers.vendors.ScriptedDiscovery;

import org.junit.jupiter.api.Test;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

class FortiosDiscoveryDriverTest {

    /**
     * The expected model is the text between "Version: " and the space before the version number,
     * here "FortiGate-60E".
     */
    private static final String FORTIGATE = "Version: FortiGate-60E v6.4.5,build1828,210217 (GA)\r\n"
            + "Virus-DB: 1.00000(2018-04-09 18:07)\r\nSerial-Number: FGT60E0000000000\r\n"
            + "Hostname: FGT60E\r\nOperation Mode: NAT\r\n";
    private static final String FORTISWITCH = "Version: FortiSwitch-108F-POE v7.0.2,build0052,210907 (GA)\r\n"
            + "Serial-Number: S108FP0000000000\r\nHostname: FortiSwitch-108F-POE\r\n";
    private static final String FORTIAUTHENTICATOR = "Version: FortiAuthenticator-VM v6.4.1,build0950 (GA)\r\n"
            + "Serial-Number: FAC-VM0000000000\r\n";

    @Test
    void recognisesFortiGateAndFortiSwitchButNotOtherFortinetProducts() throws Exception {
        DriverAnalysisResult gate = analyse("FGT60E # ", FORTIGATE);
        assertThat(gate.getVendor()).isEqualTo(DeviceVendor.FORTINET);
        assertThat(gate.getType()).isEqualTo(DeviceType.FORTINET_FORTIGATE);
        assertThat(gate.getModel()).isEqualTo("FortiGate-60E");
        // The result started at potential 10 in ScriptedDiscovery.analyse, so 40 is the score the
        // driver sets on a match.
        assertThat(gate.getPotential()).isEqualTo(40);

        DriverAnalysisResult sw = analyse("FortiSwitch-108F-POE # ", FORTISWITCH);
        assertThat(sw.getType()).isEqualTo(DeviceType.FORTINET_FORTISWITCH);
        assertThat(sw.getModel()).isEqualTo("FortiSwitch-108F-POE");

        DriverAnalysisResult other = analyse("FAC-VM # ", FORTIAUTHENTICATOR);
        // A zero potential together with a null type means the third output is not recognised at
        // all.
        assertThat(other.getPotential()).isZero();
        assertThat(other.getType()).isNull();
    }

    private static DriverAnalysisResult analyse(String prompt, String statusOutput) throws Exception {
        // Every case answers the same command, and the unknown-command text goes back for anything
        // else the driver sends.
        return ScriptedDiscovery.analyse(new FortiosDiscoveryDriver(), prompt, "get system status", statusOutput,
                "Unknown action 0\r\nCommand fail. Return code -1\r\n");
    }
}
