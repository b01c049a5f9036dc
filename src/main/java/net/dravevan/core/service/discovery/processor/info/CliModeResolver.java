package net.dravevan.core.service.discovery.processor.info;

import java.util.regex.Pattern;

import net.dravevan.core.cli.login.results.CliLoginResult;
import net.dravevan.core.cli.prompt.SimplePromptRegexBuilder;
import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.drivers.cli.CliDiscoveryDriver;

import software.pritanor.core_api.operation.discovery.data.DeviceCliMode;

/**
 * Decides the CLI mode a device is in from text ending with its prompt, using a driver's prompt
 * definitions: configure is checked first, then enable, then base.
 */
final class CliModeResolver {

    private CliModeResolver() {
    }

    /**
     * The mode the login ended in as the driver sees it; BASE when no prompt of the driver ends the
     * login data.
     */
    static DeviceCliMode getAssumedLoginCliMode(CliLoginResult loginResult, CliDiscoveryDriver driver) {
        final DeviceCliMode mode = resolve(loginResult.getLoginData(), driver);
        return mode == null ? DeviceCliMode.BASE : mode;
    }

    /**
     * Sets the assumed current mode of every usable candidate whose prompts recognise the text; the
     * others keep theirs.
     */
    static void updateAssumedCurrentCliMode(ResultStorage resultStorage, String promptOrOutput) {
        for (DriverResultData result : resultStorage.getResultList()) {
            if (result.isDriverNoLongerUsable()) {
                continue;
            }
            final DeviceCliMode mode = resolve(promptOrOutput, result.getDriver());
            if (mode != null) {
                result.setAssumedCurrentMode(mode);
            }
        }
    }

    private static DeviceCliMode resolve(String text, CliDiscoveryDriver driver) {
        if (text == null) {
            return null;
        }
        final SimplePromptRegexBuilder prb = SimplePromptRegexBuilder.builder().driverSpec(driver.deviceSpecification()).build();
        if (endsWith(text, prb, prb.getConfigurePrompt())) {
            return DeviceCliMode.CONFIGURE;
        }
        if (endsWith(text, prb, prb.getEnablePrompt())) {
            return DeviceCliMode.ENABLE;
        }
        if (endsWith(text, prb, prb.getBasePrompt())) {
            return DeviceCliMode.BASE;
        }
        return null;
    }

    private static boolean endsWith(String text, SimplePromptRegexBuilder prb, AbstractPromptDefinition prompt) {
        return prompt != null && Pattern.compile(prb.getPromptRegexOf(prompt, true)).matcher(text).find();
    }
}
