/*
 * Same builder as AbstractCheckpointGaiaSpecification but with the two modes swapped. Here the
 * expert prompt is the base prompt, and clish is reached as enable mode through CHECKPOINT_CLISH;
 * configure mode is off. Compatible device types come from the subclass. Paging and More-marker
 * removal are identical, so "--More--  next" becomes "next".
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

public abstract class AbstractCheckpointGaiaSpecification2 {

    /**
     * Each call builds a new specification from the given set of device types.
     */
    protected DeviceFamilySpecification build(Set<DeviceType> compatibleDevice) {
        return DeviceFamilySpecification.builder()
                .compatibleDevices(compatibleDevice)
                .basePrompt(new CheckpointExpertPrompt())
                .enablePrompt(new CheckpointClishPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.CHECKPOINT_CLISH)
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
