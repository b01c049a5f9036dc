package net.dravevan.core.drivers.cli.declarative.interaction;

import javax.annotation.Nullable;

import lombok.NonNull;

abstract class AbstractCommandStep extends AbstractStep {

    AbstractCommandStep(AbstractStep previous) {
        super(previous);
    }

    /**
     * Executes the given command.
     * <p>
     * If the command is unavailable, the {@code failoverCommands} are tried in the given order until one of them
     * returns an output. The output of the command that succeeded is stored in the interaction context.
     *
     * @param command          command to execute
     * @param failoverCommands failover commands of this command.
     * @return context of this step
     */
    public CommandStep sendCommand(@NonNull String command, @Nullable String... failoverCommands) {
        // setNext replaces any step already attached, so calling this twice on the same step keeps
        // only the last command.
        CommandStep commandContext = new CommandStep(this, command, false, failoverCommands);
        this.setNext(commandContext);
        return commandContext;
    }

    /**
     * Executes the given command.
     * <p>
     * If the command is unavailable, this step is marked as skipped and the flow continues with the next step.
     *
     * @param command command to execute
     * @return context of this step
     */
    public CommandStep sendCommandIgnoreFailure(@NonNull String command) {
        // Passing true makes the step optional: an unavailable command marks it skipped instead of
        // failing the interaction.
        CommandStep commandContext = new CommandStep(this, command, true);
        this.setNext(commandContext);
        return commandContext;
    }

    /**
     * Switches the current mode of communication on the CLI to Enable mode if not previously switched to this mode
     * by the core.
     *
     * @return context of this step
     */
    public ModeChangeStep switchToEnable() {
        // Differs from switchToConfigure only in which of the two flags is true.
        // CliInteractionConfigurationUtils checks these flags through isToEnable and
        // isToConfigure.
        ModeChangeStep modeChangeStep = new ModeChangeStep(this, true, false);
        this.setNext(modeChangeStep);
        return modeChangeStep;
    }

    /**
     * Switches the current mode of communication on the CLI to Configure mode if not previously switched to this mode
     * by the core.
     *
     * @return context of this step
     */
    public ModeChangeStep switchToConfigure() {
        ModeChangeStep modeChangeStep = new ModeChangeStep(this, false, true);
        this.setNext(modeChangeStep);
        return modeChangeStep;
    }
}
