package net.dravevan.core.drivers.definitions;

/**
 * Marks a class that builds a DeviceFamilySpecification. It declares no method, because the
 * builders' build() methods differ in access.
 */
public interface DeviceFamilySpecBuilder {
}
