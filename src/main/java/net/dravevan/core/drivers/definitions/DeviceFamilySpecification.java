package net.dravevan.core.drivers.definitions;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import lombok.Builder;
import lombok.Getter;
import lombok.Singular;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemover;
import net.dravevan.core.cli.interaction.interfaces.CliOutputNormalization;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.interaction.util.matchers.AbstractCommandEchoMatcherFactory;
import net.dravevan.core.cli.menu.registry.AbstractMenuDefinition;
import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import software.pritanor.core_api.shared.DeviceType;

/**
 * An immutable description of one device family's CLI behaviour. It is created only through the
 * builder, whose constructor rejects inconsistent combinations with IllegalArgumentException.
 */
@Getter
public final class DeviceFamilySpecification {

    /**
     * A stateless hook shared by every instance. It stands in for any mode switch hook that was
     * not supplied.
     */
    private static final ModeSwitchHook NOOP_HOOK = data -> {
    };


    /**
     * Devices that are defined inside this family specification.
     */
    private final Set<DeviceType> compatibleDeviceTypes;

    /**
     * All menus that are used on devices that this specification applies to.
     */
    private final Set<AbstractMenuDefinition> menuDefinitions;

    /*
     * Base mode
     */

    /**
     * Base operational mode prompt definition.
     */
    private final AbstractPromptDefinition basePrompt;


    /*
     * Enable mode
     */

    /**
     * Does this device family support a mode that requires authentication to access?
     */
    private final boolean supportsEnableMode;

    /**
     * Commands that can be used to enter the enable mode.
     */
    private final Set<DeviceEnableCommand> enableCommands;

    /**
     * Enable operational mode prompt definition.
     */
    private final AbstractPromptDefinition enablePrompt;

    /**
     * Hook to be executed before the enable mode is entered.
     */
    private final ModeSwitchHook preEnableSwitchHook;

    /**
     * Hook to be executed after the enable mode is entered.
     */
    private final ModeSwitchHook postEnableSwitchHook;


    /*
     * Section mode
     */

    /**
     * Section mode prompt definition.
     */
    private final AbstractPromptDefinition sectionPrompt;


    /*
     * Configure mode
     */
    /**
     * Does this device family support a configuration mode?
     */
    private final boolean supportsConfigureMode;

    /**
     * Commands that can be used to enter the configure operational mode.
     */
    private final Set<DeviceConfigureCommand> configureCommands;

    /**
     * Configuration mode prompt definition.
     */
    private final AbstractPromptDefinition configurePrompt;

    /**
     * Hook to be executed before the configure mode is entered.
     */
    private final ModeSwitchHook preConfigureSwitchHook;

    /**
     * Hook to be executed after the configure mode is entered.
     */
    private final ModeSwitchHook postConfigureSwitchHook;


    /*
     * CLI behavior
     */
    /**
     * Does this device use pagination?
     */
    private final CliPagingUsed usesPagination;

    /**
     * Hook that can be used to automatically discover paging inside of a device family.
     * If this is not {@code null} then this will always override the discovery logic.
     */
    private final PagingDetectionHook pagingDetectionHook;

    /**
     * Paging suffix of the device output.
     */
    private final CliPagingSuffix outputPagingSuffix;

    /**
     * Defined pagination mechanisms of the hardware that this family defines.
     */
    private final Set<CliPagination> pagination;

    /**
     * Defined output termination characters that can indicate that the output has ended
     */
    private final Set<CliOutputTermination> outputTermination;

    /**
     * Defined output normalizations.
     */
    private final List<CliOutputNormalization> outputNormalization;

    /**
     * Pagination removal method used by this device family.
     */
    private final PaginationRemover paginationRemover;

    /**
     * Hook that can be used to fix quirks that a device family can have
     */
    private final DriverSpecFormattingHook driverSpecFormattingHook;

    /**
     * Raw output format hook.
     */
    private final DriverSpecRawOutputFormatHook driverSpecRawOutputFormatHook;

    /**
     * Custom matcher for the command echo of devices on the same device family.
     */
    @Getter
    private final AbstractCommandEchoMatcherFactory commandEchoMatcherFactory;

    /**
     * Hook that can be used to fix quirks that a device family can have
     */
    @Getter
    private final DriverSpecCommandEchoFormattingHook driverSpecCommandEchoFormattingHook;

    /**
     * No default is applied here, so the builder leaves this false unless it is set explicitly.
     */
    @Getter
    private final boolean doPromptValidationInDataCollection;

    /**
     * The value is always 1 or greater, because the constructor replaces non-positive input with
     * 1.
     */
    @Getter
    private final int promptValidationInDataCollectionMultiplier;

    /**
     * Runs the paging detection hook.
     *
     * @param cli              CommandLine interface
     * @param fullDevicePrompt Full device prompt
     * @return Does the device use pagination?
     * @throws IOException Thrown on communication errors
     */
    public boolean pagingDetectionHook(final DeviceCommandLine cli, final String fullDevicePrompt) throws IOException {
        if (pagingDetectionHook != null) {
            return pagingDetectionHook.run(cli, fullDevicePrompt);
        }

        // Reached when no detection hook was set. The constructor requires a hook only for
        // MUST_BE_DISCOVERED, so calling this on a family declared YES, NO or null without a hook
        // throws.
        throw new IllegalStateException("This method should always be overridden by the extending class");
    }

