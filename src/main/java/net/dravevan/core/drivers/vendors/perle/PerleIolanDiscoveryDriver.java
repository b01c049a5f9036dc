/*
 * Identifies Perle IOLAN devices and sorts them into one of three device types. Phase 2 sends show
 * hardware and matches a Hardware Name line that starts with IOLAN. The result builder keeps the
 * match it is given in discoveredModel and reads that same match in discoveredType. For that
 * reason the model must be resolved first, on the same builder instance.
 */
package net.dravevan.core.drivers.vendors.perle;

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

/**
 * Perle IoLAN discovery driver
 */
public final class PerleIolanDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private final static Logger log = LoggerFactory.getLogger(PerleIolanDiscoveryDriver.class);

    /**
     * Case-insensitive. The lazy group ends at the first line end because (?m) is switched on just
     * before $, so "Hardware Name   IOLAN SDS16C" captures "IOLAN SDS16C".
     */
    private final static Pattern MODEL_REGEX = Pattern.compile("(?i)Hardware Name\\h+(IOLAN.+?)(?m)$");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return PerleIolanSpecification.getInstance();
    }

    /*
    * Phase1 configuration settings for Perle IoLAN devices
    */
    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    /*
    * Phase2 configuration settings for Perle IoLAN devices
    */
    @Override
    protected Phase2Configuration phase2Configuration() {

        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match(
                        "show hardware",
                        Matchers.regexp(MODEL_REGEX),
                        30
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // The device type is passed as null because discoveredType below picks the type from the
        // stored match.
        return new SimpleResultBuilder(DeviceVendor.PERLE, null) {

            // Set only by discoveredModel. Until then it is null, and discoveredType would throw
            // NullPointerException.
            MatchResult r;

            @Override
            public DeviceType discoveredType(String model) {

                // Tests the whole match, not the model argument, in the order sds, scs, sts. For
                // example, "IOLAN SCS16" lowercased contains "scs" and gives PERLE_SCS.
                if (r.group().toLowerCase().contains("sds"))
                    return DeviceType.PERLE_SDS;
                else if (r.group().toLowerCase().contains("scs"))
                    return DeviceType.PERLE_SCS;
                else if (r.group().toLowerCase().contains("sts"))
                    return DeviceType.PERLE_STS;

                // Reached when an IOLAN name contains none of the three substrings.
                throw new RuntimeException("Unhandled result in device type identification");
            }

            @Override
            public String discoveredModel(MatchResult result) {
                // Stored before delegating so that a later discoveredType call on this builder can
                // inspect it.
                r = result;
                return super.discoveredModel(result);
            }
        };

    }

}
