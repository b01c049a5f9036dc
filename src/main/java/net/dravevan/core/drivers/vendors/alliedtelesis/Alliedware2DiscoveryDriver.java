/*
 * Discovers AlliedWare Plus devices as a subclass of Alliedware1DiscoveryDriver, replacing its
 * logger, specification, both phase configurations and result builder. Phase 1 checks the prompt
 * and searches the output for "AlliedWare Plus". Phase 2 sends "show version" and matches the
 * build name. Every hit is reported with the fixed ALLIEDTELESIS_ALLIEDWARE_2 type, the one device
 * type that Alliedware2Specification lists.
 */
package net.dravevan.core.drivers.vendors.alliedtelesis;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * AlliedWare Plus. "show version" names the OS and its build name starts with the model, e.g.
 * "Build name : x510-5.4.7-2.5.rel" gives "x510". It outscores the AlliedWare 1 check on the same
 * device.
 */
public final class Alliedware2DiscoveryDriver extends Alliedware1DiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(Alliedware2DiscoveryDriver.class);
    private static final Pattern PHASE1_REGEX = Pattern.compile("AlliedWare Plus");
    /**
     * "[\s\S]*?" crosses the line breaks between the OS name and "Build name". The lazy capture
     * ends at the first hyphen followed by a digit, so "ab12-34cd-5.4.7" gives "ab12", not
     * "ab12-34cd".
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("AlliedWare Plus[\\s\\S]*?Build name\\h*:\\h*(\\S+?)-\\d");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return Alliedware2Specification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show version", Matchers.regexp(PHASE2_REGEX), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ALLIED_TELESIS, DeviceType.ALLIEDTELESIS_ALLIEDWARE_2);
    }
}
