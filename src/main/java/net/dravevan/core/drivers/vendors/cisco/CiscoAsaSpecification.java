/*
 * Defines the single CISCO_ASA specification with ASA-specific base, enable, configure and section
 * prompts and the generic enable and terminal-configure commands. Paging goes through
 * BASIC_MORE_VARIANT_1 with one remover pattern. The object is built at class initialization and
 * shared through getInstance.
 */
package net.dravevan.core.drivers.vendors.cisco;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.CiscoAsaBasePrompt;
import net.dravevan.core.cli.prompts.configure.CiscoAsaConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.CiscoAsaEnablePrompt;
import net.dravevan.core.cli.prompts.section.CiscoAsaSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class CiscoAsaSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new CiscoAsaSpecification().build();

    /**
     * The remover pattern has no (?i) flag and is literal apart from \h*. So "   <--- More --->"
     * is removed with its leading blanks, while a lower-case "<--- more --->" or the generic
     * "--More--" marker stays in the text. Unlike most specifications here, it does not carry the
     * two "--more--" patterns.
     */
    private DeviceFamilySpecification build() {
        // CiscoAsaDeclarativeBackupDriver applies the remover to the finished backup.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CISCO_ASA)
                .basePrompt(new CiscoAsaBasePrompt())
                .enablePrompt(new CiscoAsaEnablePrompt())
                .configurePrompt(new CiscoAsaConfigurePrompt())
                .sectionPrompt(new CiscoAsaSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("\\h*<--- More --->").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
