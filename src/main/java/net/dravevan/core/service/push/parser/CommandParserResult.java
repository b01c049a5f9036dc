/*
 * Holds the outcome of parsing one push-script line: the built Command, its 1-based line number
 * and the parts rejected as invalid, misplaced or duplicated. Each has* check reports whether one
 * of the rejection lists is non-empty.
 */
package net.dravevan.core.service.push.parser;

import java.util.Collections;
import java.util.List;

import net.dravevan.core.cli.interaction.command.Command;
import net.dravevan.core.cli.interaction.command.CommandPart;

public class CommandParserResult {

    private final Command command;
    private final int commandLineIndex;

    /**
     * These parts were taken out of the command's part list by the parser and are kept only for
     * reporting.
     */
    private final List<CommandPart> invalidMacros;
    private final List<CommandPart> invalidPositionMacros;
    private final List<CommandPart> duplicateMacros;

    public static CommandParserResult of(Command command) {
        return new CommandParserResult(command, 1, Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
    }

    public static CommandParserResult of(Command command, int commandLineIndex) {
        return new CommandParserResult(command, commandLineIndex, Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
    }

    public boolean hasInvalidMacro() {
        return !invalidMacros.isEmpty();
    }

    public boolean hasDuplicateMacro() {
        return !duplicateMacros.isEmpty();
    }

    public boolean hasInvalidPositionMacro() {
        return !invalidPositionMacros.isEmpty();
    }

    public Command getCommand() {
        return command;
    }

    public int getCommandLineIndex() {
        return commandLineIndex;
    }

    public List<CommandPart> getInvalidMacros() {
        return invalidMacros;
    }

    public List<CommandPart> getInvalidPositionMacros() { return invalidPositionMacros; }

    public List<CommandPart> getDuplicateMacros() {
        return duplicateMacros;
    }

    /**
     * The lists are stored as passed, without copying, and the getters return the same references,
     * so the caller and the result share them.
     */
    public CommandParserResult(final Command command, final int commandLineIndex, final List<CommandPart> invalidMacros,
                               final List<CommandPart> invalidPositionMacros, final List<CommandPart> duplicateMacros) {
        this.command = command;
        this.commandLineIndex = commandLineIndex;
        this.invalidMacros = invalidMacros;
        this.invalidPositionMacros = invalidPositionMacros;
        this.duplicateMacros = duplicateMacros;
    }

}
