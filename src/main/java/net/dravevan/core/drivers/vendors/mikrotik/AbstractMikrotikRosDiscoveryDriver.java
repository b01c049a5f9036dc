/*
 * Shares RouterOS detection among discovery drivers for different RouterOS generations. The first
 * phase scores the prompt, a RouterOS banner line and the license display. The second sends
 * /system resource print, captures the board name and checks the version pattern the subclass
 * supplies, which is what separates one generation from another.
 */
package net.dravevan.core.drivers.vendors.mikrotik;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;

abstract class AbstractMikrotikRosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Matches banner text such as "MikroTik RouterOS 6.48", with an optional v before the first
     * digit.
     */
    private static final Pattern ROUTEROS_REGEX =
            Pattern.compile(".+ RouterOS v?\\d.+");

    /**
     * Used in phase two to tell RouterOS generations apart.
     */
    abstract Pattern getRouterOsVersion();

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(ROUTEROS_REGEX, 30))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(CliConstants.LICENSE_DISPLAY_REGEX, 20))
                .build();
    }

    /**
     * Recognizes a RouterOS SSH server by its identity, which contains "ROSSSH".
     */
    @Override
    public boolean serverIdentityCheck(String identity) {
        return identity.contains("ROSSSH");
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The board-name value is captured up to the end of its line.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        "/system resource print",
                        Matchers.regexp("board-name\\h*:\\h*(.+)"),
                        20,
                        this.getRouterOsVersion()))
                .build();
    }
}