    /**
     * Runs the pre-enable switch hook.
     */
    public void preEnableSwitchHook(final ModeChangeHookData hookData) throws IOException, DriverHookException {
        // The hook is never null here, because the constructor substitutes the no-op. Exceptions
        // from the hook reach the caller unchanged.
        preEnableSwitchHook.run(hookData);
    }

    /**
     * Runs the post-enable switch hook.
     */
    public void postEnableSwitchHook(final ModeChangeHookData hookData) throws IOException, DriverHookException {
        postEnableSwitchHook.run(hookData);
    }

    /**
     * Runs the pre-configure switch hook.
     */
    public void preConfigureSwitchHook(final ModeChangeHookData hookData) throws IOException, DriverHookException {
        // The hook is never null here, because the constructor substitutes the no-op.
        preConfigureSwitchHook.run(hookData);
    }

    /**
     * Runs the post-configure switch hook.
     */
    public void postConfigureSwitchHook(final ModeChangeHookData hookData) throws IOException, DriverHookException {
        postConfigureSwitchHook.run(hookData);
    }

    /**
     * Driver specification formatting hook chaining.
     *
     * @param retrievedData        Raw data retrieved from the live device
     * @param cliTerminalWidth     CLI terminal width
     * @return Formatted data
     */
    public String driverSpecFormattingHook(final String retrievedData, final int cliTerminalWidth) {
        // With no hook set, the retrieved data is returned unchanged.
        return this.driverSpecFormattingHook == null ? retrievedData : driverSpecFormattingHook.format(retrievedData, cliTerminalWidth);
    }

    /**
     * Driver raw output specification formatting hook chaining.
     *
     * @param retrievedData        Raw data retrieved from the live device
     * @param cliTerminalWidth     CLI terminal width
     * @return Formatted data
     */
    public String driverSpecRawOutputFormattingHook(final String retrievedData, final int cliTerminalWidth) {
        // With no raw output hook set, the retrieved data is returned unchanged.
        return this.driverSpecRawOutputFormatHook == null ? retrievedData :
                this.driverSpecRawOutputFormatHook.format(retrievedData, cliTerminalWidth);
    }


