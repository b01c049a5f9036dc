/*
 * Identifies a device as Teltonika RUTOS in two configured phases. Phase 1 checks the prompt and
 * looks for a firmware line in the initial output. Phase 2 runs cat /etc/board.json and inspects
 * its JSON lines. A match yields a result tagged with the TELTONIKA vendor and the TELTONIKA_RUTOS
 * type.
 */
package net.dravevan.core.drivers.vendors.teltonika;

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

/**
 * The Teltonika RutOS discovery driver
 */
public final class TeltonikaRutOsDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(TeltonikaRutOsDiscoveryDriver.class);
    /**
     * Case-insensitive and per line: it needs at least one leading space or tab, then Firmware:,
     * spacing, and RUTX_R followed by at least one more character, so an unindented Firmware line
     * does not match.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?im)^\\h+Firmware:\\h+RUTX_R.+");
    /**
     * Group 1 captures the quoted value of a name key; for example the line  "name": "ABC", yields
     * ABC, and the trailing comma is optional.
     */
    private static final Pattern MODEL_REGEX = Pattern.compile("(?im)^\\h*\"name\": \"(.+)\",?$");
    /**
     * Matches only a line whose platform value is exactly RUTX, with an optional trailing comma
     * and nothing else after it.
     */
    private static final Pattern FIND_REGEX = Pattern.compile("(?im)^\\h*\"platform\": \"RUTX\",?$");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return TeltonikaRutOsSpecification.getInstance();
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
                .p2check(Phase2Configuration.P2Check.matchAndFind("cat /etc/board.json", Matchers.regexp(MODEL_REGEX), 40, FIND_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.TELTONIKA, DeviceType.TELTONIKA_RUTOS);
    }
}
