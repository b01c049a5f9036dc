/*
 * Identifies Cisco Firepower devices on Fire Linux OS that run as virtual appliances, and picks a
 * device type from the hosting platform. Phase 1 adds two optional text checks to the prompt
 * check: one for the OS name and one for the platform phrase. Phase 2 runs "show version system".
 * It first tries a model line that names the platform, then a plain Firepower model line. The
 * captured model goes to discoveredType, which maps it to a type. FOR_VIRTUAL_APPLIANCE is used by
 * the phase 1 check, the phase 2 model regex and the phase 2 find check.
 */
package net.dravevan.core.drivers.vendors.cisco;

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

public final class CiscoFirepowerVmDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CiscoFirepowerVmDiscoveryDriver.class);

    /**
     * Case-insensitive, so "for VMware" and "FOR aws" both match. Its source text, inline flag
     * included, is spliced into the phase 2 model regex, because string concatenation uses
     * Pattern.toString.
     */
    private static final Pattern FOR_VIRTUAL_APPLIANCE = Pattern.compile("(?i)for (?:VMWare|AWS|KVM|Azure|GCP|OCI|OpenStack|HyperFlex|Nutanix)");
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)Cisco Fire Linux OS");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoFirepowerFireOsSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 10))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(FOR_VIRTUAL_APPLIANCE, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version system"
                        , Matchers.regexp("(?i)[Mm]odel\\h+:\\h+Cisco (Fire[Pp]ower(?: Threat Defense| TD)? " + FOR_VIRTUAL_APPLIANCE + ")")
                        , 40
                        , FOR_VIRTUAL_APPLIANCE))
                .p2check(Phase2Configuration.P2Check.match("show version system"
                        , Matchers.regexp("(?i)[Mm]odel\\h+:\\h+Cisco (Fire[Pp]ower(?: Threat Defense| TD)?)")
                        , 10))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CISCO, null) {
            @Override
            public DeviceType discoveredType(String model) {
                // Only VMware and AWS get their own types. A model ending "for VMware" gives the
                // VMware type. One ending "for Azure", or one with no platform at all, falls to
                // the generic Fire OS type.
                if (model.toLowerCase().contains("vmware")) {
                    return DeviceType.CISCO_FIREPOWER_FIRE_OS_VMWARE;
                } else if (model.toLowerCase().contains("aws")) {
                    return DeviceType.CISCO_FIREPOWER_FIRE_OS_AWS;
                } else {
                    return DeviceType.CISCO_FIREPOWER_FIRE_OS;
                }
            }
        };
    }
}
