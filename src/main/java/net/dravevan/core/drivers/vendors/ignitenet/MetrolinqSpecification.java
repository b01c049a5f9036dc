/*
 * Builds the Metrolinq device-family specification during static initialization and gives that
 * same object to every caller of getInstance. It pairs the IGNITENET_METROLINQ type with its own
 * base prompt and marks the CLI as not paging, so no pagination constant or remover is set.
 */
package net.dravevan.core.drivers.vendors.ignitenet;

import net.dravevan.core.cli.prompts.base.IgnitenetMetrolinqPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * A Linux shell that does not page; the backup reads files through LinuxHelper.
 */
public final class MetrolinqSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new MetrolinqSpecification().build();

    /**
     * No enable or configure prompt is given, so the base prompt is the only prompt this spec
     * defines.
     */
    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.IGNITENET_METROLINQ)
                .basePrompt(new IgnitenetMetrolinqPrompt())
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
