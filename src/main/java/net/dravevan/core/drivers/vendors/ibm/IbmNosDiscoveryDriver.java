package net.dravevan.core.drivers.vendors.ibm;

import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.vendors.lenovo.LenovoNosDiscoveryDriver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * IBM RackSwitch and Flex System Fabric switches run the same NOS as the Lenovo ones, so only the
 * model pattern, the specification and the result differ.
 */
public final class IbmNosDiscoveryDriver extends LenovoNosDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(IbmNosDiscoveryDriver.class);
    /**
     * Group 1 is the model up to the first '.' or the line end, e.g. "IBM Networking Operating
     * System RackSwitch G8264" gives "G8264".
     */
    private static final Pattern MODEL_REGEX = Pattern.compile("IBM (?:Networking Operating System )?(?:Rack ?[Ss]witch|Flex ?System ?Fabric) (.+?)(?m)(?:\\.|$)(?-m)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return IbmNosSpecification.getInstance();
    }

    @Override
    protected Pattern getModelRegex() {
        return MODEL_REGEX;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // The whole match decides the type; it is kept per thread between model and type.
        return new SimpleResultBuilder(DeviceVendor.IBM, null) {

            private final ThreadLocal<Boolean> flexFabric = new ThreadLocal<>();

            @Override
            public String discoveredModel(MatchResult result) {
                String match = result.group().toLowerCase();
                flexFabric.set(match.contains("flex") && match.contains("fabric"));
                return super.discoveredModel(result);
            }

            @Override
            public DeviceType discoveredType(String model) {
                boolean fabric = Boolean.TRUE.equals(flexFabric.get());
                flexFabric.remove();
                return fabric ? DeviceType.IBM_FLEX_SYSTEM_FABRIC : DeviceType.IBM_RACKSWITCH;
            }
        };
    }
}
