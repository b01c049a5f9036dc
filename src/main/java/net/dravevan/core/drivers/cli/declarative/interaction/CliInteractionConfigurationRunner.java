package net.dravevan.core.drivers.cli.declarative.interaction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.dravevan.core.cli.exceptions.AbstractCoreIOException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.mode.CliModeAnalyzer;
import net.dravevan.core.service.ModeChangeServiceHelper;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CliInteractionConfigurationRunner {
    private static final Logger log = LoggerFactory.getLogger(CliInteractionConfigurationRunner.class);
    @NonNull
    private final CliOutputCollector outputCollector;
    @NonNull
    private final CliModeAnalyzer modeAnalyzer;
    @Nullable
    private final ModeChangeServiceHelper modeChangeServiceHelper;

    /**
     * Executes the given configuration for interacting with the CLI.
     * <p>
     * The interactions are tried in order until one of them completes. A failure caused by an {@link IOException}
     * (other than {@link AbstractCoreIOException}) or an {@link InterruptedException} stops the flow immediately.
     *
     * @param config configuration to execute
     * @return interaction context produced during the execution of the configuration
     * @throws CliInteractionException the last failure, if no interaction could be executed in full
     */
    public @NonNull InteractionContext execute(@NonNull CliInteractionConfiguration config) throws CliInteractionException {
        // Holds the most recent real failure. A completed interaction resets it, and a remaining
        // value is thrown after the loop.
        CliInteractionException previousCliInteractionException = null;
        List<CliInteractionException> exceptions = new ArrayList<>();
        InteractionContext context = new InteractionContext(this.outputCollector, this.modeAnalyzer, this.modeChangeServiceHelper);

        for (var step : config.getSteps()) {
            // ConditionalCliInteractionException must be caught before its supertype
            // CliInteractionException, or an unmet condition would be recorded as a failure.
            try {
                executeContext(step, context, exceptions, previousCliInteractionException);
                previousCliInteractionException = null;
                // the first interaction that completes ends the flow
                break;
            } catch (ConditionalCliInteractionException e) {
                // do nothing if conditional step's condition was not met
            } catch (CliInteractionException e) {
                previousCliInteractionException = e;
                exceptions.add(e);
                // A failure without a cause, such as "Command[s] unavailable.", or with any other
                // cause type moves on to the next interaction.
                if (e.getCause() != null) {
                    // Must stay ahead of the IOException test, so that these core I/O failures
                    // move on to the next interaction instead of ending the flow.
                    if (e.getCause() instanceof AbstractCoreIOException) {
                        continue;
                    } else if (e.getCause() instanceof IOException || e.getCause() instanceof InterruptedException) {
                        break;
                    }
                }
            }
        }

        // Null when an interaction completed, and also when every condition was unmet without any
        // failure. In that case the context is returned without any step having run.
        if (previousCliInteractionException != null) {
            // an exception was thrown, log it and throw it
            logExceptions(exceptions, previousCliInteractionException);
            throw previousCliInteractionException;
        }

        // flow was executed, return the context
        return context;
    }

    private void executeContext(@NonNull AbstractStep step,
                                @NonNull InteractionContext context,
                                @NonNull List<CliInteractionException> exceptions,
                                @Nullable CliInteractionException previousException) throws CliInteractionException {
        // Only conditional steps receive the recorded failures and the latest one.
        if (step instanceof ConditionalStep) {
            ((ConditionalStep) step).execute(context, exceptions, previousException);
        } else {
            step.execute(context);
        }
    }

    private void logExceptions(@NonNull List<CliInteractionException> exceptions, @NonNull CliInteractionException previousException) {
        log.warn("Failed to execute flow: ");
        for (var exception : exceptions) {
            List<String> backtrackLog = buildBacktrackLog(exception);
            // The backtrack list starts with the failing step, so it is printed in reverse. With
            // three entries, i=2 gets no tab, i=1 one tab and i=0 two tabs plus the failure
            // suffix.
            for (int i = backtrackLog.size() - 1; i >= 0; i--) {
                String line = backtrackLog.get(i);
                if (i == 0) {
                    line += "    <- step execution fail";
                    if (exception.getCause() != null) {
                        line += ": " + exception;
                    }

                }
                log.warn("{}{}", StringUtils.repeat("\t", backtrackLog.size() - 1 - i), line);
            }
        }
        // SLF4J treats a trailing Throwable as the exception to log, so this prints the stack
        // trace of the cause, or of the exception itself when it has none.
        log.warn("", previousException.getCause() != null ? previousException.getCause() : previousException);
    }

    private List<String> buildBacktrackLog(@NonNull CliInteractionException exception) {
        List<String> backtrackLog = new ArrayList<>();
        AbstractStep currentStep = exception.getStep();
        // Stops at the ConditionalStep, so the interaction's initial step is never listed.
        while (currentStep != null && !(currentStep instanceof ConditionalStep)) {
            backtrackLog.add(currentStep.toString());
            currentStep = currentStep.getPrevious();
        }
        return backtrackLog;
    }

    public CliInteractionConfigurationRunner(
            @NonNull final CliOutputCollector outputCollector,
            @NonNull final CliModeAnalyzer modeAnalyzer,
            @Nullable final ModeChangeServiceHelper modeChangeServiceHelper) {
        this.outputCollector = outputCollector;
        this.modeAnalyzer = modeAnalyzer;
        this.modeChangeServiceHelper = modeChangeServiceHelper;
    }
}
