/*
 * Defines one shared specification for five IronWare device types: ICX, MLXE, NetIron, TurboIron
 * and FastIron. It sets the generic base, enable, configure and section prompts and the generic
 * enable and terminal-configure commands. Paging uses MORE_LINE_QUIT plus a remover that strips
 * the pager line. The object is built once at class initialization and handed out by getInstance.
 */
package net.dravevan.core.drivers.vendors.brocade;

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

public final class IronwareIcxMlxeSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new IronwareIcxMlxeSpecification().build();

    /**
     * In the remover pattern, \h* eats any leading blanks and each lazy .+? stops at the next
     * literal comma, taking "Space" and then "Return key". Then \S+ takes "Control-c". A quit key
     * shown with a space, such as "Control c", would leave " c" behind. (?i) ignores case, and the
     * match is replaced with an empty string.
     */
    private DeviceFamilySpecification build() {
        // IronWare pages with "--More--, next page: Space, next line: Return key, quit: Control-c".
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.BROCADE_ICX)
                .compatibleDevice(DeviceType.BROCADE_MLXE)
                .compatibleDevice(DeviceType.BROCADE_NETIRON)
                .compatibleDevice(DeviceType.BROCADE_TURBOIRON)
                .compatibleDevice(DeviceType.BROCADE_FASTIRON)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.MORE_LINE_QUIT)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)\\h*--More--, next page: .+?, next line: .+?, quit: \\S+").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
