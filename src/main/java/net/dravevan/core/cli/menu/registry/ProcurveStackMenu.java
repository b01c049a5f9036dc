/*
 * Detects a switch-number prompt for a stack and answers it with an empty line, without reading
 * the collected data.
 */
package net.dravevan.core.cli.menu.registry;

import java.io.IOException;
import java.util.regex.Pattern;

import lombok.EqualsAndHashCode;
import lombok.NonNull;

import net.dravevan.core.cli.menu.CliWrapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EqualsAndHashCode
public final class ProcurveStackMenu extends AbstractMenuDefinition {

    private static final Logger log = LoggerFactory.getLogger(ProcurveStackMenu.class);

    /**
     * Without the multiline flag, '$' anchors to the end of input, so the prompt has to be the
     * last output. getMenuRegex(false) drops that anchor.
     */
    private static final Pattern REGEX = Pattern.compile(
        "(?i)Enter switch number to connect.*: ?$"
    );

    @Override
    @NonNull
    public Pattern getMenuRegex() {
        return REGEX;
    }

    @Override
    public boolean resolveMenu(@NonNull CliWrapper cli, @NonNull String menuData)
        throws IOException {
        log.debug("Found stack selection, resolving it");
        cli.sendLine();
        return true;
    }

}
