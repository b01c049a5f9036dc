/*
 * Identifies Cisco SD-WAN devices over the CLI by giving the configurable discovery base class a
 * prompt check, two checks on "show system status" output and a result builder. Each check pairs a
 * capturing regex with VIPTELA_OS_PATTERN. The result builder fixes the vendor and type and turns
 * whichever capture succeeded into the model string. Both checks run the same command, and they
 * differ only in what they capture.
 */
package net.dravevan.core.drivers.vendors.cisco;

import static net.sf.expectit.matcher.Matchers.regexp;

import java.util.regex.MatchResult;
import java.util.regex.Pattern;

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

public final class CiscoSdWanDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CiscoSdWanDiscoveryDriver.class);
    private static final Pattern VIPTELA_OS_PATTERN = Pattern.compile("(?im)Copyright.+?(?:Viptela|Cisco)|(?:Viptela|Cisco).+?(?:Operating System|OS)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoSdWanSpecification.getInstance();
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

        // The first check captures the value of the "Model name" line, for example "Model name:
        // vEdge-cloud" gives "vEdge-cloud". The second check captures the version line as group 1,
        // then switches to DOTALL to skip ahead to "Personality" and captures vEdge, vEdge cloud
        // or vSmart as group 2.
        return Phase2Configuration.builder()
                .p2check(P2Check.matchAndFind(
                        "show system status",
                        regexp("(?im)^\\h*Model name\\h*:?\\h*((?:vEdge|vSmart)?[ ,_-]?(?:\\d+|cloud|ISR.+?)?)(?:[ ,]|$)"),
                        30,
                        VIPTELA_OS_PATTERN
                ))
                .p2check(P2Check.matchAndFind(
                        "show system status",
                        regexp("(?im)^\\h*Version:\\h*(.+?)\\n(?-m)(?s).+?Personality\\h*:?\\h*(vEdge(?:[ ,_-]cloud)?|vSmart)(?-s)(?m)(?:[ ,]|$)"),
                        20,
                        VIPTELA_OS_PATTERN
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {

        // The vendor and type are fixed, so only the model string varies per device.
        return new SimpleResultBuilder(DeviceVendor.CISCO, DeviceType.CISCO_SD_WAN) {

            // the version check captures version and personality, combined into the model
            @Override
            public String discoveredModel(MatchResult result) {

                // groupCount reflects the pattern, not the match, so only the two-group version
                // check takes this branch. For example, Version "20.3.1" with Personality "vEdge"
                // gives "vEdge-20.3.1".
                if (result.groupCount() > 1) {

                    return result.group(2) + '-' + result.group(1);
                }

                return result.group(1);
            }
        };
    }
}
