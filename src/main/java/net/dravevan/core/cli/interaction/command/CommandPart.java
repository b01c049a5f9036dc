package net.dravevan.core.cli.interaction.command;

import java.io.IOException;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.service.push.ECommandPartType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Immutable description of one piece of a command. Each factory sets only the fields its macroType
 * uses; the rest keep builder defaults (false, 0, null). Equality covers every field, including
 * lineOrderIndex.
 */
@Value
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@ToString
@EqualsAndHashCode
public class CommandPart {

    private static final Logger log = LoggerFactory.getLogger(CommandPart.class);

    /**
     * Apply given command part to command builder. If no command part has been applied returns false.
     *
     *
     * @return true if command part has been applied to command builder
     */
    public boolean applyCommandPart(Command.CommandBuilder commandBuilder) {
        // Only configuration types change flags on the builder. TEXT, SEND, DELAY and INVALID
        // return false here and leave the builder untouched.
        switch (macroType) {
            case ENTER: {
                commandBuilder.sendAsLine(sendAsLine);
                return true;
            }
            case WAIT_ECHO: {
                commandBuilder.waitEcho(waitEcho);
                return true;
            }
            case WAIT_REPLY: {
                commandBuilder.waitReply(waitReply);
                return true;
            }
            case FAIL_ON_ERROR: {
                commandBuilder.failOnError(failOnError);
                return true;
            }
            default:
                // skip command part if type is not configurable
                return false;
        }
    }

    /**
     * Send command line to opened connection for specified device.
     *
     * @param deviceCli device cli interaction
     * @param sendAsLine send command as line if true and just send string if false
     *
     * @throws IOException
     */
    public void handleCommandPart(DeviceCommandLine deviceCli, boolean sendAsLine) throws IOException {
        // Only TEXT, SEND and DELAY produce output. Any other type, including INVALID and the
        // configuration types, throws IllegalStateException.
        switch (macroType) {
            case TEXT:
            case SEND:
                sendString(deviceCli, commandPartText, sendAsLine);
                break;
            case DELAY:
                applyDelay(deviceCli, sendAsLine);
                break;
            default:
                throw new IllegalStateException("CommandType: " + macroType + " cannot be handled");
        }
    }

    private void sendString(DeviceCommandLine deviceCli, String commandPart, boolean sendAsLine) throws IOException {
        if (sendAsLine) {
            deviceCli.sendLine(commandPart);
        } else {
            deviceCli.send(commandPart);
        }
    }

    private void applyDelay(DeviceCommandLine deviceCli, boolean sendLine) throws IOException {
        try {
            log.debug("Applying delay '{}'ms before command sending", delay);
            // delay is in milliseconds. Zero returns at once, and a negative value makes
            // Thread.sleep throw IllegalArgumentException.
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            // Restore the interrupt flag so callers still see it. The delay ends early, but the
            // line below is still sent when requested.
            Thread.currentThread().interrupt();
            log.debug("Thread has been interrupted", e);
        }

        // When sendLine is true, a delay part also sends an empty line after waiting.
        if(sendLine) {
            deviceCli.sendLine();
        }
    }

    ECommandPartType macroType;

    int lineOrderIndex;

    String originalText;

    String commandPartText;

    int delay;

    boolean sendAsLine;

    boolean waitEcho;

    boolean waitReply;

    boolean failOnError;

}
