/*
 * Recognises 6WIND Turbo Router and Virtual Service Router devices in two phases. Phase 1 checks
 * the prompt and searches the login banner for two optional patterns. Phase 2 sends "show product"
 * and "show summary" and matches product-line regexes against the replies. resultBuilder() pairs
 * the fixed 6WIND vendor with the Turbo Router device type.
 */
package net.dravevan.core.drivers.vendors._6wind;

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

public final class _6windTurboRouterDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private final static Logger log = LoggerFactory.getLogger(_6windTurboRouterDiscoveryDriver.class);

    /**
     * Case-insensitive, so "WELCOME TO 6WIND" also matches.
     */
    private final static Pattern PHASE1_PATTERN_1 = Pattern.compile("(?i)Welcome to 6Wind");
    /**
     * Accepts "vRouter", "TurboRouter" and "Turbo Router", and is case-sensitive, unlike the first
     * pattern.
     */
    private final static Pattern PHASE1_PATTERN_2 = Pattern.compile("(?:v|Turbo ?)Router");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return _6windTurboRouterSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {

        return Phase1Configuration.builder()
                .checkPrompt(true).promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_1, 10))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_2, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {

        // In both regexes (?m)^ anchors the match at a line start, and then multiline mode is
        // switched off. Group 1 takes the rest of that line: a Turbo Router name (optionally
        // vRouter, with or without the space) or VSR, short or spelled out. For example, "Product
        // Virtual Service Router x" captures "Virtual Service Router x". The summary variant also
        // accepts "product" and needs horizontal whitespace after the word.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show product",
                        Matchers.regexp("(?m)^(?-m)(Turbo ?v?Router.+|V(?:irtual )?S(?:ervice )?R(?:outer )?.+)"), 30))
                .p2check(Phase2Configuration.P2Check.match("show summary",
                        Matchers.regexp("(?m)^(?-m)[Pp]roduct\\h+(Turbo ?v?Router.+|V(?:irtual )?S(?:ervice )?R(?:outer )?.+)"), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {

        return new SimpleResultBuilder(DeviceVendor._6WIND, DeviceType._6WIND_TURBO_ROUTER);
    }
}
