/*
 * Describes how ArubaOS-CX devices are driven. It sets the generic base, enable, section and
 * configure prompts and the generic enable and configure-terminal commands. It also sets
 * pagination with a remover that deletes "-- MORE --" banners from output. After each switch into
 * enable mode a hook sends "page 100" and waits for the enable prompt. One specification is built
 * when the class loads and is shared through getInstance().
 */
package net.dravevan.core.drivers.vendors.hp;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.util.matchers.prompt.TailingRegexp;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import software.pritanor.core_api.shared.DeviceType;

public final class HpArubaosCxSpecification implements DeviceFamilySpecBuilder {

	/**
	 * Sent by the post-enable hook as the page length, giving the command "page 100".
	 */
	private static final int PAGE_HEIGHT = 100;

	/**
	 * Built once during class initialisation. build() runs on a fresh object, and that object's
	 * instance field initialisers have already assigned POST_ENABLE_BACKUP_HOOK before the call.
	 */
	private static final DeviceFamilySpecification instance = new HpArubaosCxSpecification().build();

	/**
	 * Runs after the switch into enable mode. The enable-prompt regex comes from a new
	 * GenericEnablePrompt, the same prompt type registered in build().
	 */
	private DeviceFamilySpecification.ModeSwitchHook POST_ENABLE_BACKUP_HOOK = hookData -> {

		DeviceCommandLine cli = hookData.getDeviceCli();

		String promptRegex = new GenericEnablePrompt().getPromptRegex();

		cli.sendLine("page " + PAGE_HEIGHT);
		// Waiting for the enable prompt consumes the reply to "page", so it is not read as part of
		// the next command's output.
		cli.expect(new TailingRegexp(promptRegex));
	};

	private DeviceFamilySpecification build() {

		return DeviceFamilySpecification.builder()
				.compatibleDevice(DeviceType.ARUBA_OS_CX)

				.basePrompt(new GenericBasePrompt())
				.enablePrompt(new GenericEnablePrompt())
				.sectionPrompt(new GenericSectionPrompt())
				.configurePrompt(new GenericConfigurePrompt())

				.supportsEnableMode(true)
				.enableCommand(DeviceEnableCommand.GENERIC)
				.postEnableSwitchHook(POST_ENABLE_BACKUP_HOOK)

				.supportsConfigureMode(true)
				.configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)

				.usesPagination(CliPagingUsed.YES)
				.pagination(CommonPagination.PAGE_LINE_QUIT)
				.paginationRemover(PaginationRemoverImpl.builder()
						// for example, can be seen on show run:
						// .. "-- MORE --, next page: Space, next line: Enter, quit: Ctrl-C"
						.paginationRegex("\\n ?-- ?MORE ?-- ?, next page: .+?, next line: .+?, quit.+\\n {0,63}\\n?")
						.replaceWith("")
						.build())
				.build();
	}

	/**
	 * Returns the same object on every call.
	 */
	public static DeviceFamilySpecification getInstance() {
		return instance;
	}
}
