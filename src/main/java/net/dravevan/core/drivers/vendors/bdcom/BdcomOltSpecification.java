package net.dravevan.core.drivers.vendors.bdcom;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.BdcomOltConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.BdcomOltSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Reference implementation for Bdcom OLT device specification
 *
 */
public final class BdcomOltSpecification implements DeviceFamilySpecBuilder {

	/**
	 * Built once during class initialization, so every caller shares this one object. Unlike the
	 * Aviat specification, it registers no output termination. The pagination remover is
	 * case-insensitive and needs a line start, at most one space or tab, "--More--", then exactly
	 * nine spaces. A marker followed by fewer spaces is left in the output.
	 */
	private static final DeviceFamilySpecification instance = new BdcomOltSpecification().build();

	/**
	 * Do not build directly, use {@link #getInstance()} to fetch the singular instance of this specification.
	 *
	 * @return instance of this device specification that contains all prmopt, command and other definitions for the
	 * device
	 */
	private DeviceFamilySpecification build() {
		// @formatter:off
		return DeviceFamilySpecification.builder()
				.compatibleDevice(DeviceType.BDCOM_OLT)
				.basePrompt(new GenericBasePrompt())
				.enablePrompt(new GenericEnablePrompt())
				.configurePrompt(new BdcomOltConfigurePrompt())
				.sectionPrompt(new BdcomOltSectionPrompt())
				.supportsEnableMode(true)
				.enableCommand(DeviceEnableCommand.GENERIC)
				.supportsConfigureMode(true)
				.configureCommand(DeviceConfigureCommand.BDCOM_OLT)
				.usesPagination(CliPagingUsed.YES)
				.pagination(CommonPagination.BASIC_MORE_VARIANT_1)
				.paginationRemover(PaginationRemoverImpl.builder()
	                                   .paginationRegex("(?im)^(?-m)\\h?--More-- {9}").replaceWith("")
	                                   .build())
				.build();
		// @formatter:on
	}

	public static DeviceFamilySpecification getInstance() {
		// Returns the same instance on every call.
		return instance;
	}
}
