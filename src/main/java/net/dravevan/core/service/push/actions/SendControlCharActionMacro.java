/*
 * Turns a $(send 0xNN) part into a send command part. The part carries the original text and the
 * single character with code point NN.
 */
package net.dravevan.core.service.push.actions;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;

import net.dravevan.core.cli.interaction.command.CommandPart;
import net.dravevan.core.cli.interaction.command.CommandPartFactory;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * $(send 0xnn)
 */
public final class SendControlCharActionMacro extends AbstractCommandActionMacro {

    /**
     * Exactly two hex digits, in either case.
     */
    private static final String MODIFIER_NAME = "send 0x([0-9a-fA-F]{2})";

    public SendControlCharActionMacro() {
        super(MODIFIER_NAME);
    }

    @Override
    public CommandPart createCommandPart(String commandLinePart, int index) {
        // Both the original text and its substitution are passed on; the substitution throws if
        // the part holds no macro.
        String substitutedCommand = this.substituteControlCharacters(commandLinePart);
        return CommandPartFactory.actionSend(commandLinePart, substitutedCommand, index);
    }

    private String substituteControlCharacters(String originalCommand) {
        Matcher controlCharMatcher = this.getDetectionPattern().matcher(originalCommand);

        // Only the first macro in the part is decoded; for $(send 0x03) group 1 is "03", which
        // decodes to one byte and becomes the character U+0003.
        if (controlCharMatcher.find()) {
            try {
                // The single decoded byte is read as ISO-8859-1. Every value 00 to FF maps to the one
                // character with that same code point.
                return new String(Hex.decodeHex(controlCharMatcher.group(1).toCharArray()), StandardCharsets.ISO_8859_1);
            } catch (DecoderException e) {
                // The regex admits only two hex digits, so decodeHex always receives valid
                // even-length input.
                throw new IllegalArgumentException("Unable to decode hex character, this should never happen", e);
            }
        } else {
            // Reached only when the part holds no send macro.
            throw new IllegalStateException("Push action matched but cannot find macro");
        }
    }
}
