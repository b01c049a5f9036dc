/*
 * Builds the single Netonix switch family description once, at class initialisation, and
 * getInstance returns that same object to the Netonix drivers. It sets the prompts for each CLI
 * mode, the enable and configure commands, and the paging markers along with how to remove them.
 * It also adds an extra output terminator for the configuration-change confirmation.
 */
package net.dravevan.core.drivers.vendors.netonix;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.prompts.base.NetonixBasePrompt;
import net.dravevan.core.cli.prompts.configure.NetonixConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.NetonixEnablePrompt;
import net.dravevan.core.cli.prompts.section.NetonixSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Implementation for Netonix switches.
 *
 */
public final class NetonixSwitchSpecification implements DeviceFamilySpecBuilder {

    /**
     * Matches the device's request to press ENTER after a configuration change, in any case.
     * Because $ has no multiline flag, at most 150 characters may follow the phrase before the end
     * of the checked text. This terminator supplies no continuation string and expects no prompt
     * afterwards.
     */
    private static final CliOutputTermination CONFIG_CHANGE_CONFIRM = new CliOutputTermination() {
        @Override
        public Pattern getRegex() {
            return Pattern.compile("(?i)ENTER to confirm configuration change.{0,150}$");
        }

        @Override
        public String sendToContinue(String submissionSequence) {
            return null;
        }

        @Override
        public boolean continuesToPrompt() {
            return false;
        }

        @Override
        public String getSpecificationName() {
            return NetonixSwitchSpecification.class.getSimpleName();
        }
    };

    /**
     * Must stay below CONFIG_CHANGE_CONFIRM, because static fields initialise in textual order and
     * build reads that field. Moving this line up would pass null to outputTermination.
     */
    private static final DeviceFamilySpecification instance = new NetonixSwitchSpecification().build();

    private DeviceFamilySpecification build() {
        // In the pagination remover, each paginationRegex pairs with the replaceWith that follows
        // it. Both pairs drop " --More--" together with a trailing run of nine or thirteen spaces.
        return DeviceFamilySpecification.builder()
                // device/vendor/OS basic information
                .compatibleDevice(DeviceType.NETONIX_SWITCH)
                // session related requisites
                .basePrompt(new NetonixBasePrompt())
                .enablePrompt(new NetonixEnablePrompt())
                .sectionPrompt(new NetonixSectionPrompt())
                .configurePrompt(new NetonixConfigurePrompt())
                // interaction mode support + commands to enter the modes
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.NETONIX)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC)
                // instructions for handling CLI pagination
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .outputTermination(CONFIG_CHANGE_CONFIRM)
                // used pagination remover
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex(" --More-- {9}")
                        .replaceWith("")
                        .paginationRegex(" --More-- {13}")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
