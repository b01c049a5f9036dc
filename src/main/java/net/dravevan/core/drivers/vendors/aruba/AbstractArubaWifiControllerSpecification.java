/*
 * Turns four prompt definitions and a device type into a DeviceFamilySpecification for Aruba
 * controller-style families. Subclasses pass their prompts to the constructor and call build() to
 * cache the result. Everything else is fixed here for those families: enable and configure mode
 * with the generic commands, and More-style pagination with a remover for its footer.
 */
package net.dravevan.core.drivers.vendors.aruba;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

@SuppressWarnings("ThisEscapedInObjectConstruction")
abstract class AbstractArubaWifiControllerSpecification {

    private final AbstractPromptDefinition basePrompt;
    private final AbstractPromptDefinition enabledPrompt;
    private final AbstractPromptDefinition sectionPrompt;
    private final AbstractPromptDefinition configurePrompt;

    private final DeviceType compatibleDevice;

    DeviceFamilySpecification build() {
        // The pagination remover matches a case-insensitive 'more ... quit ... pageup ... search
        // ... repeat' footer with up to five trailing characters. It then expects a newline, a
        // line of 25 to 75 spaces and another newline, and replaces the whole block with an empty
        // string, so the captured output reads as one continuous text.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(compatibleDevice)
                .basePrompt(basePrompt)
                .enablePrompt(enabledPrompt)
                .sectionPrompt(sectionPrompt)
                .configurePrompt(configurePrompt)
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.MORE_QUIT_SEARCH_REPEAT)
                .paginationRemover(
                        PaginationRemoverImpl.builder()
                                .paginationRegex("(?i)-*?more.+quit.+pageup.+search.+repeat.{0,5}\\n {25,75}\\n")
                                .replaceWith("")
                                .build()
                )
                .build();
    }

    /**
     * No null checks are made. Whatever is passed is stored as is and handed straight to the
     * builder in build().
     */
    AbstractArubaWifiControllerSpecification(final AbstractPromptDefinition basePrompt,
                                             final AbstractPromptDefinition enabledPrompt,
                                             final AbstractPromptDefinition sectionPrompt,
                                             final AbstractPromptDefinition configurePrompt,
                                             final DeviceType compatibleDevice) {
        this.basePrompt = basePrompt;
        this.enabledPrompt = enabledPrompt;
        this.sectionPrompt = sectionPrompt;
        this.configurePrompt = configurePrompt;

        this.compatibleDevice = compatibleDevice;
    }
}
