/*
 * Assembles the DeviceFamilySpecification for the Comware family. Subclasses name their compatible
 * device types and call build(), which combines three prompt definitions, enable mode with the H3C
 * enable command, pagination settings, pagination removers and a raw-output hook. The prompts come
 * from either the no-argument constructor, which uses the H3C defaults, or the three-argument one,
 * which takes prompts from the subclass. Configure mode is turned off, and the pre-enable hook is
 * null unless a subclass overrides it.
 */
package net.dravevan.core.drivers.vendors.comware;

import java.util.Set;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.cli.prompts.base.H3cBasePrompt;
import net.dravevan.core.cli.prompts.enable.H3cEnablePrompt;
import net.dravevan.core.cli.prompts.section.H3cSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;

public abstract class AbstractComwareSpecification {

    private static final Logger log = LoggerFactory.getLogger(AbstractComwareSpecification.class);

    /**
     * Prefix shared by all three pagination-removal patterns in build(). The leading " *" also
     * takes any run of spaces before the more marker.
     */
    private final static String PAGINATION_REGEX = " *---- More ----";

    private final AbstractPromptDefinition basePrompt;
    private final AbstractPromptDefinition enabledPrompt;
    private final AbstractPromptDefinition sectionPrompt;

    protected abstract Set<DeviceType> getCompatibleDevices();

    /**
     * Only output that contains a line feed is changed. In that case every \r\r\r\n becomes
     * \r\r\n, so "a\r\r\r\nb" turns into "a\r\r\nb". The terminal width argument is not used.
     */
    private final DeviceFamilySpecification.DriverSpecRawOutputFormatHook RAW_OUTPUT_HOOK = (retrievedData, cliTerminalWidth) -> {
        String output = retrievedData;

        // collapse a tripled carriage return before a line feed into a doubled one
        if (output.contains("\n")) {
            output = output.replace("\r\r\r\n", "\r\r\n");
        }

        return output;
    };

    /**
     * The prompt fields are final, so each constructor must set all three before build() reads
     * them.
     */
    protected AbstractComwareSpecification() {
        this.basePrompt = new H3cBasePrompt();
        this.enabledPrompt = new H3cEnablePrompt();
        this.sectionPrompt = new H3cSectionPrompt();
    }

    /**
     * Each remover pattern is replaced with nothing. The first removes the marker followed by one
     * or more line feeds and a line of spaces, the second the marker followed by 42 spaces, and
     * the third the marker followed by 16 spaces. If the patterns run in the order listed, the
     * 42-space form has to come before the 16-space form. Otherwise the 16-space pattern would
     * match the start of a 42-space run and leave 26 spaces behind.
     */
    protected DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevices(getCompatibleDevices())
                .basePrompt(basePrompt)
                .enablePrompt(enabledPrompt)
                .sectionPrompt(sectionPrompt)

                .supportsEnableMode(true)
                .preEnableSwitchHook(preEnableSwitchHook())
                .enableCommand(DeviceEnableCommand.H3C)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .driverSpecRawOutputFormatHook(RAW_OUTPUT_HOOK)

                .paginationRemover(
                        PaginationRemoverImpl.builder()
                                .paginationRegex(PAGINATION_REGEX + "\\n+ +\\n")
                                .replaceWith("")

                                .paginationRegex(PAGINATION_REGEX + " {42}")
                                .replaceWith("")

                                .paginationRegex(PAGINATION_REGEX + " {16}")
                                .replaceWith("")

                                .build())

                .build();
    }

    /**
     * The base class returns null, so the specification gets no pre-enable hook unless a subclass
     * overrides this method.
     */
    protected DeviceFamilySpecification.ModeSwitchHook preEnableSwitchHook() {
        return null;
    }

    /**
     * Lets a subclass replace all three H3C prompt definitions with its own.
     */
    protected AbstractComwareSpecification(final AbstractPromptDefinition basePrompt,
                                           final AbstractPromptDefinition enabledPrompt,
                                           final AbstractPromptDefinition sectionPrompt) {
        this.basePrompt = basePrompt;
        this.enabledPrompt = enabledPrompt;
        this.sectionPrompt = sectionPrompt;
    }
}
