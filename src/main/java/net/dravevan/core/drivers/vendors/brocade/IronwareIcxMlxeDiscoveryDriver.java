/*
 * Recognises devices of the family given by IronwareIcxMlxeSpecification and names their type.
 * After a prompt check, phase 2 runs "show version" in enable mode and pulls a model string out
 * with a four-way regex, passing PHASE2_REGEX along with it. resultBuilder then maps that model
 * string to a Brocade device type.
 */
package net.dravevan.core.drivers.vendors.brocade;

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

// Brocade FastIron (FastIron Edge X, FastIron LS, MLXe, FastIron CX, FastIron SX, FastIron GS, FastIron WS, FastIron FLS, FWS, FWSX, FESX, FSX, FGS, FLS, etc.)
public final class IronwareIcxMlxeDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(IronwareIcxMlxeDiscoveryDriver.class);

    private static final Pattern PHASE2_REGEX = Pattern.compile("Foundry|Brocade|Ruckus|Extreme");

    /**
     * Joined into the regex without word boundaries, so short tokens such as "SX" or "CX" can
     * match inside longer text; at a given position the alternatives are tried left to right.
     */
    private static final String SUPPORTED_DEVICES = "ICX|NetIron|TurboIron|FESX|FWSX|FSX|FGS|FWS|FLS|CX|SX|GS|LS|WS";
    private static final String SUPPORTED_CHASSIS = "(?:FastIron|MLXe|NetIron)(?:[ \\-]S(?:uper)?)?[IVX]{0,3}";

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return IronwareIcxMlxeSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder().checkPrompt(true).promptPotential(10).build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The first matching alternative fills one of four groups. For alternative 1, "HW:
        // Stackable ICX7450-48 POE" gives "ICX7450-48", as the lazy group stops at the first space
        // with more text after it. Alternative 3 on "Chassis: NetIron MLXe-16 (" gives "NetIron
        // MLXe-16". Alternative 4 captures only the chassis token; its (?m) makes $ stop at the
        // line end, and (?-m) then switches that back off.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(
                        Phase2Configuration.P2Check.matchAndFind(
                        "show version",
                        Matchers.regexp("(?:HW|System).+?(" + "(?:" + SUPPORTED_DEVICES + ").+?) .+" + //1. model followed by further text
                                "|(?:HW|System).+?((?:" + SUPPORTED_DEVICES + ").+)" + //2. no version, unspecific
                                "|(?:Chassis|HW): (" + SUPPORTED_CHASSIS + " ?.*?) ?[(,]" + //3. chassis call with single whitespace preceding
                                "|HW:\\h+(?:Chassis)?\\h*(" + SUPPORTED_CHASSIS + ").*(?m)$(?-m)" //4. chassis call with unlimited whitespaces preceding
                        ),
                        30,
                        PHASE2_REGEX
                )
                ).build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // No fixed device type is passed here; the override below derives it from the matched
        // model string.
        return new SimpleResultBuilder(DeviceVendor.BROCADE, null) {
            @Override
            public DeviceType discoveredType(String model) {
                // Order matters: "NetIron MLXe-16" contains both "MLXe" and "NetIron", and because
                // MLXe is tested first it becomes BROCADE_MLXE. A model without any of the four
                // markers, such as "FESX624", falls through to BROCADE_FASTIRON.
                if (model.contains("ICX")) return DeviceType.BROCADE_ICX;
                if (model.contains("MLXe")) return DeviceType.BROCADE_MLXE;
                if (model.contains("NetIron")) return DeviceType.BROCADE_NETIRON;
                if (model.contains("TurboIron")) return DeviceType.BROCADE_TURBOIRON;
                return DeviceType.BROCADE_FASTIRON;
            }
        };
    }

}
