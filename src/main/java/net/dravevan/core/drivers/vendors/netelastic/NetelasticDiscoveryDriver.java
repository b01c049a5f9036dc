/*
 * Recognises netElastic vBNG systems during discovery. Phase 1 checks the prompt. Phase 2 runs two
 * commands, each matched against the same model regex: one pipes "show sys-info | nomore" into
 * confd_cli from a shell, and the other sends "show sys-info" directly. A match is reported with
 * the netElastic vendor and vBNG device type.
 */
package net.dravevan.core.drivers.vendors.netelastic;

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

import static net.sf.expectit.matcher.Matchers.regexp;

@Slf4j
public final class NetelasticDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Case-insensitive. It needs "netelastic" at a line start after optional blanks, then a space,
     * '-' or '_', then captures from "vBNG" to the end of the line. For example, "netelastic-vBNG
     * 1.2" captures "vBNG 1.2".
     */
    private static final Pattern MODEL_MATCHER = Pattern.compile(
        "(?im)^(?-m)\\h*netelastic[\\h\\-_](vBNG.+)"
    );

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NetelasticSpecification.getInstance();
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
            .p2check(Phase2Configuration.P2Check.match("echo 'show sys-info | nomore' | confd_cli -n",
                regexp(MODEL_MATCHER), 40
            ))
            .p2check(Phase2Configuration.P2Check.match("show sys-info",
                regexp(MODEL_MATCHER), 30
            ))
            .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Vendor and type match the compatible device in NetelasticSpecification.
        return new SimpleResultBuilder(DeviceVendor.NETELASTIC, DeviceType.NETELASTIC_VBNG);
    }
}