    @Builder
    private DeviceFamilySpecification(@Singular("compatibleDevice") final Set<DeviceType> compatibleDevices,    // [1]

                                      @Singular("menu") Set<AbstractMenuDefinition> menuDefinitions,        // [2]
                                      final AbstractPromptDefinition basePrompt,                            // [3]

                                      final AbstractPromptDefinition sectionPrompt,                         // [4]

                                      final boolean supportsEnableMode,                                     // [5]
                                      @Singular("enableCommand") final Set<DeviceEnableCommand> enableCommands, // [5]
                                      final AbstractPromptDefinition enablePrompt,                          // [5]
                                      final ModeSwitchHook preEnableSwitchHook,                             // [5]
                                      final ModeSwitchHook postEnableSwitchHook,                            // [5]

                                      final boolean supportsConfigureMode,                                  // [6]
                                      @Singular("configureCommand") final Set<DeviceConfigureCommand> configureCommands, // [6]
                                      final AbstractPromptDefinition configurePrompt,                       // [6]
                                      final ModeSwitchHook preConfigureSwitchHook,                          // [6]
                                      final ModeSwitchHook postConfigureSwitchHook,                         // [6]

                                      final CliPagingUsed usesPagination,                                   // [7]
                                      final PagingDetectionHook pagingDetectionHook,                        // [7]
                                      final CliPagingSuffix outputPagingSuffix,                             // [7]
                                      @Singular("pagination") final Set<CliPagination> pagination,          // [7]
                                      @Singular("outputTermination") final Set<CliOutputTermination> outputTermination, // [7]
                                      @Singular("outputNormalization") final List<CliOutputNormalization> outputNormalization, // [7]
                                      final PaginationRemover paginationRemover,                            // [7]
                                      final DriverSpecFormattingHook driverSpecFormattingHook,              // [7]
                                      final DriverSpecRawOutputFormatHook driverSpecRawOutputFormatHook,    // [7]

                                      final AbstractCommandEchoMatcherFactory commandEchoMatcherFactory,    // [8]
                                      final DriverSpecCommandEchoFormattingHook driverSpecCommandEchoFormattingHook, // [8]
                                      final boolean doPromptValidationInDataCollection,
                                      final int promptValidationInDataCollectionMultiplier) {                 // [8]

        // [1] Device definition
        // At least one compatible device has to be present
        if (compatibleDevices != null && !compatibleDevices.isEmpty()) {
            // Because the parameter is @Singular, the builder passes an empty set rather than null
            // when no compatibleDevice was added. The isEmpty test is therefore what rejects a
            // family with no devices.
            this.compatibleDeviceTypes = compatibleDevices;
        } else {
            throw new IllegalArgumentException();
        }

        // [3] base prompt
        this.basePrompt = basePrompt;
        if (basePrompt == null) {
            // The exception stops construction, so the assignment made just above is never
            // visible.
            throw new IllegalArgumentException();
        }

        // [5] enable mode
        // Enable mode needs enable commands & an enable prompt
        this.supportsEnableMode = supportsEnableMode;
        // The enable commands and prompt are enforced only when enable mode is declared. Otherwise
        // they may be empty or null and are still stored below.
        if (supportsEnableMode && (enableCommands == null || enableCommands.isEmpty() || enablePrompt == null)) {
            throw new IllegalArgumentException();
        }

        // The set is stored as built, even when enable mode is not supported.
        this.enableCommands = enableCommands;
        this.enablePrompt = enablePrompt;
        // A missing hook becomes the shared no-op, so the enable hook runners below never see null
        // and need no null check.
        this.preEnableSwitchHook = preEnableSwitchHook == null ? NOOP_HOOK : preEnableSwitchHook;
        this.postEnableSwitchHook = postEnableSwitchHook == null ? NOOP_HOOK : postEnableSwitchHook;

        // [4] section mode
        this.sectionPrompt = sectionPrompt;

        // [6] configure mode
        // Optional, but if selected then it needs commands and a prompt
        this.supportsConfigureMode = supportsConfigureMode;
        // The same rule as for enable mode applies: commands and a prompt are required only when
        // configure mode is declared.
        if (supportsConfigureMode
                && (configureCommands == null || configureCommands.isEmpty() || configurePrompt == null)) {
            throw new IllegalArgumentException();
        }

        // The set is stored as built, even when configure mode is not supported.
        this.configureCommands = configureCommands;
        this.configurePrompt = configurePrompt;
        // A missing configure hook is replaced by the no-op, just as for the enable hooks, so the
        // configure runners can call it directly.
        this.preConfigureSwitchHook = preConfigureSwitchHook == null ? NOOP_HOOK : preConfigureSwitchHook;
        this.postConfigureSwitchHook = postConfigureSwitchHook == null ? NOOP_HOOK : postConfigureSwitchHook;

        // [7] CLI behavior
        // Paging support can be defined either as a constant value or if the value should be discovered it can be extracted from the device
        this.usesPagination = usesPagination;
        // If the device uses pagination then the pagination methods must be defined
        if ((usesPagination == CliPagingUsed.YES || usesPagination == CliPagingUsed.MUST_BE_DISCOVERED)
                && (pagination == null || pagination.isEmpty() || paginationRemover == null)) {
            throw new IllegalArgumentException();
        }

        // If the device has to be discovered then it needs a discovery logic descriptor
        if (usesPagination == CliPagingUsed.MUST_BE_DISCOVERED && pagingDetectionHook == null) {
            throw new IllegalArgumentException();
        }

        this.pagingDetectionHook = pagingDetectionHook;
        this.outputPagingSuffix = outputPagingSuffix;
        this.pagination = pagination;
        this.outputTermination = outputTermination;
        this.outputNormalization = outputNormalization;
        this.paginationRemover = paginationRemover;
        this.driverSpecFormattingHook = driverSpecFormattingHook;
        // The command echo matcher factory and the echo formatting hook are optional and may
        // remain null.
        this.commandEchoMatcherFactory = commandEchoMatcherFactory;
        this.driverSpecCommandEchoFormattingHook = driverSpecCommandEchoFormattingHook;
        this.driverSpecRawOutputFormatHook = driverSpecRawOutputFormatHook;
        this.doPromptValidationInDataCollection = doPromptValidationInDataCollection;

        // Any value of zero or below becomes 1, including the builder's default of 0 when the
        // field is never set. For example, 0 or -3 gives 1, and 4 stays 4.
        if (promptValidationInDataCollectionMultiplier > 0) {
            this.promptValidationInDataCollectionMultiplier = promptValidationInDataCollectionMultiplier;
        } else {
            this.promptValidationInDataCollectionMultiplier = 1; // no multiplier
        }


        // [2] Menus
        this.menuDefinitions = menuDefinitions;
    }

    @FunctionalInterface
    public interface DriverSpecCommandEchoFormattingHook {
        String format(String command, String output, String prompt);
    }

    @FunctionalInterface
    public interface DriverSpecRawOutputFormatHook {
        String format(String retrievedData, int cliTerminalWidth);
    }

    @FunctionalInterface
    public interface DriverSpecFormattingHook {
        String format(String retrievedData, int cliTerminalWidth);
    }

    @FunctionalInterface
    public interface ModeSwitchHook {
        /**
         * A hook may fail with DriverHookException or IOException, and the mode switch runners
         * propagate either.
         */
        void run(ModeChangeHookData hookData) throws DriverHookException, IOException;
    }

    @FunctionalInterface
    public interface PagingDetectionHook {
        /**
         * Returns true when the device paginates its output, given the live CLI and its full
         * prompt.
         */
        boolean run(DeviceCommandLine cli, String fullDevicePrompt) throws IOException;
    }
}
