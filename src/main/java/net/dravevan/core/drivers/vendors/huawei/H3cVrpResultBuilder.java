package net.dravevan.core.drivers.vendors.huawei;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.result.ResultBuilder;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Result builder of the Huawei Comware and VRP drivers. The model is group 1 without a trailing
 * " switch" / " routing switch"; the type is the switch type when the full text names a switch.
 * The full text is kept per thread, because one driver instance serves concurrent discoveries.
 */
public class H3cVrpResultBuilder implements ResultBuilder {

    public enum OS { COMWARE, VRP }

    private static final Pattern MODEL_REGEX = Pattern.compile("(?i)(.+?) (?:routing )?switch.*");

    private final OS os;
    private final ThreadLocal<String> fullModel = new ThreadLocal<>();

    public H3cVrpResultBuilder(OS os) {
        this.os = os;
    }

    @Override
    public String discoveredModel(MatchResult result) {
        String full = result.group(1);
        fullModel.set(full);
        Matcher matcher = MODEL_REGEX.matcher(full);
        return matcher.matches() ? matcher.group(1) : full;
    }

    @Override
    public DeviceType discoveredType(String model) {
        String full = fullModel.get();
        fullModel.remove();
        boolean isSwitch = (full != null ? full : model).matches("(?i).*switch.*");
        if (os == OS.COMWARE) {
            return isSwitch ? DeviceType.HUAWEI_COMWARE_SWITCH : DeviceType.HUAWEI_COMWARE_OTHER;
        }
        return isSwitch ? DeviceType.HUAWEI_VRP_SWITCH : DeviceType.HUAWEI_VRP;
    }

    @Override
    public DeviceVendor discoveredVendor() {
        return DeviceVendor.HUAWEI;
    }
}
