package net.dravevan.core.cli.interaction.command;

import java.util.List;
import java.util.Set;

import lombok.Builder;
import lombok.Getter;
import lombok.Singular;
import lombok.ToString;
import net.dravevan.core.cli.interaction.util.matchers.AbstractCommandEchoMatcherFactory;
import net.dravevan.core.service.push.ECommandPartType;

@Getter
@ToString
@Builder
public final class Command {

    public static final int DELAY_MS_MIN_VALUE = 10;

    public static final int DELAY_MS_MAX_VALUE = 1_800_000; // 30min

    public static final int PAGING_UNLIMITED = -1;

    /**
     * The builder's commandPart adds one part and commandParts adds a whole list. Order is kept.
     */
    @Singular
    private final List<CommandPart> commandParts;

    /**
     * Held as a Set, so factories equal by equals() collapse into one. Left out of toString.
     */
    @ToString.Exclude
    @Singular
    private final Set<AbstractCommandEchoMatcherFactory> commandEchoMatcherFactories;

    /**
     * PAGING_UNLIMITED (-1) unless set. Otherwise this is the number of pages to retrieve.
     */
    @Builder.Default
    private final int pageLimit = defaultPageLimit();

    /**
     * Set to true if the command should be sent with <CR> at the end. Set to false if only the character data should
     * be sent without <CR>.
     */
    @Builder.Default
    private final boolean sendAsLine = defaultSendAsLine();

    /**
     * Set to true if interaction manager should wait for echo after command part is sent. Set to false if command part
     * should be dispatched without waiting for the CLI to respond with the echoed command
     */
    @Builder.Default
    private final boolean waitEcho = defaultWaitEcho();

    /**
     * Set to true if command execution will receive a reply from the CLI after sending it. Set to false if interaction
     * will not receive a reply.
     */
    @Builder.Default
    private final boolean waitReply = defaultWaitReply();

    /**
     * Set to true to indicate if the command (sent to the remote device) expects the command output to be free of any
     * error.
     */
    @Builder.Default
    private final boolean failOnError = defaultFailOnError();

    private static int defaultPageLimit() {
        return PAGING_UNLIMITED;
    }

    private static boolean defaultSendAsLine() {
        return true;
    }

    private static boolean defaultWaitEcho() {
        return true;
    }

    private static boolean defaultWaitReply() {
        return true;
    }

    private static boolean defaultFailOnError() {
        return true;
    }

    /**
     * Joins the text of TEXT parts only, in order, and skips every other part type. Yields "" when
     * there are none.
     */
    public String getCommand() {
        StringBuilder sb = new StringBuilder();
        for (CommandPart commandPart : commandParts) {
            if (commandPart.getMacroType().equals(ECommandPartType.TEXT)) {
                sb.append(commandPart.getCommandPartText());
            }
        }

        return sb.toString();
    }

    /**
     * One text part with all other settings at their defaults: unlimited paging, sent as a line,
     * waiting for echo and reply, failing on error.
     */
    public static Command of(String commandToSent) {
        return Command.builder().commandPart(CommandPartFactory.textCommandPart(commandToSent, 0)).build();
    }

    public static Command of(String commandToSent, int pageLimit) {
        return Command.builder().commandPart(CommandPartFactory.textCommandPart(commandToSent, 0))
                .pageLimit(pageLimit).build();
    }

    public static Command of(List<CommandPart> commandParts) {
        return Command.builder().commandParts(commandParts).build();
    }

    /**
     * Copies parts, page limit and all flags. The result holds only the given echo matcher
     * factory; factories already on the source command are not carried over.
     */
    public static Command of(Command command, AbstractCommandEchoMatcherFactory commandEchoMatcherFactory) {
        return Command.builder().commandParts(command.getCommandParts()).pageLimit(command.getPageLimit())
                .sendAsLine(command.isSendAsLine()).waitEcho(command.isWaitEcho()).waitReply(command.isWaitReply())
                .failOnError(command.isFailOnError()).commandEchoMatcherFactory(commandEchoMatcherFactory).build();
    }

}
