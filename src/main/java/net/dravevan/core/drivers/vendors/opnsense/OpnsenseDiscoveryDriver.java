/*
 * Identifies OPNsense devices in two phases and reports the version, plus any parenthesised
 * detail, as the model. Phase 1 combines prompt and menu checks with a search for a boxed banner
 * line that names an OPNsense version. Phase 2 runs opnsense-version and matches its output. The
 * anonymous result builder passes that match to getModel, which joins the captured groups.
 */
package net.dravevan.core.drivers.vendors.opnsense;

import static net.sf.expectit.matcher.Matchers.regexp;

import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Discovery driver for OPNsense devices.
 */
@Slf4j
public final class OpnsenseDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Needs '|', horizontal space, some text, then 'OPNsense' with a version of two to four dotted
     * numbers and an optional _N suffix, then space and a closing '|', e.g. '|  Hello, this is
     * OPNsense 23.1.6_2  |'.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)\\|\\h+.+?\\bOPNsense \\d+(?:\\.\\d+){1,3}(?:_\\d+)?\\h+\\|");
    /**
     * Group 1 is the version without the _N suffix; group 2 is the text inside the first
     * parentheses after it, or null when there are none.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("(?i)OPNsense (\\d+(?:\\.\\d+){1,3})(?:_\\d+)?(?:.+?\\((.+?)\\))?");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return OpnsenseSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .menuPotential(30)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("opnsense-version"
                        , regexp(PHASE2_REGEX), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.OPNSENSE, DeviceType.OPNSENSE) {
            @Override
            public String discoveredModel(MatchResult result) {
                return getModel(result);
            }
        };
    }

    private String getModel(MatchResult r) {
        final String version = r.group(1).trim();
        // 'OPNsense 23.1.6_2 (amd64)' gives '23.1.6 - amd64', while 'OPNsense 23.1.6' gives just
        // '23.1.6'.
        if (r.group(2) != null) {
            final String arch = r.group(2).trim();
            return version + " - " + arch;
        } else {
            return version;
        }
    }
}
