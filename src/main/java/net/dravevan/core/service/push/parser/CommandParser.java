/*
 * Turns a multi-line push script into one CommandParserResult per line. Each line is cut into
 * plain-text segments and unescaped $[...] / $(...) tokens, and each token is matched against the
 * registered macros. Syntax rules then move unknown macros, misplaced or repeated modifiers and
 * out-of-range delays into separate lists, and the remaining parts configure a Command builder.
 * The macro list and the matcher array are built once at class load and are paired by index, so a
 * matcher's position identifies the macro that creates the part.
 */
package net.dravevan.core.service.push.parser;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import net.sf.expectit.MultiResult;
import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.cli.interaction.command.Command;
import net.dravevan.core.cli.interaction.command.CommandPart;
import net.dravevan.core.cli.interaction.command.CommandPartFactory;
import net.dravevan.core.service.push.CommandMacro;
import net.dravevan.core.service.push.ECommandPartType;
import net.dravevan.core.service.push.actions.DelayActionMacro;
import net.dravevan.core.service.push.actions.SendControlCharActionMacro;
import net.dravevan.core.service.push.modifiers.EchoWaitMacro;
import net.dravevan.core.service.push.modifiers.EnterMacro;
import net.dravevan.core.service.push.modifiers.NoFailOnErrorMacro;
import net.dravevan.core.service.push.modifiers.OutputWaitMacro;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public final class CommandParser {

    private static final Logger log = LoggerFactory.getLogger(CommandParser.class);
    // matches unescaped macros such as $[...] or $(...)
    private static final Pattern COMMAND_LINE_SPLITTER = Pattern.compile("(?<!\\\\)(\\$[\\[\\(].*?[\\]\\)])");

    // order must match PUSH_MACRO_MATCHERS, results are looked up by index
    private static final List<CommandMacro> PUSH_MACROS = Lists.newArrayList(new EnterMacro(), new EchoWaitMacro(), new OutputWaitMacro(), new NoFailOnErrorMacro(), new DelayActionMacro(), new SendControlCharActionMacro());
    /**
     * Must stay declared after PUSH_MACROS: static fields initialize in source order, so
     * getPushModifierMatcher would otherwise read a null list.
     */
    private static final Matcher<Result>[] PUSH_MACRO_MATCHERS = getPushModifierMatcher();

    /**
     * Same expression as COMMAND_LINE_SPLITTER; applied to a text part, any match is a
     * macro-shaped token that no registered macro accepted.
     */
    private static final Pattern INVALID_MACRO = Pattern.compile("(?<!\\\\)(\\$[\\[\\(].*?[\\]\\)])");
    // matches the backslash-escaped '$' of a macro
    private static final Pattern ESCAPED_MACRO = Pattern.compile("\\\\\\$(?=[\\[\\(].*?[\\]\\)])");

    /**
     * Returns results in input order with 1-based line numbers. String.split drops trailing empty
     * strings, so blank lines at the end of the input yield no result. Blank lines between
     * commands yield a result whose command has empty text, a bare enter. An empty input still
     * yields one such result.
     */
    public static List<CommandParserResult> getCommands(String input) {
        log.debug("Starting parsing of push commands");

        input = CliOutputFormatter.normalizeLineEndings(input);
        String[] rawCommandArray = input.split("\\n");

        List<CommandParserResult> commandParserResults = new ArrayList<>();
        for (int commandLineIndex = 0; commandLineIndex < rawCommandArray.length; commandLineIndex++) {
            String line = rawCommandArray[commandLineIndex];
            // Only trailing whitespace is removed; leading indentation stays part of the command
            // text.
            String commandToParse = StringUtils.trimTrailingWhitespace(line);
            CommandParserResult commandParserResult;

            if (commandToParse.trim().isEmpty()) {
                log.debug("Command in line is empty, so it's only enter");
                commandParserResult = CommandParserResult.of(Command.of(commandToParse), commandLineIndex + 1);
            } else {
                commandParserResult = parseCommandLine(commandToParse, commandLineIndex + 1);
            }

            commandParserResults.add(commandParserResult);
        }

        return commandParserResults;
    }

    /**
     * The order of steps matters: syntax rules run before the builder sees any part, so rejected
     * parts never change the Command. The empty-part fallback runs last because applying modifiers
     * may remove every part.
     */
    private static CommandParserResult parseCommandLine(final String commandLine, int commandLineIndex) {
        log.debug("Parsing line: '{}' with text: '{}'", commandLineIndex, commandLine);

        List<CommandPart> invalidMacro = new ArrayList<>();
        List<CommandPart> duplicatedMacro = new ArrayList<>();
        List<CommandPart> invalidMacroPosition = new ArrayList<>();
        List<String> stringCommandParts = splitCommandLine(commandLine);

        List<CommandPart> commandParts = createCommandParts(stringCommandParts);

        log.debug("Parsing line into '{}' command parts", commandParts.size());

        applySyntaxConditions(commandLineIndex, commandParts, invalidMacro, duplicatedMacro, invalidMacroPosition);

        Command.CommandBuilder commandBuilder = Command.builder();
        applyCommandPartAndRemoveIfNeededModifiers(commandParts, commandBuilder);
        addEmptyTextualCommandPartIfCommandPartListIsEmpty(commandParts);
        commandBuilder.commandParts(commandParts);

        return new CommandParserResult(commandBuilder.build(), commandLineIndex, invalidMacro, invalidMacroPosition, duplicatedMacro);
    }

    /**
     * Example: "abc$[x]def" yields ["abc", "$[x]", "def"], while "abc\$[x]" stays one segment
     * because the lookbehind skips escaped tokens. Empty text between adjacent tokens is not
     * emitted.
     */
    private static List<String> splitCommandLine(String commandLine) {
        List<String> commandParts = new ArrayList<>();
        java.util.regex.Matcher matcher = COMMAND_LINE_SPLITTER.matcher(commandLine);
        int lastIndex = 0;

        while (matcher.find()) {
            String firstPart = commandLine.substring(lastIndex, matcher.start());
            if (!firstPart.isEmpty()) {
                commandParts.add(firstPart);
            }

            commandParts.add(matcher.group());
            lastIndex = matcher.end();
        }

        String lastPart = commandLine.substring(lastIndex);
        if (!lastPart.isEmpty()) {
            commandParts.add(lastPart);
        }

        return commandParts;
    }

    /**
     * Each segment's position in the split list becomes its line order index. If several macro
     * matchers accept the same segment, the lowest index in PUSH_MACROS wins because of the break.
     * A segment that no macro accepts, including an unknown $[...] token, becomes a text part,
     * which applyTextSyntax checks later.
     */
    private static List<CommandPart> createCommandParts(List<String> commandLineParts) {
        List<CommandPart> commandParts = new ArrayList<>();

        for (int index = 0; index < commandLineParts.size(); index++) {
            String commandLinePart = commandLineParts.get(index);

            Matcher<MultiResult> matcher = Matchers.anyOf(PUSH_MACRO_MATCHERS);
            MultiResult multiResult = matcher.matches(commandLinePart, false);

            if (multiResult.isSuccessful()) {
                List<Result> results = multiResult.getResults();
                for (int i = 0; i < results.size(); i++) {
                    Result result = results.get(i);
                    if (result.isSuccessful()) {
                        CommandMacro commandMacro = PUSH_MACROS.get(i);
                        CommandPart commandPart = commandMacro.createCommandPart(commandLinePart, index);

                        commandParts.add(commandPart);

                        break;
                    }
                }
            } else {
                commandParts.add(CommandPartFactory.textCommandPart(commandLinePart, index));
            }
        }

        return commandParts;
    }

    /**
     * Only set() replaces elements during the loop, so the list keeps its size and the indices
     * used by the position and duplicate checks stay valid. Rejected parts are removed only after
     * every part has been checked. Part types without a case pass unchecked.
     */
    private static void applySyntaxConditions(int commandLineIndex, List<CommandPart> commandParts,
                                              List<CommandPart> invalidMacros, List<CommandPart> duplicatedMacros, List<CommandPart> invalidMacroPosition) {
        log.debug("Applying syntax rules for line: '{}'", commandLineIndex);

        for (int index = 0; index < commandParts.size(); index++) {
            CommandPart commandPart = commandParts.get(index);
            switch (commandPart.getMacroType()) {
                case TEXT:
                    applyTextSyntax(commandParts, invalidMacros, index, commandPart);
                    break;
                case ENTER:
                case WAIT_ECHO:
                case WAIT_REPLY:
                case FAIL_ON_ERROR:
                    applyModifierSyntax(commandParts, invalidMacroPosition, duplicatedMacros, index, commandPart);
                    break;
                case DELAY:
                    applyDelaySyntax(invalidMacros, commandPart);
                    break;
                default:
                    log.debug("No syntax rules are applied for '{}'", commandPart);
            }
        }

        log.debug("Found '{}' invalid command parts and '{}' duplicates", invalidMacros.size(), duplicatedMacros.size());

        commandParts.removeAll(invalidMacros);
        commandParts.removeAll(duplicatedMacros);
        commandParts.removeAll(invalidMacroPosition);
    }

    /**
     * A text part that still contains an unescaped macro token is replaced by an invalid-macro
     * part. That same replacement object is recorded and later removed. Otherwise escaped tokens
     * are unescaped in place.
     */
    private static void applyTextSyntax(List<CommandPart> commandParts, List<CommandPart> invalidMacros, int index, CommandPart commandPart) {
        boolean foundInvalidMacro = isInvalidMacro(commandPart.getCommandPartText());
        if (foundInvalidMacro) {
            CommandPart invalidCommandPart = transformCommandPartToInvalid(commandPart);
            commandParts.set(index, invalidCommandPart);
            invalidMacros.add(invalidCommandPart);
            return;
        }

        commandParts.set(index, fixTextCommandPartIfEscaped(commandPart));
    }

    /**
     * A modifier followed by text is reported only as misplaced, never also as a duplicate.
     * Example: with a text part at index 0 and two parts of the same modifier type at indices 1
     * and 2, index 1 sees a later match and is dropped as a duplicate, so index 2 is kept.
     */
    private static void applyModifierSyntax(List<CommandPart> commandParts, List<CommandPart> invalidMacroPosition, List<CommandPart> duplicatedMacros, int index, CommandPart commandPart) {
        boolean isValid = isCommandPartPositionValid(commandParts, index);
        if (!isValid) {
            invalidMacroPosition.add(commandPart);
        }

        boolean isDuplicate = isCommandPartDuplicate(commandParts, index);
        if (isValid && isDuplicate) {
            duplicatedMacros.add(commandPart);
        }
    }

    /**
     * Both bounds are inclusive.
     */
    private static void applyDelaySyntax(List<CommandPart> invalidMacros, CommandPart commandPart) {
        boolean isDelayValueValid = isDelayValueValid(commandPart);
        if (!isDelayValueValid) {
            invalidMacros.add(commandPart);
        }
    }

    private static boolean isInvalidMacro(String commandPartText) {
        java.util.regex.Matcher matcher = INVALID_MACRO.matcher(commandPartText);

        if (matcher.find()) {
            String invalidMacro = matcher.group();

            log.warn("Unknown / invalid command macro found '{}'", invalidMacro);
            return true;
        }

        return false;
    }

    private static CommandPart transformCommandPartToInvalid(CommandPart commandPart) {
        return CommandPartFactory.invalidMacroCommandPart(commandPart.getCommandPartText(), commandPart.getLineOrderIndex());
    }

    /**
     * Example: "echo \$[x]" becomes "echo $[x]" and is sent as literal text. The replacement "\\$"
     * is the escaped form of a single dollar, because a bare $ in replaceAll would start a group
     * reference. A new part is built only when a match was found.
     */
    private static CommandPart fixTextCommandPartIfEscaped(CommandPart commandPart) {
        String command = commandPart.getCommandPartText();

        java.util.regex.Matcher matcher = ESCAPED_MACRO.matcher(command);
        if (matcher.find()) {
            command = matcher.replaceAll("\\$");
            return CommandPartFactory.textCommandPart(command, commandPart.getLineOrderIndex());
        }

        return commandPart;
    }

    // a modifier is only valid if no text part follows it
    private static boolean isCommandPartPositionValid(List<CommandPart> commandParts, int currentIndex) {
        // Starting at the modifier itself does not matter, because this is only called for
        // modifier types, which are never TEXT, so in effect only later parts are inspected.
        for (int i = currentIndex; i < commandParts.size(); i++) {
            CommandPart commandPart = commandParts.get(i);

            if (commandPart.getMacroType().equals(ECommandPartType.TEXT)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Looks only forward, so only earlier occurrences are reported and the last part of each type
     * remains.
     */
    private static boolean isCommandPartDuplicate(List<CommandPart> commandParts, int currentIndex) {
        ECommandPartType currentCommandPartType = commandParts.get(currentIndex).getMacroType();

        if (commandParts.size() > currentIndex + 1) {
            for (int i = currentIndex + 1; i < commandParts.size(); i++) {
                CommandPart commandPart = commandParts.get(i);

                if (currentCommandPartType.equals(commandPart.getMacroType())) {
                    return true;
                }
            }
        }

        return false;
    }

    private static boolean isDelayValueValid(CommandPart commandPart) {
        int delay = commandPart.getDelay();

        return Command.DELAY_MS_MIN_VALUE <= delay && delay <= Command.DELAY_MS_MAX_VALUE;
    }

    /**
     * Each remaining part configures the builder, and a true return from applyCommandPart drops it
     * from the list the command will carry. Removal goes through the iterator to avoid a
     * ConcurrentModificationException.
     */
    private static void applyCommandPartAndRemoveIfNeededModifiers(List<CommandPart> commandParts, Command.CommandBuilder commandBuilder) {
        Iterator<CommandPart> iterator = commandParts.iterator();

        while (iterator.hasNext()) {
            CommandPart commandPart = iterator.next();
            boolean canBeRemoved = commandPart.applyCommandPart(commandBuilder);

            if (canBeRemoved) {
                iterator.remove();
            }
        }
    }

    /**
     * A line made only of modifiers can end up with no parts; an empty text part with order index
     * 0 keeps the command's part list non-empty.
     */
    private static void addEmptyTextualCommandPartIfCommandPartListIsEmpty(List<CommandPart> commandParts) {
        if (commandParts.size() == 0) {
            commandParts.add(CommandPartFactory.textCommandPart("", 0));
        }
    }

    /**
     * Builds the matchers in PUSH_MACROS order, so createCommandParts can map a successful
     * result's index straight back to its macro. The raw array is needed because Java forbids
     * creating generic arrays.
     */
    private static Matcher<Result>[] getPushModifierMatcher() {
        Matcher<Result>[] allMatchers = new Matcher[PUSH_MACROS.size()];
        for (int i = 0; i < PUSH_MACROS.size(); i++) {
            allMatchers[i] = PUSH_MACROS.get(i).getModifierMatcher();
        }

        return allMatchers;
    }

    /**
     * Prevents instantiation; every member is static.
     */
    private CommandParser() {
    }

}
