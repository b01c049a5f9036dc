/*
 * Identifies a Brocade FOS switch from the prompt in phase 1, and from the numeric switchType
 * printed by switchShow in phase 2, without entering enable mode. The result builder turns that
 * number into a model name through FosSwitchTypeTranslator.
 */
package net.dravevan.core.drivers.vendors.brocade;

import java.util.regex.MatchResult;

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

public final class BrocadeFosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(BrocadeFosDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return BrocadeFosSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // Prompt value 20, with no vendor regex.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("switchShow",
                        Matchers.regexp("switchType:\\h+(\\d+)(?:\\.\\d*)?"), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.BROCADE, DeviceType.BROCADE_FOS) {
            @Override
            public String discoveredModel(MatchResult matchResult) {
                // Uses the int overload, so an unlisted type gives the text "Unknown" as the
                // model, not null or the raw number. Group 1 holds only digits, so an ordinary
                // value parses.
                return FosSwitchTypeTranslator.getSwitchName(Integer.parseInt(matchResult.group(1)));
            }
        };
    }

}
