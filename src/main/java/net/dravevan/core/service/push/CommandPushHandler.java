/*
 * Sends commands one at a time through the output collector and turns each reply into a
 * PushCommandOutput holding the prompt before and after, the cleaned output and any exception. The
 * prompt matched after one command becomes the before-prompt of the next. When an extra
 * termination matches a password prompt, the next command is sent with the shared password echo
 * matcher factory. Output passes through the raw formatting hook, the optional pagination remover,
 * the formatting hook, newline deduplication and trailing whitespace trimming, in that order. An
 * I/O failure stops the run and returns the results gathered so far.
 */
package net.dravevan.core.service.push;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lombok.Builder;
import net.sf.expectit.ExpectIOException;
import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.cli.interaction.command.Command;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.operation.push.PushCommandOutput;

@Builder
final class CommandPushHandler {

    /**
     * A single shared instance, passed to Command.of only when the previous command ended at a
     * password prompt.
     */
    private static final PasswordEchoMatcherFactory PASSWORD_ECHO_MATCHER_FACTORY = PasswordEchoMatcherFactory.getInstance();

    /**
     * Passed to both device formatting hooks.
     */
    private final int terminalWidth;

    private final DeviceFamilySpecification deviceSpecification;
    private final CliOutputCollector outputCollector;

    /**
     * The list holds at most one entry per command, and a command with a null collection result
     * gets none; lastMatchedPrompt is reassigned as prompts match.
     */
    List<PushCommandOutput> pushCommands(List<Command> commands, String lastMatchedPrompt) throws InterruptedException {

        List<PushCommandOutput> allCommandsResults = new ArrayList<>();

        // Carried across iterations so that a password prompt ending one command changes how the
        // next one is matched.
        boolean passwordEchoMatcherRequired = false;

        for (Command command : commands) {
            PushCommandOutput.PushCommandOutputBuilder pushOutputBuilder = PushCommandOutput.builder();

            pushOutputBuilder.beforeCommandPrompt(lastMatchedPrompt);
            pushOutputBuilder.command(command.getCommand());

            CollectionResult result;
            String cmdOutput;
            try {
            	// Command.of gets the echo matcher factory, or null when no password echo is
            	// expected.
            	result = this.outputCollector.getOutputOf(
                        Command.of(command, passwordEchoMatcherRequired ? PASSWORD_ECHO_MATCHER_FACTORY : null));

                // A skipped command leaves both lastMatchedPrompt and the password echo flag as
                // they were.
                if (result == null) {
                    continue;
                }

                cmdOutput = result.getOutput();
            }
            catch (PermissionDeniedException | UnsupportedCommandException e) {
                // No new prompt was matched, so the after-prompt repeats the before-prompt.
                pushOutputBuilder.afterCommandPrompt(lastMatchedPrompt);
                pushOutputBuilder.output(e.getOutputBefore());

                // With fail-on-error the exception is recorded and the run stops; otherwise the
                // entry has no exception and the next command is sent.
                if (command.isFailOnError()) {
                    pushOutputBuilder.exception(e);
                    allCommandsResults.add(pushOutputBuilder.build());
                    return allCommandsResults;
                } else {
                    allCommandsResults.add(pushOutputBuilder.build());
                    continue;
                }
            } catch (ExpectIOException e) {
                pushOutputBuilder.afterCommandPrompt(lastMatchedPrompt);
                pushOutputBuilder.output(e.getInputBuffer());
                pushOutputBuilder.exception(e);
                allCommandsResults.add(pushOutputBuilder.build());
                return allCommandsResults;
            } catch (IOException e) {
                pushOutputBuilder.afterCommandPrompt(lastMatchedPrompt);
                pushOutputBuilder.output("");
                pushOutputBuilder.exception(e);
                allCommandsResults.add(pushOutputBuilder.build());
                return allCommandsResults;
            }

            // The raw hook runs before any termination text is appended.
            cmdOutput = this.deviceSpecification.driverSpecRawOutputFormattingHook(cmdOutput, this.terminalWidth);

            if (result.extraTerminationMatched()) {
                // The matched termination text, such as a password prompt, is appended only when
                // no prompt matched, so the output still shows it.
                if (!result.promptMatched()) {
                    cmdOutput += result.getMatchedExtraTermination();
                }

                // if a password prompt was matched, the password echo has to be matched
                // on the next iteration of this loop
                passwordEchoMatcherRequired = CliConstants.PASSWORD_PROMPT_REGEX
                        .matcher(result.getMatchedExtraTermination())
                        .find();
            }else{
                // Any other ending clears the flag, so only the command right after a password
                // prompt waits for an echo.
                passwordEchoMatcherRequired = false;
            }

            // The pagination remover is optional per device.
            if (this.deviceSpecification.getPaginationRemover() != null) {
                cmdOutput = this.deviceSpecification.getPaginationRemover().removePagination(cmdOutput);
            }

            cmdOutput = this.deviceSpecification.driverSpecFormattingHook(cmdOutput, this.terminalWidth);

            // remove doubled trailing newlines
            cmdOutput = CliOutputFormatter.deduplicateLineTermination(cmdOutput);

            // After deduplication, trailing whitespace left on the output is removed.
            cmdOutput = CliOutputFormatter.trimTailingWhitespace(cmdOutput);
            
            // Non-empty output is trimmed of leading and trailing empty lines, and empty output
            // leaves the output field unset; the matched prompt becomes the next before-prompt.
            if(result.promptMatched()){
                if(!cmdOutput.equals("")) {
                    cmdOutput = CliOutputFormatter.trimBeginningAndEndingEmptyLines(cmdOutput);
                    pushOutputBuilder.output(cmdOutput);
                }

                lastMatchedPrompt = result.getMatchedPrompt();
                pushOutputBuilder.afterCommandPrompt(lastMatchedPrompt);
            }else{
                // Without a prompt the output is kept untrimmed, the after-prompt stays unset and
                // the next command's before-prompt is empty.
                pushOutputBuilder.output(cmdOutput);
                lastMatchedPrompt = "";
            }

            allCommandsResults.add(pushOutputBuilder.build());
        }

        return allCommandsResults;
    }
}
