/*
 * Compares the concrete backup drivers found by walking the compiled classes under
 * net/dravevan/core/drivers with the drivers BackupDriverSet builds. It then checks that, for each
 * device type a driver declares, a lookup built from the set returns that same driver.
 */
package net.dravevan.core.configuration.cli;

import static org.assertj.core.api.Assertions.assertThat;

import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.dravevan.core.CoreProperties;
import net.dravevan.core.drivers.cli.CliBackupDriver;

import org.junit.jupiter.api.Test;

import software.pritanor.core_api.shared.DeviceType;

class BackupDriverSetTest {

    /**
     * Every concrete backup driver among the compiled classes must be in the set and must be the
     * driver a backup finds for each of its device types (the later driver wins a shared type).
     */
    @Test
    void everyBackupDriverOfTheTreeIsReachableForItsDeviceTypes() throws Exception {
        List<Class<?>> concreteDrivers = new ArrayList<>();
        // The class location is turned into a path and walked as a directory, so the scan needs
        // classes laid out as files on disk.
        Path classes = Path.of(BackupDriverSet.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(classes.resolve("net/dravevan/core/drivers"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = classes.relativize(file).toString();
                // Class files whose names contain '$' are nested or anonymous classes and are
                // skipped.
                if (name.endsWith(".class") && !name.contains("$")) {
                    // The ".class" suffix is six characters long, and the path becomes a class
                    // name; passing false loads the class without running its static initialisers.
                    Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, getClass().getClassLoader());
                    if (CliBackupDriver.class.isAssignableFrom(type) && !type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
                        concreteDrivers.add(type);
                    }
                }
            }
        }
        // A lower bound so that a scan finding too few classes fails here instead of letting the
        // comparison below pass trivially.
        assertThat(concreteDrivers).hasSizeGreaterThan(200);

        CoreProperties properties = new CoreProperties();
        Map<DeviceType, CliBackupDriver> driverByType = new HashMap<>();
        Map<Class<?>, CliBackupDriver> driverByClass = new HashMap<>();
        for (CliBackupDriver driver : new BackupDriverSet(properties).getCliBackupDrivers()) {
            driverByClass.put(driver.getClass(), driver);
            // put overwrites, so when drivers share a device type, the driver that comes later
            // from getCliBackupDrivers ends up in driverByType.
            driver.getCompatibleDeviceTypes().forEach(type -> driverByType.put(type, driver));
        }

        // The set must hold exactly the scanned classes, with none missing and none extra.
        assertThat(driverByClass.keySet()).containsExactlyInAnyOrderElementsOf(concreteDrivers);
        for (Class<?> type : concreteDrivers) {
            CliBackupDriver driver = driverByClass.get(type);
            assertThat(driver.getCompatibleDeviceTypes()).as(type.getSimpleName()).isNotEmpty();
            for (DeviceType deviceType : driver.getCompatibleDeviceTypes()) {
                // isSameAs compares instances, so this fails when a later driver takes over one of
                // this driver's device types.
                assertThat(driverByType.get(deviceType)).as(type.getSimpleName() + " for " + deviceType).isSameAs(driver);
            }
        }
    }
}
