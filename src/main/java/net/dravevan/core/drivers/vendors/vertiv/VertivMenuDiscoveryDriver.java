/*
 * Recognises a Vertiv menu-driven unit. Phase 1 relies on the prompt check alone. A pre-discovery
 * hook then sends '4' and blocks until the menu prompt appears again. Phase 2 sends '7' and reads
 * the system model number line. A match is reported as vendor VERTIV with type VERTIV_IS_UNITY.
 */
package net.dravevan.core.drivers.vendors.vertiv;

import java.io.IOException;
import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class VertivMenuDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(VertivMenuDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return VertivMenuSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)

                .promptPotential(30)
                .build();
    }

    @Override
    protected void preDiscoveryHook(DeviceCommandLine cli) throws IOException {
        // Any IOException from sending or waiting reaches the caller unchanged.
        cli.sendLine("4");
        // Waiting for the base prompt here keeps any later input from being sent while the screen
        // opened by '4' is still printing.
        cli.expect(Matchers.regexp(deviceSpecification().getBasePrompt().getPromptRegex(true)));
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(
                        Phase2Configuration.P2Check.match(
                                "7",
                                Matchers.regexp(Pattern.compile("(?im)^\\h*System Model Number.+?:\\h+(.+)\\h*$")),
                                40
                        )
                )
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.VERTIV, DeviceType.VERTIV_IS_UNITY);
    }

}
