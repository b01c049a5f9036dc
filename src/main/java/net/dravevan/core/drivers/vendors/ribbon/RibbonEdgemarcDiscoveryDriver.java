/*
 * Recognises a Ribbon Edgemarc device by reading two files through the shell rather than by
 * matched phase 2 commands: the phase 2 check is ignored and discoveryHook does the work. It first
 * reads /etc/vendor and needs a vendor=edgewater or vendor=ribbon line, then reads /etc/platform
 * and takes the word after platform= as the model. If either step fails, through a denied or
 * unsupported command or through no match, the hook returns the empty result. When both succeed it
 * adds 30 to the phase 1 potential and reports vendor RIBBON, type EDGEMARC and the model.
 */
package net.dravevan.core.drivers.vendors.ribbon;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.discovery.DiscoveryData;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Implementation of the {@link net.dravevan.core.drivers.DiscoveryDriver} for device discovery for an Ribbon Edgemarc
 * device family using a configurable CLI driver.
 */
@Slf4j
public final class RibbonEdgemarcDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return RibbonEdgemarcSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    public int maxInteractivePotential() {
        return 30;
    }

    /**
     * An ignored check leaves phase 2 to discoveryHook below.
     */
    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.ignored())
                .build();
    }

    /**
     * No builder is supplied, because discoveryHook builds the DriverAnalysisResult itself with
     * vendor, type and model.
     */
    @Override
    protected ResultBuilder resultBuilder() {
        return null;
    }

    /**
     * Vendor is checked before model, so /etc/platform is read only once /etc/vendor has matched.
     * IOException and InterruptedException from either read propagate to the caller.
     */
    @Override
    protected DriverAnalysisResult discoveryHook(
            final CliOutputCollector oc,
            final int previousPotential,
            final DiscoveryData discoveryData
    ) throws IOException, InterruptedException {

        String vendor = getVendor(oc, discoveryData.getAddress());

        if (vendor == null) {
            // if the correct response to vendor command is not present - vendor info missing - criteria not met
            // return empty result
            return DriverAnalysisResult.getEmptyResult();
        }

        String model = getModel(oc, discoveryData.getAddress());

        if (model == null) {
            // if the correct response to model command is not present - model info missing - criteria not met
            // return empty result
            return DriverAnalysisResult.getEmptyResult();
        }

        // For example, if previousPotential is 10, adding P2_POTENTIAL of 30 gives 40, reported
        // together with the model read from the platform line.
        return DriverAnalysisResult.builder()
                .potential(previousPotential + P2_POTENTIAL)
                .vendor(DeviceVendor.RIBBON)
                .type(DeviceType.EDGEMARC)
                .model(model)
                .build();
    }

    /**
     * Returns the whole matched line, such as vendor=ribbon, or null when the command is denied,
     * unsupported or its output has no matching line. The caller only tests the result for null.
     */
    private String getVendor(final CliOutputCollector oc, final String deviceAddress)
            throws IOException, InterruptedException {

        /*
            Retrieve the vendor information
         */
        CollectionResult vendorInfoResult;
        try {
            // Permission and unsupported-command failures are caught and turned into null. Other
            // IOExceptions are not caught here.
            vendorInfoResult = oc.getOutputOf(PHASE2_COMMAND_PATH_VENDOR);
        } catch (PermissionDeniedException e) {
            log.trace("Permission denied while executing vendor command '{}' on device: '{}'",
                    PHASE2_COMMAND_PATH_VENDOR, deviceAddress, e);

            return null;
        } catch (UnsupportedCommandException e) {
            log.trace("Unsupported command '{}' for retrieving vendor information on device: '{}'",
                    PHASE2_COMMAND_PATH_VENDOR, deviceAddress, e);

            return null;
        }

        log.debug("Successfully retrieved vendor information with command '{}' on device: '{}'",
                PHASE2_COMMAND_PATH_VENDOR, deviceAddress);

        /*
            Check the response and match the vendor
         */

        Matcher vendorMatcher = VENDOR_PATTERN.matcher(vendorInfoResult.getOutput());

        // In multiline mode, find accepts the vendor line anywhere in the output, so lines before
        // or after it don't matter. The value must be exactly edgewater or ribbon, in any case.
        if (!vendorMatcher.find()) {
            log.debug("Vendor pattern not found in output: '{}' on device: '{}'",
                    vendorInfoResult.getOutput(), deviceAddress);

            return null;
        }

        /*
            Return the matched vendor
         */

        log.debug("Vendor information matched successfully for pattern '{}' on device: '{}'",
                VENDOR_PATTERN, deviceAddress);

        return vendorMatcher.group();
    }

    /**
     * Mirrors getVendor but returns only capture group 1, so platform=abc123 yields abc123. A null
     * result has the same three causes as in getVendor.
     */
    private String getModel(final CliOutputCollector oc, final String deviceAddress)
            throws IOException, InterruptedException {

        /*
            Retrieve the model information
         */

        CollectionResult modelResult;
        try {
            modelResult = oc.getOutputOf(PHASE2_COMMAND_PATH_MODEL);
        } catch (PermissionDeniedException e) {
            log.trace("Permission denied while executing model command '{}' on device: '{}'",
                    PHASE2_COMMAND_PATH_MODEL, deviceAddress, e);

            return null;
        } catch (UnsupportedCommandException e) {
            log.trace("Unsupported command '{}' for retrieving model information on device: '{}'",
                    PHASE2_COMMAND_PATH_MODEL, deviceAddress, e);

            return null;
        }

        log.debug("Successfully retrieved model information with command '{}' on device: '{}'",
                PHASE2_COMMAND_PATH_MODEL, deviceAddress);

        /*
            Check the response and match the model
         */

        Matcher modelMatcher = MODEL_PATTERN.matcher(modelResult.getOutput());

        if (!modelMatcher.find()) {
            log.debug("Model pattern not found in output: '{}' on device: '{}'",
                    modelResult.getOutput(), deviceAddress);

            return null;
        }

        /*
            Return the matched model
         */

        log.debug("Model information matched successfully for pattern '{}' on device: '{}'",
                MODEL_PATTERN, deviceAddress);

        return modelMatcher.group(1);
    }

    private static final String PHASE2_COMMAND_PATH_VENDOR = "cat /etc/vendor";
    private static final Pattern VENDOR_PATTERN = Pattern.compile("(?im)^vendor=(edgewater|ribbon)$");

    private static final String PHASE2_COMMAND_PATH_MODEL = "cat /etc/platform";
    /**
     * Because \w+ must run to the end of the line, a value holding a space, dash or dot fails to
     * match, and discovery then returns the empty result.
     */
    private static final Pattern MODEL_PATTERN = Pattern.compile("(?im)^platform=(\\w+)$");

    /**
     * Added to the incoming potential only when both vendor and model are found.
     */
    private static final int P2_POTENTIAL = 30;
}
