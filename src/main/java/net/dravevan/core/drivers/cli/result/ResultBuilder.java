package net.dravevan.core.drivers.cli.result;

import java.util.regex.MatchResult;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Turns a discovery match into model, type and vendor. Callers ask in that order: model, then
 * type of that model, then vendor.
 */
public interface ResultBuilder {

    String discoveredModel(MatchResult result);

    DeviceType discoveredType(String model);

    DeviceVendor discoveredVendor();
}
