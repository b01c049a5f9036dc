package net.dravevan.core.drivers.cli.result;

import java.util.regex.MatchResult;

import lombok.Getter;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Model is group 1 of the match; vendor and type are fixed (either may be null, for subclasses
 * that work them out).
 */
@Getter
public class SimpleResultBuilder implements ResultBuilder {
    private final DeviceVendor vendor;
    private final DeviceType type;

    public SimpleResultBuilder(DeviceVendor vendor, DeviceType type) {
        this.vendor = vendor;
        this.type = type;
    }

    @Override
    public String discoveredModel(MatchResult result) {
        return result.group(1);
    }

    @Override
    public DeviceType discoveredType(String model) {
        return type;
    }

    @Override
    public DeviceVendor discoveredVendor() {
        return vendor;
    }
}
