/*
 * Builds a DeviceFamilySpecification for GAIA devices in which the clish prompt is the base prompt
 * and the expert prompt is reached as enable mode through CHECKPOINT_EXPERT; configure mode is
 * off. The set of compatible device types comes from the subclass. Paging uses
 * BASIC_MORE_VARIANT_1, and the remover deletes each More marker with its trailing spaces,
 * case-insensitively: "--More--  next" becomes "next", and "-- more -- x" becomes "x".
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import java.util.Set;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.CheckpointClishPrompt;
import net.dravevan.core.cli.prompts.enable.CheckpointExpertPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public abstract class AbstractCheckpointGaiaSpecification {

    /**
     * Each call builds a new specification; compatibleDevice is passed straight to the builder.
     */
    protected DeviceFamilySpecification build(Set<DeviceType> compatibleDevice) {
        return DeviceFamilySpecification.builder()
                .compatibleDevices(compatibleDevice)
                .basePrompt(new CheckpointClishPrompt())
                .enablePrompt(new CheckpointExpertPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.CHECKPOINT_EXPERT)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)--\\h?More\\h?--\\h+?\\b")
                        .replaceWith("")
                        .build()
                )
                .build();
    }
}
