/*
 * Describes the CLI of ERS switches listed under both the Extreme and the Avaya device type. The
 * two types share one set of generic prompts, the generic enable and terminal configure commands,
 * and the same pager handling. It is built once when the class initializes, and getInstance
 * returns that one object.
 */
package net.dravevan.core.drivers.vendors.extreme;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class ExtremeErsSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new ExtremeErsSpecification().build();

    private DeviceFamilySpecification build() {
        // Two compatibleDevice calls register both types on one description. The pager pattern
        // needs at least one dash on each side, so "----More (q=Quit, space/return=Continue)----"
        // is removed with all its dashes. Between the dashes the text must match exactly apart
        // from letter case, single spaces and the comma included.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.EXTREME_ERS)
                .compatibleDevice(DeviceType.AVAYA_ERS)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.MORE_QUIT_CONTINUE)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)-+More \\(q=Quit, space/return=Continue\\)-+").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
