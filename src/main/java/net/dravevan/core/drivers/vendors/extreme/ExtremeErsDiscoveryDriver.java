/*
 * Recognises Ethernet Routing Switch devices and decides whether each is the Extreme or the Avaya
 * variant. A per-thread DeviceType is set from the login text before discovery, refined from the
 * static banner in discoveryHook while it is still unknown, read by the result builder, and
 * cleared in postDiscoveryCleanUp. These steps must therefore run in that order on one thread.
 * Keeping the value per thread means concurrent discoveries through the same instance each see
 * their own type.
 */
package net.dravevan.core.drivers.vendors.extreme;

import java.io.IOException;
import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.service.discovery.DiscoveryData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class ExtremeErsDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ExtremeErsDiscoveryDriver.class);
    /**
     * Finds a vendor name in the early text, such as "Avaya", "Extreme" or "Extreme Networks", in
     * any case.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)(?:Avaya|Extreme ?(?:networks)?)");
    /**
     * Captures the model after the product name, up to the first space, tab, comma or line end.
     * For example, "Ethernet Routing Switch 4850GTS-PWR+, HW" gives "4850GTS-PWR+". The inline
     * (?m) lets $ stop at the end of a line rather than only at the end of the whole text.
     */
    private static final Pattern ERS_REGEX =
            Pattern.compile("(?i)(?:Ethernet Routing Switch|ERS) (.+?)(?m)(?:[\\h,]|$)");

    /**
     * Holds the type for the discovery running on the current thread. After preDiscoveryHook has
     * run it is UNKNOWN, EXTREME_ERS or AVAYA_ERS; before that it is null.
     */
    private final ThreadLocal<DeviceType> initData = new ThreadLocal<>();

    @Override
    protected void preDiscoveryHook(DeviceCommandLine cli) throws IOException {
        // The login text is lower-cased so the checks below ignore case. The value is reset to
        // UNKNOWN first, so nothing left from an earlier run on this thread carries over.
        String deviceType = cli.getLoginData().toLowerCase();
        initData.set(DeviceType.UNKNOWN);

        // Extreme is checked first, so text naming both vendors is taken as Extreme.
        if (deviceType.contains("extreme")) {
            initData.set(DeviceType.EXTREME_ERS);
        } else if (deviceType.contains("avaya")) {
            initData.set(DeviceType.AVAYA_ERS);
        }
    }

    @Override
    protected DriverAnalysisResult discoveryHook(
            CliOutputCollector oc, int previousPotential, DiscoveryData discoveryData
    ) throws IOException, InterruptedException {
        // Requires preDiscoveryHook to have run on this thread; otherwise get() returns null and
        // the equals call throws.
        if (initData.get().equals(DeviceType.UNKNOWN)) {
            String discoveryVendorCommand = "show banner static";
            try {
                // Falls back to the banner only when the login text named no vendor. The same
                // order applies here, with Extreme checked before Avaya.
                String outputBanner = oc.getOutputOf(discoveryVendorCommand).getOutput().toLowerCase();

                if (outputBanner.contains("extreme")) {
                    initData.set(DeviceType.EXTREME_ERS);
                } else if (outputBanner.contains("avaya")) {
                    initData.set(DeviceType.AVAYA_ERS);
                }
            } catch (UnsupportedCommandException | PermissionDeniedException ignored) {
                //proceed with discovery
            }

            // When neither the login text nor the banner names a vendor, a result with potential 0
            // is returned. In every other case the method returns null and gives no result of its
            // own.
            if (initData.get().equals(DeviceType.UNKNOWN)) {
                return DriverAnalysisResult.builder()
                        .potential(0) // exact vendor data not present, discovery cannot continue
                        .build();
            }
        }
        return null;
    }

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ExtremeErsSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 10))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(ERS_REGEX, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Enable mode is required for this phase. The ERS pattern is appended to a sysDescr or
        // sysDescription label, so "sysDescr: Ethernet Routing Switch 4850GTS-PWR+, HW" captures
        // "4850GTS-PWR+".
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match("show sys-info",
                        Matchers.regexp("(?i)sysDescr(?:iption)?\\h?:\\h+" + ERS_REGEX.pattern()),
                        20
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Vendor and type are passed as null here; both are derived from the thread's value
        // instead. discoveredVendor reads the field that discoveredType sets, so discoveredType
        // must be called first, or deviceType is null and equals throws. The model argument is
        // ignored, and an UNKNOWN type maps to a null vendor.
        return new SimpleResultBuilder(null, null) {

            DeviceType deviceType;

            @Override
            public DeviceVendor discoveredVendor() {
                if (deviceType.equals(DeviceType.EXTREME_ERS)) {
                    return DeviceVendor.EXTREME;
                }

                if (deviceType.equals(DeviceType.AVAYA_ERS)) {
                    return DeviceVendor.AVAYA;
                }

                return null;
            }

            @Override
            public DeviceType discoveredType(String model) {
                DeviceType dt = initData.get();
                this.deviceType = dt;
                return dt;
            }
        };
    }

    @Override
    protected void postDiscoveryCleanUp() {
        // Removes the value so the thread does not keep it after this discovery. preDiscoveryHook
        // sets it again at the next start.
        initData.remove();
    }
}
