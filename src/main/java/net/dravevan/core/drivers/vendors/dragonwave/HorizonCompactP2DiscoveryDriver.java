/*
 * Phase 2 detection for the Horizon Compact. After a phase 1 prompt check weighted 10, it runs
 * "get system summary" and matches the output against a regex weighted 20. The result builder
 * takes capture group 1 of that match and picks the model name "Horizon Compact+" or "Horizon
 * Compact" from it, while vendor and type are fixed.
 */
package net.dravevan.core.drivers.vendors.dragonwave;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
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
 * Discovery driver for Horizon Compact device
 */
public final class HorizonCompactP2DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(HorizonCompactP2DiscoveryDriver.class);


    @Override
    protected Logger logger() {
        return log;
    }


    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HorizonCompactSpecification.getInstance();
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

        // The words "fcc", "frequency", "dBm", "horizon" and "ssh" must appear in this order, and
        // (?s) lets the gaps cross lines. The inline (?i) turns on case-insensitivity only for the
        // trailing "Ssh". Group 1 is greedy, so it runs from "Horizon" to just before the last
        // ".+Ssh", which can take in several lines. Its optional PLUS suffix then usually matches
        // empty.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("get system summary",
                        Matchers.regexp("(?s).+fcc.+[Ff]requency.+dBm.+([Hh]orizon.+(?:PLUS|[Pp]lus)?).+(?i)Ssh"), 20))
                .build();
    }


    @Override
    protected ResultBuilder resultBuilder() {

        // get system summary - Horizon Compact+ / Horizon Compact

        return new SimpleResultBuilder(DeviceVendor.DRAGONWAVE, DeviceType.DRAGONWAVE_HORIZON_COMPACT) {
            // Only the model is overridden here; vendor and type come from the constructor
            // arguments.
            @Override
            public String discoveredModel(MatchResult r) {

                // Without (?s) the ".+" stays on one line, so "plus" counts only when it follows
                // "horizon" on the same line within group 1, in any case. For example, "Horizon
                // Compact Plus" yields "Horizon Compact+", while "Horizon Compact" followed by
                // "Plus" on the next line yields "Horizon Compact".
                Matcher m = Pattern.compile("(?i)horizon.+plus").matcher(r.group(1));

                if (m.find()) {
                    return "Horizon Compact+";
                }

                return "Horizon Compact";
            }
        };
    }
}
