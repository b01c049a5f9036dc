/*
 * Accumulates a driver's confidence score and the vendor, type and model it has identified for a
 * device.
 */
package net.dravevan.core.drivers.cli;

import lombok.Builder;
import lombok.Data;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

@Data
@Builder
public final class DriverAnalysisResult {

    int potential;
    DeviceVendor vendor;
    DeviceType type;
    String model;

    /**
     * Adds to the current score, so repeated calls sum; for example, starting from 0 and adding 3
     * and then 2 gives 5.
     */
    public void increasePotentialBy(int potential) {
        this.potential += potential;
    }

    /**
     * Needs all three identity fields; the potential score plays no part.
     */
    public boolean isDiscovered() {
        return vendor != null && type != null && model != null;
    }

    /**
     * Starts at zero potential with no identity, so isDiscovered() is false until vendor, type and
     * model are all set.
     */
    public static DriverAnalysisResult getEmptyResult() {
        return DriverAnalysisResult.builder().potential(0).build();
    }

}
