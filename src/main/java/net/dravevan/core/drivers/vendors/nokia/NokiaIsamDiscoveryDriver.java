/*
 * Recognises an ISAM device in two phases and, when it matches, asks that other drivers be left
 * out. Phase 1 scores the prompt and the case-sensitive word "Nokia" in the first output. Phase 2
 * tries three commands: an ETSI software version listing, the slot table, and the shelf table. The
 * shelf check first waits for a spaced token such as " abcd-e " and then searches the table. A
 * match is reported as vendor NOKIA, type NOKIA_ISAM, model "ISAM".
 */
package net.dravevan.core.drivers.vendors.nokia;

import java.util.regex.MatchResult;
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

public final class NokiaIsamDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {
    /**
     * Logger for this class
     */
    private static final Logger log = LoggerFactory.getLogger(NokiaIsamDiscoveryDriver.class);

    private static final Pattern PHASE1_REGEX = Pattern.compile("Nokia");

    /**
     * Case-sensitive: "etsi " followed by any text, across lines, up to "isam"; then, on one line,
     * text up to ":", an optional space, and "R" followed by 1 to 30 characters.
     */
    private static final Pattern ETSI_REGEX = Pattern.compile("(?s)etsi .+?isam(?-s).+?: ?R.{1,30}");

    /**
     * Case-insensitive: a line of "=", a "slot table" or "shelf table" title, another "=" line,
     * and a header starting "slot |actual-type|". After that comes any text up to a whole word
     * shaped like "abcd-e".
     */
    private static final Pattern TABLE_REGEX = Pattern.compile(
            "(?im)^=+\\n" +
            "^(?:slot|shelf) table\\h*\\n" +
            "^=+" +
            "\\n(?:slot|shelf)\\h*\\|actual-type\\|" +
            "(?-m)(?s).+?" +
            "\\b[a-z]{4}-[a-z]\\b");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NokiaIsamSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.find(
                        "show software-mngt version etsi",
                        ETSI_REGEX
                ))
                .p2check(Phase2Configuration.P2Check.find(
                        "show equipment slot",
                        TABLE_REGEX
                ))
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        "show equipment shelf",
                        Matchers.regexp("\\h+[a-z]{4}-[a-z]\\h+"),
                        30,
                        TABLE_REGEX
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.NOKIA, DeviceType.NOKIA_ISAM) {
            // Ignores the match result and always reports "ISAM" as the model.
            @Override
            public String discoveredModel(final MatchResult result) {
                return "ISAM";
            }
        };
    }

    @Override
    public boolean excludeOtherDriversOnMatch() {
        return true;
    }
}
