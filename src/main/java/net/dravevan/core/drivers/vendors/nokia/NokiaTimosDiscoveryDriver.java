/*
 * Identifies Nokia TiMOS devices in two phases. Phase 1 checks the prompt with potential 10, plus
 * an optional find of Nokia or Alcatel weighted 30. Phase 2 sends show system information and
 * expects a System Type line. A match yields vendor NOKIA with type NOKIA_TIMOS, and the driver
 * asks that other drivers be excluded.
 */
package net.dravevan.core.drivers.vendors.nokia;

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
 * Device discovery driver for all models which run Nokia TIMOS OS.
 */
public final class NokiaTimosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(NokiaTimosDiscoveryDriver.class);

    /**
     * A case-sensitive find anywhere in the text, so 'NOKIA' or 'alcatel' would not match.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("Nokia|Alcatel");

    // show system information
    //==============================================================================
    //System Information
    //==============================================================================
    //System Contact       :
    //System Location      :
    //System Coordinates   :
    //System Up Time       : 3 days, 19:55:11.40 (hr:min:sec)
    //
    //System Type          : 7750 SR-12
    private static final Pattern PHASE2_DEVICE_INFO_REGEX = Pattern.compile("(?m)^(?-m)System Type\\h+:\\h*(.+)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NokiaTimosSpecification.getInstance();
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
        // On the sample output above, the System Type line captures '7750 SR-12'. The check is
        // weighted 30.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show system information", Matchers.regexp(PHASE2_DEVICE_INFO_REGEX), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.NOKIA, DeviceType.NOKIA_TIMOS);
    }

    @Override
    public boolean excludeOtherDriversOnMatch() {
        // Returning true asks that other drivers be excluded once this one matches.
        return true;
    }
}
