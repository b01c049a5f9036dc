/*
 * Builds the single shared specification for this device family. It uses generic base and enable
 * prompts, a family-specific enable command, no configure mode, and paging. An extra
 * output-termination rule handles a pager line reading (END), and the pagination remover deletes
 * --More--, --more-- and (END) wherever they appear.
 */
package net.dravevan.core.drivers.vendors.datacom;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class DatacomSpecification implements DeviceFamilySpecBuilder {

	/**
	 * Must stay above instance, because static fields initialize in textual order and build()
	 * would otherwise read this field as null. The rule matches a line that is exactly (END) and
	 * answers with a single space whatever submissionSequence is. It reports that output continues
	 * to the prompt and names itself after this class. getRegex compiles a new Pattern on each
	 * call.
	 */
	private static final CliOutputTermination OUTPUT_END_CONFIRM = new CliOutputTermination() {
		@Override
		public Pattern getRegex() {
			return Pattern.compile("(?m)^\\(END\\)$(?-m)");
		}

		@Override
		public String sendToContinue(String submissionSequence) {
			return " ";
		}

		@Override
		public boolean continuesToPrompt() {
			return true;
		}

		@Override
		public String getSpecificationName() {
			return DatacomSpecification.class.getSimpleName();
		}
	};

	private static final DeviceFamilySpecification instance = new DatacomSpecification().build();

	private DeviceFamilySpecification build() {
		return DeviceFamilySpecification.builder()
				.compatibleDevice(DeviceType.DATACOM_DMOS)
				.basePrompt(new GenericBasePrompt())
				.enablePrompt(new GenericEnablePrompt())
				.supportsEnableMode(true)
				.enableCommand(DeviceEnableCommand.DATACOM)
				.supportsConfigureMode(false)
				.usesPagination(CliPagingUsed.YES)
				.pagination(CommonPagination.BASIC_MORE_VARIANT_1)
				.outputTermination(OUTPUT_END_CONFIRM)
				.paginationRemover(PaginationRemoverImpl.builder().paginationRegex("--[Mm]ore--|\\(END\\)").replaceWith("").build())
				.build();
	}

	public static DeviceFamilySpecification getInstance() {
		return instance;
	}

}
