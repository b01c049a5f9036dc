package net.dravevan.core.cli.interaction.command;

import net.dravevan.core.service.push.ECommandPartType;

/**
 * Static factories for CommandPart. Each sets only the fields its type uses, and index becomes
 * lineOrderIndex.
 */
public final class CommandPartFactory {

    /**
     * This provides unique command part for reference purposes.
     *
     * @return empty command part
     */
    public static CommandPart emptyCommandPart(int index) {
        // Both texts are empty, so two such parts are equal only when their index is equal.
        return textCommandPart("", "", index);
    }

    /**
     * Creates command part from given text and index. This CommandPart reference is sent as text.
     *
     * @param text command part text
     * @param index with given index
     * @return command part
     */
    public static CommandPart textCommandPart(String text, int index) {
        // The source text and the sent text are the same string.
        return textCommandPart(text, text, index);
    }

    /**
     * Creates command part from given text and index. This CommandPart reference is sent as text.
     *
     * @param originalText original command part text
     * @param text ready text command part
     * @param index with given index
     * @return command part
     */
    public static CommandPart textCommandPart(String originalText, String text, int index) {
        // originalText keeps the source form, and commandPartText is what handleCommandPart
        // actually sends.
        return CommandPart.builder()
                .macroType(ECommandPartType.TEXT)
                .originalText(originalText)
                .lineOrderIndex(index)
                .commandPartText(text)
                .build();
    }

    /**
     * Creates invalid macro command part. This command part cannot be handled.
     *
     * @param text command part text
     * @return command part
     */
    public static CommandPart invalidMacroCommandPart(String text, int index) {
        // handleCommandPart throws for INVALID, and applyCommandPart returns false for it.
        return CommandPart.builder()
                .macroType(ECommandPartType.INVALID)
                .originalText(text)
                .lineOrderIndex(index)
                .commandPartText(text)
                .build();
    }

    /**
     * sendAsLine is copied onto the command builder by applyCommandPart. commandPartText stays
     * null, so nothing is sent for this part.
     */
    public static CommandPart enterCommandPart(String originalText, boolean sendAsLine, int index) {
        return CommandPart.builder()
                .macroType(ECommandPartType.ENTER)
                .originalText(originalText)
                .lineOrderIndex(index)
                .sendAsLine(sendAsLine)
                .build();
    }

    /**
     * Sets only failOnError, which applyCommandPart copies onto the builder.
     */
    public static CommandPart failOnError(String originalText, boolean failOnError, int index){
        return CommandPart.builder()
                .macroType(ECommandPartType.FAIL_ON_ERROR)
                .originalText(originalText)
                .lineOrderIndex(index)
                .failOnError(failOnError)
                .build();
    }

    /**
     * waitForOutput is stored as waitReply.
     */
    public static CommandPart waitReply(String originalText, boolean waitForOutput, int index){
        return CommandPart.builder()
                .macroType(ECommandPartType.WAIT_REPLY)
                .originalText(originalText)
                .lineOrderIndex(index)
                .waitReply(waitForOutput)
                .build();
    }

    /**
     * waitForCommandEcho is stored as waitEcho.
     */
    public static CommandPart echoWait(String originalText, boolean waitForCommandEcho, int index){
        return CommandPart.builder()
                .macroType(ECommandPartType.WAIT_ECHO)
                .originalText(originalText)
                .lineOrderIndex(index)
                .waitEcho(waitForCommandEcho)
                .build();
    }

    /**
     * SEND is sent exactly like TEXT, as commandPart.
     */
    public static CommandPart actionSend(String originalText, String commandPart, int index){
        return CommandPart.builder()
                .macroType(ECommandPartType.SEND)
                .originalText(originalText)
                .lineOrderIndex(index)
                .commandPartText(commandPart)
                .build();
    }

    /**
     * delay is in milliseconds and goes straight to Thread.sleep.
     */
    public static CommandPart actionDelay(String originalText, int delay, int index){
        return CommandPart.builder()
                .macroType(ECommandPartType.DELAY)
                .originalText(originalText)
                .lineOrderIndex(index)
                .delay(delay)
                .build();
    }
}
