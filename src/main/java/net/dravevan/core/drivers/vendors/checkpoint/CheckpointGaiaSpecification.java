/*
 * Builds a single Gaia device family specification once, when the class initialises, and hands out
 * that same object on every call. It declares the expert prompt as base and the clish prompt as
 * enable, tries the gclish and clish enable commands in that order, has no configure mode, and
 * uses paging with a remover for the "-- More --" marker.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import java.util.LinkedHashSet;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.CheckpointClishPrompt;
import net.dravevan.core.cli.prompts.enable.CheckpointExpertPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class CheckpointGaiaSpecification implements DeviceFamilySpecBuilder {

    /**
     * build() is private and called only here, so exactly one specification exists for this class.
     */
    private static final DeviceFamilySpecification instance = new CheckpointGaiaSpecification().build();

    /**
     * Build device family specification for Checkpoint GAIA devices.
     *
     * @return specification
     */
    private DeviceFamilySpecification build() {
        // LinkedHashSet keeps insertion order, so CHECKPOINT_GCLISH stays ahead of
        // CHECKPOINT_CLISH.
        LinkedHashSet<DeviceEnableCommand> enableCommands = new LinkedHashSet<>();
        enableCommands.add(DeviceEnableCommand.CHECKPOINT_GCLISH);
        enableCommands.add(DeviceEnableCommand.CHECKPOINT_CLISH);

        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CHECKPOINT_GAIA)
                .basePrompt(new CheckpointExpertPrompt())
                .enablePrompt(new CheckpointClishPrompt())
                .supportsEnableMode(true)
                .enableCommands(enableCommands)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("-- More -- {10}")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
