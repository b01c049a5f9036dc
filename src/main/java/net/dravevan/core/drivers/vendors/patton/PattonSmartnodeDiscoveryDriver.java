/*
 * Recognises Patton SmartNode devices during discovery. An SSH identity that contains either of
 * two vendor strings marks a candidate. Phase 1 checks the prompt, and phase 2 asks for enable
 * mode before running two command checks. Each check captures the text after "SN" on a model line
 * and also needs a second pattern to be found in the output. A successful match is reported with
 * the fixed Patton vendor and SmartNode type.
 */
package net.dravevan.core.drivers.vendors.patton;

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

public final class PattonSmartnodeDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(PattonSmartnodeDiscoveryDriver.class);
    private static final Pattern PHASE2_REGEX = Pattern.compile("SIP");
    /**
     * Case-insensitive and applied per line, it accepts SmartNode, Smart-Node, Smart Node or
     * Smart_Node after a "Model Description" label, with any horizontal spacing around the colon.
     */
    private static final Pattern PHASE2_REGEX_2 = Pattern.compile("(?im)^\\h*Model Description\\h*:\\h*Smart[- _]?Node");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return PattonSmartnodeSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    /*
    * Check server SSH identity for Patton SSH string
    */
    @Override
    public boolean serverIdentityCheck(final String identity) {
        // The match is case-sensitive and needs only a substring, and a null identity would throw
        // NullPointerException.
        return identity.contains("InalpSSH") || identity.contains("PattonSSH");
    }

    @Override
    protected Phase2Configuration phase2Configuration() {

        // The checks are added in this order. The first sends show version: "Product Name :
        // SN4120/JS" captures "4120/JS", needs a space or tab on each side of the colon, and also
        // requires the literal "SIP". The second sends show system: "Model: SN5301" captures
        // "5301" with optional spacing, and also requires PHASE2_REGEX_2.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        "show version",
                        Matchers.regexp("Product ?[Nn]ame\\h+:\\h+SN(.+)"),
                        20,
                        PHASE2_REGEX))
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        "show system",
                        Matchers.regexp("(?im)\\h*Model\\h*:\\h*SN(.+)$"),
                        20,
                        PHASE2_REGEX_2))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.PATTON, DeviceType.PATTON_SMARTNODE);
    }
}
