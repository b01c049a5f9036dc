package net.dravevan.core.drivers.definitions;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Set;

import net.dravevan.core.configuration.cli.DiscoveryDriverSet;
import net.dravevan.core.drivers.cli.CliDiscoveryDriver;

import org.junit.jupiter.api.Test;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Loading the two registries builds every specification and discovery driver; a specification that
 * breaks the builder's checks, or a driver whose constructor throws, fails the class load.
 */
class SpecificationRegistryLoadTest {

    @Test
    void everySpecificationAndDiscoveryDriverLoadsAndTypesMapToOneSpecification() {
        CliDeviceFamilySpecificationHolder holder = CliDeviceFamilySpecificationHolder.getInstance();
        Set<DeviceFamilySpecification> specs = holder.getDeviceSpecifications();

        // 265 registerDeviceSpecification calls in the holder
        assertThat(specs).hasSize(265).doesNotContainNull();
        for (DeviceFamilySpecification spec : specs) {
            for (DeviceType type : spec.getCompatibleDeviceTypes()) {
                assertThat(holder.getDeviceSpecificationOf(type)).as("spec of %s", type).isSameAs(spec);
            }
        }

        // 286 add calls in DiscoveryDriverSet
        Set<CliDiscoveryDriver> drivers = DiscoveryDriverSet.INSTANCE.getCliDiscoveryDrivers();
        assertThat(drivers).hasSize(286);
        assertThat(drivers).allSatisfy(driver -> assertThat(specs)
                .as("spec of %s is registered", driver.getClass().getSimpleName())
                .contains(driver.deviceSpecification()));
    }
}
