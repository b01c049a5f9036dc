/*
 * Recognizes a Lantronix switch in two stages: a prompt check configured with potential 10, then
 * the show system command. That command's output must match a Model Name line and also contain a
 * System Description naming a kind of switch. A recognized device is reported through
 * SimpleResultBuilder with the Lantronix vendor and the LANTRONIX_SWITCH type. The family settings
 * are shared with the backup driver through LantronixSwitchSpecification.
 */
package net.dravevan.core.drivers.vendors.lantronix;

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

public final class LantronixSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(LantronixSwitchDiscoveryDriver.class);

    /**
     * Captures the rest of a line such as Model Name : X, allowing any run of horizontal
     * whitespace on both sides of the colon.
     */
    private static final Pattern PHASE2_MATCH_REGEX = Pattern.compile("(?im)^Model Name\\h+:\\h+(.+)$");
    /**
     * Accepts optional DC-Powered and Smart words, then Managed or Unmanaged, then two to six
     * descriptor words, each followed by a space, before Switch. For example, Managed Layer 2
     * Gigabit Ethernet Switch passes with three descriptors, while Managed Ethernet Switch fails
     * with only one.
     */
    private static final Pattern PHASE2_FIND_REGEX = Pattern.compile("(?im)^System Description\\h+:\\h+(?:DC-Powered )?(?:Smart )?U?n?[Mm]anaged (?:(?:Layer [23]|Hardened|Gigabit|Ethernet|PoE\\+\\+?|Rack|Mountable) ){2,6}Switch");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return LantronixSwitchSpecification.getInstance();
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
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind("show system", Matchers.regexp(PHASE2_MATCH_REGEX), 30, PHASE2_FIND_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.LANTRONIX, DeviceType.LANTRONIX_SWITCH);
    }
}
