/*
 * Identifies NX-OS devices from 'show version' and derives their type and model. Phase 2 captures
 * two words after 'cisco' on the line after 'Hardware'; the result builder's discoveredModel
 * splits them, keeps the first for discoveredType and takes the model from one of the two, so
 * discoveredModel must be called before discoveredType.
 */
package net.dravevan.core.drivers.vendors.cisco;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration.P1RegexCheck;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration.P2Check;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class CiscoNxosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private final static Logger log = LoggerFactory.getLogger(CiscoNxosDiscoveryDriver.class);
    private static final Pattern PHASE1_REGEX = Pattern.compile("[Cc]isco Nexus Operating System");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoNxosSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // 'Hardware', an optional colon and one line break of any style, then on the next line a
        // 'cisco ' (the last one that fits) and two words each followed by a space, e.g. '  cisco
        // Nexus1 X100 Chassis' captures 'Nexus1 X100'.
        return Phase2Configuration.builder()
                .p2check(P2Check.match("show version",
                        Matchers.regexp("[Hh]ardware:?(?:\\r\\n|\\n|\\r).*[Cc]isco (.+? .+?) "), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new ResultBuilder() {

            // Set by discoveredModel and read by discoveredType; it is null until discoveredModel
            // has run, so calling discoveredType first throws NullPointerException.
            String type;

            @Override
            public DeviceVendor discoveredVendor() {
                return DeviceVendor.CISCO;
            }

            @Override
            public DeviceType discoveredType(final String model) {
                // matches must cover the whole word, hence the trailing '.*': 'Nexus1' gives
                // CISCO_NEXUS, 'MDS9' gives CISCO_MDS, and 'NEXUS1' falls through to CISCO_NXOS
                // because only the first letter may vary in case.
                if (type.matches("[Nn]exus.*")) {
                    return DeviceType.CISCO_NEXUS;
                } else if (type.matches("MDS.*")) {
                    return DeviceType.CISCO_MDS;
                } else {
                    return DeviceType.CISCO_NXOS;
                }
            }

            @Override
            public String discoveredModel(final MatchResult result) {
                String[] captured = result.group(1).split(" ");

                String part1 = captured[0].trim();
                String part2 = captured[1].trim();

                // Stored before either branch, so the type is kept even when the model comes out
                // as 'Unknown'.
                this.type = part1;

                // A chassis label or parenthesis as second word means the model comes from the
                // first word: '.+?(\d+.*)' skips at least one character and keeps everything from
                // the next digit on, so 'Nexus7000' gives '7000' and an all-digit '9000' gives
                // '000'.
                if (part2.toLowerCase().startsWith("chassi") || part2.startsWith("(")) {
                    Matcher matcher = Pattern.compile(".+?(\\d+.*)").matcher(part1);

                    if (matcher.matches()) {
                        return matcher.group(1);
                    } else {
                        return "Unknown";
                    }
                } else {
                    // Otherwise the second word is the model if it is letters or hyphens followed
                    // by a digit, e.g. 'X100' or 'AB-12' is kept while 'Switch' gives 'Unknown'.
                    if (part2.matches("^[a-zA-Z-]*\\d+.*")) {
                        return part2;
                    } else {
                        return "Unknown";
                    }
                }
            }
        };
    }



}
