/*
 * Identifies F5 BIG-IP and BIG-IQ devices in two phases. Phase 1 scores the session by its prompt
 * and a "Last login" banner. Phase 2 runs a shell command and a TMOS command whose output must
 * name the product. The result builder then maps the product name to a device type, and the driver
 * shares F5TmosSpecification with the backup driver.
 */
package net.dravevan.core.drivers.vendors.f5;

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

public final class F5TmosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(F5TmosDiscoveryDriver.class);

    /**
     * Requires text after "Last login: " that ends in an H:M:S time, a space and a number.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("Last login: .+ \\d+:\\d+:\\d+ \\d+");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return F5TmosSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // The prompt check is given potential 20 and the optional banner search potential 10.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Either check can confirm the device; each has weight 20. The capture group in both
        // regexes holds BIG-IP or BIG-IQ, the only two strings discoveredType accepts.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("cat /etc/f5-release", Matchers.regexp("(BIG-IP|BIG-IQ) .+"), 20))
                .p2check(Phase2Configuration.P2Check.match("show sys version", Matchers.regexp("Product.+(BIG-IP|BIG-IQ)"), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // The second argument is null, so there is no fixed type and discoveredType chooses one
        // from the model. The comparison is exact: "big-ip" or any other string throws
        // IllegalStateException, and a null model would fail at equals.
        return new SimpleResultBuilder(DeviceVendor.F5, null) {
            @Override
            public DeviceType discoveredType(String model) {
                if (model.equals("BIG-IP")) {
                    return DeviceType.F5_BIGIP;
                }

                if (model.equals("BIG-IQ")) {
                    return DeviceType.F5_BIGIQ;
                }

                throw new IllegalStateException("Unsupported device type!");
            }
        };
    }
}
