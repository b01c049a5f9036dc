/*
 * Assembles a device family specification for Edgecore switches from four prompt definitions and a
 * device type given by a subclass constructor. build merges these with fixed settings: enable and
 * configure modes with generic commands, pagination switched on with two paging styles, and a
 * remover that deletes two kinds of paging banner from output. Subclasses construct one object and
 * keep the result of build.
 */
package net.dravevan.core.drivers.vendors.edgecore;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

abstract class AbstractEdgecoreSwitchSpecification {

    private final AbstractPromptDefinition basePrompt;
    private final AbstractPromptDefinition enabledPrompt;
    private final AbstractPromptDefinition sectionPrompt;
    private final AbstractPromptDefinition configurePrompt;
    private final DeviceType deviceType;
    /**
     * Each call makes a new specification from the stored fields, which only the constructor sets.
     */
    DeviceFamilySpecification build(){
        // Both pagination styles are registered. The remover replaces two patterns with nothing: a
        // "---...page...line...---" banner followed by exactly 69 spaces, and "---More---"
        // followed by exactly 10 spaces.
        return DeviceFamilySpecification
                .builder()
                .compatibleDevice(deviceType)
                .basePrompt(basePrompt)
                .enablePrompt(enabledPrompt)
                .sectionPrompt(sectionPrompt)
                .configurePrompt(configurePrompt)
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .pagination(CommonPagination.PAGE_LINE_QUIT)
                .paginationRemover(PaginationRemoverImpl
                        .builder()
                        .paginationRegex("---.+page.+line.+--- {69}")
                        .replaceWith("")
                        .paginationRegex("---More--- {10}")
                        .replaceWith("")
                        .build())
                .build();
    }

    /**
     * Stores the arguments as given, for build to read later.
     */
    public AbstractEdgecoreSwitchSpecification(final AbstractPromptDefinition basePrompt, final AbstractPromptDefinition enabledPrompt, final AbstractPromptDefinition sectionPrompt, final AbstractPromptDefinition configurePrompt, final DeviceType deviceType) {
        this.basePrompt = basePrompt;
        this.enabledPrompt = enabledPrompt;
        this.sectionPrompt = sectionPrompt;
        this.configurePrompt = configurePrompt;
        this.deviceType = deviceType;
    }
}
