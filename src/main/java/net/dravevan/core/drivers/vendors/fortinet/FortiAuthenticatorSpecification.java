/*
 * Describes the FortiAuthenticator CLI with its own base prompt, no enable or configure mode, and
 * "--more--" paging stripped by two patterns. FortiAuthenticatorDiscoveryDriver returns this
 * description, and its result builder reports the same device type registered here. It is built
 * once at class initialization.
 */
package net.dravevan.core.drivers.vendors.fortinet;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.FortinetFortiAuthenticatorPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class FortiAuthenticatorSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new FortiAuthenticatorSpecification().build();

    private DeviceFamilySpecification build() {
        // The first pattern removes " --More--" together with exactly nine trailing spaces. The
        // second removes a marker preceded by any horizontal whitespace and requires nothing after
        // it.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.FORTINET_FORTIAUTHENTICATOR)
                .basePrompt(new FortinetFortiAuthenticatorPrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i) ?--\\h?more\\h?-- {9}").replaceWith("")
                        .paginationRegex("(?i)\\h*--\\h?more\\h?--").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
