/*
 * Recognises IOS-XR devices for the shared configurable discovery driver. The SSH server identity
 * must contain 'Cisco', phase 1 checks the prompt, and phase 2 reads 'show version' with two model
 * regexes; the result is built with vendor CISCO and type CISCO_IOS_XR.
 */
package net.dravevan.core.drivers.vendors.cisco;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration.P2Check;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class CiscoIosXrDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private final static Logger log = LoggerFactory.getLogger(CiscoIosXrDiscoveryDriver.class);
    /**
     * Accepts 'IOS XR', 'IOS-XR' or 'IOSXR' (any one character or none between), in any case.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("(?i)Cisco IOS.?XR");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoIosXrSpecification.getInstance();
    }

    @Override
    public boolean serverIdentityCheck(final String serverIdentity) {
        // Case-sensitive, so an identity holding only 'cisco' fails.
        return serverIdentity.contains("Cisco");
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .build();
    }

    /**
     * Both checks send 'show version', must also find PHASE2_REGEX there, and capture the model in
     * group 1; the first, given 30, needs an opening parenthesis later on the same line, e.g.
     * 'Cisco ASR-X Series (proc)' gives 'ASR-X'.
     */
    @Override
    protected Phase2Configuration phase2Configuration() {
        // The second, given 20, ends the model at optional spaces followed by a space, a comma and
        // space, or the line end, e.g. 'Cisco NCS-Y, rev 2' gives 'NCS-Y'; the 'IOS-XRv '
        // alternative holds its own space, so the word after it stays in the model.
        return Phase2Configuration.builder()
                .p2check(P2Check.matchAndFind("show version",
                        Matchers.regexp("(?i)Cisco ((?:ASR|CRS|NCS|IOS-XRv ).+?) .* ?\\("),
                        30,
                        PHASE2_REGEX
                ))
                .p2check(P2Check.matchAndFind("show version",
                        Matchers.regexp("(?im)Cisco ((?:ASR|CRS|NCS|IOS-XRv ).+?)\\h*(?:,?\\h|$)"),
                        20,
                        PHASE2_REGEX
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CISCO, DeviceType.CISCO_IOS_XR);
    }
}
