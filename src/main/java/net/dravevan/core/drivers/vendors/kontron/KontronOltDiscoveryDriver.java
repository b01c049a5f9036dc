/*
 * Identifies Kontron OLT devices for the shared two-phase discovery driver. Phase one scores the
 * login prompt and looks for a banner naming either brand, phase two runs a version command and
 * checks its output, and a match is reported as a Kontron OLT. The specification returned here is
 * the shared Kontron OLT instance that the backup driver also uses.
 */
package net.dravevan.core.drivers.vendors.kontron;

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

public final class KontronOltDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(KontronOltDiscoveryDriver.class);
    /**
     * Case-insensitive, so "iskratel cli engine" and "KONTRON CLI Engine" both match anywhere in
     * the text searched.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)(?:Iskratel|Kontron) CLI Engine");
    /**
     * Multiline mode lets ^ anchor at any line, so a line "System Description....... Kontron"
     * followed by more text captures that text as group 1, up to the end of that line.
     */
    private static final Pattern PHASE2_PATTERN = Pattern.compile("(?im)^System Description[. ]+(?:Iskratel|Kontron) (.+)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return KontronOltSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show version", Matchers.regexp(PHASE2_PATTERN), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.KONTRON, DeviceType.KONTRON_OLT);
    }
}
