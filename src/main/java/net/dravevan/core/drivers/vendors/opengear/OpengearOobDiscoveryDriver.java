/*
 * Discovery for the newer Opengear OOB family, which tells console servers from operations
 * managers by model name. Phase 1 scores only the prompt, worth 20. Phase 2 runs ogcli get
 * system/info and needs a model_name line, worth 30. The captured model then selects the device
 * type in the result builder, since no type is fixed up front.
 */
package net.dravevan.core.drivers.vendors.opengear;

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

public class OpengearOobDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(OpengearOobDiscoveryDriver.class);

    /**
     * Case-sensitive. It needs indentation before model_name and allows an optional quote on each
     * side, so an indented model_name="OM2299-A" captures OM2299-A. Only models starting with
     * OM12, OM22 or CM81 match.
     */
    private static final Pattern MODEL_REGEX = Pattern.compile("(?m)^\\h+model_name=\"?((?:OM[12]2|CM81).+?)\"?\\h*$");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public final DeviceFamilySpecification deviceSpecification() {
        return OpengearOobSpecification.getInstance();
    }

    @Override
    protected final Phase1Configuration phase1Configuration() {
        return Phase1Configuration
                .builder()
                .checkPrompt(true)
                .promptPotential(20)
                .build();
    }

    @Override
    protected final Phase2Configuration phase2Configuration() {
        return Phase2Configuration
                .builder()
                .p2check(P2Check.match("ogcli get system/info", Matchers.regexp(MODEL_REGEX), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // The type is passed as null because discoveredType derives it from the model. A model
        // captured by MODEL_REGEX starts with OM or CM, so it takes one of the first two branches.
        return new SimpleResultBuilder(DeviceVendor.OPENGEAR, null) {

            @Override
            public DeviceType discoveredType(String model) {
                if (model.toLowerCase().startsWith("cm")) {
                    return DeviceType.OPENGEAR_OOB_CONSOLE_SERVER;
                } else if (model.toLowerCase().startsWith("om")) {
                    return DeviceType.OPENGEAR_OOB_OPERATIONS_MANAGER;
                } else {
                    throw new RuntimeException("Unhandled result in device type identification");
                }
            }
        };
    }
}
