/*
 * Builds one shared device-family specification for the UBNT_ER and UBNT_EDGEOS device types when
 * the class loads, and hands it out through getInstance. The static INSTANCE passes an enable
 * command and prompt but null configure arguments, so the result supports enable mode and not
 * configure mode. Every specification built here uses the EdgeOS base prompt and the same paging
 * setup, including a remover aimed at '--More--' markers.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import com.google.common.collect.Sets;

import java.util.Set;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.cli.prompts.base.UbntEdgeOsBasePrompt;
import net.dravevan.core.cli.prompts.enable.UbntEdgeOsEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingSuffix;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public class UbntEdgeOsSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built eagerly in a static initializer; because both configure arguments are null, the
     * configure branch inside build is skipped for this instance.
     */
    private static final DeviceFamilySpecification INSTANCE = (new UbntEdgeOsSpecification()).build(
            Sets.newHashSet(DeviceType.UBNT_ER, DeviceType.UBNT_EDGEOS),
            DeviceEnableCommand.UBNT_EDGEOS,
            new UbntEdgeOsEnablePrompt(),
            null,
            null
    );

    /**
     * Package-private, so the static initializer and same-package code can choose the device types
     * and optional modes; each call starts from a fresh builder and returns a new specification.
     */
    DeviceFamilySpecification build(final Set<DeviceType> deviceTypes,
                                    final DeviceEnableCommand enableCommand, final AbstractPromptDefinition enablePrompt,
                                    final DeviceConfigureCommand configureCommand, final AbstractPromptDefinition configurePrompt) {

        final DeviceFamilySpecification.DeviceFamilySpecificationBuilder builder = DeviceFamilySpecification.builder()
                .compatibleDevices(deviceTypes)
                .basePrompt(new UbntEdgeOsBasePrompt());


        // Enable mode is turned on only when a command is given; a null enableCommand leaves all
        // enable fields unset, and enablePrompt itself is not checked for null.
        if (enableCommand != null) {
            builder.supportsEnableMode(true)
                    .enableCommand(enableCommand)
                    .enablePrompt(enablePrompt);
        }

        // Same rule as enable mode: configure support depends only on configureCommand being
        // non-null.
        if (configureCommand != null) {
            builder.supportsConfigureMode(true)
                    .configureCommand(configureCommand)
                    .configurePrompt(configurePrompt);
        }

        // The remover regex matches '--More--', an optional single space and a newline, and is
        // paired with an empty replacement; in 'a\n--More-- \nb' it matches the text between the
        // two newlines.
        builder.usesPagination(CliPagingUsed.YES)
                .outputPagingSuffix(CliPagingSuffix.PIPE_MORE)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("--More-- ?\\n")
                        .replaceWith("")
                        .build());

        return builder.build();
    }

    public static DeviceFamilySpecification getInstance() {
        return INSTANCE;
    }
}
