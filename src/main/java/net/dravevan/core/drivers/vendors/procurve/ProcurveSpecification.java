/*
 * Describes the HP ProCurve family as one shared DeviceFamilySpecification, built once when the
 * class loads and handed out by getInstance. It covers both the Aruba and HP ProCurve device
 * types, with two menus, generic prompts, generic enable and configure commands, and paging. The
 * backup and discovery drivers in this package each return this same object from
 * deviceSpecification.
 */
package net.dravevan.core.drivers.vendors.procurve;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.menu.registry.ProcurveMainMenu;
import net.dravevan.core.cli.menu.registry.ProcurveStackMenu;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;

public final class ProcurveSpecification implements DeviceFamilySpecBuilder {

    private static final Logger log = LoggerFactory.getLogger(ProcurveSpecification.class);

    /**
     * Assigned exactly once, in the static block, so every getInstance call from any driver gets
     * the same object.
     */
    private static final DeviceFamilySpecification instance;

    static {
        instance = new ProcurveSpecification().build();
    }

    /**
     * Runs only on the throwaway instance that the static block creates.
     */
    private DeviceFamilySpecification build() {
        // The pagination text contains no regex metacharacters, so it matches the pager line "--
        // MORE --, next page: Space, next line: Enter, quit: Control-C" literally, and
        // replaceWith("") deletes it from captured output.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.ARUBA_PROCURVE)
                .compatibleDevice(DeviceType.HP_PROCURVE)
                .menu(new ProcurveMainMenu())
                .menu(new ProcurveStackMenu())
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.PAGE_LINE_QUIT)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("-- MORE --, next page: Space, next line: Enter, quit: Control-C")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
