/*
 * Identifies Edgecore devices running SONiC in two phases. Phase 1 checks the prompt and searches
 * the login output for the SONiC help line. Phase 2 enters enable mode and reads "show version"
 * for a hardware SKU line paired with either a SONiC product line or an Edgecore manufacturer
 * line. It also reads config_db.json for an hwsku entry under the device metadata. Any result
 * reports vendor Edgecore and type SONIC.
 */
package net.dravevan.core.drivers.vendors.edgecore;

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

public final class EdgecoreSonicOsDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(EdgecoreSonicOsDiscoveryDriver.class);

    /**
     * Multiline and case-insensitive. Group 1 captures the rest of an "HwSKU:" line, with
     * horizontal spaces allowed around the colon.
     */
    private static final Pattern P2_MATCH_1 = Pattern.compile("(?im)^HwSKU\\h*:\\h*(.+)$");
    /**
     * Finds a "Product:" line that has SONiC somewhere after the colon.
     */
    private static final Pattern P2_FIND_1 = Pattern.compile("(?im)^Product\\h*:\\h*.+?SONiC");
    /**
     * Needs a "Mfg:" line that ends right after Edgecore, with nothing trailing.
     */
    private static final Pattern P2_FIND_2 = Pattern.compile("(?im)^Mfg\\h*:\\h*Edgecore" + "$");

    /**
     * Finds "DEVICE_METADATA", then within the next 1 to 15 non-empty lines a line of the form
     * "hwsku": "value" with a trailing comma. Group 1 is the value. The (?m) flag takes effect
     * only from that point, so ^ and $ match at line bounds for the hwsku line.
     */
    private static final Pattern P2_MATCH_2 = Pattern.compile("(?i)\"DEVICE_METADATA\"(?:.+\\n){1,15}(?m)^\\h*\"hwsku\":\\h*\"(.+)\",$");

    /**
     * Needs the whole line to be "Help:" followed by the help URL. Multiline mode lets that line
     * sit anywhere in the login output.
     */
    private static final Pattern PHASE1_PATTERN = Pattern.compile("(?im)^Help:\\h*http://azure\\.github\\.io/SONiC/$");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return EdgecoreSonicOsSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {

        // The prompt check uses potential 10, and the help line, when found, carries 10 as well.
        return Phase1Configuration
                .builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {

        // The SKU line with a SONiC product line carries 40, and the SKU line with the Edgecore
        // Mfg line carries 20. Both run "show version". The hwsku entry in config_db.json carries
        // 20.
        return Phase2Configuration
                .builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version", Matchers.regexp(P2_MATCH_1), 40, P2_FIND_1))
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version", Matchers.regexp(P2_MATCH_1), 20, P2_FIND_2))
                .p2check(Phase2Configuration.P2Check.match("more /etc/sonic/config_db.json", Matchers.regexp(P2_MATCH_2), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {

        // Vendor and type are fixed, so every discovery made by this driver reports SONIC.
        return new SimpleResultBuilder(DeviceVendor.EDGECORE, DeviceType.SONIC);
    }

}
