package net.dravevan.core.drivers.vendors.hp.unlock;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.MultiResult;
import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.interaction.util.matchers.prompt.TailingRegexp;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Unlocks the full command set of "locked" Comware switches, which offer only a few commands until
 * a hidden command and a fixed password are entered. The sequence is chosen by device type.
 */
@Slf4j
public abstract class AbstractDeviceUnlockingMechanism {

    private static final Map<DeviceType, AbstractDeviceUnlockingMechanism> MECHANISMS = Map.of(
            DeviceType.HP_V1910, new HiddenCommandUnlocking("_cmdline-mode on", "512900"),
            DeviceType._3COM_BASELINE_SWITCH, new HiddenCommandUnlocking("_cmdline-mode on", "512900"),
            DeviceType.HP_1920, new HiddenCommandUnlocking("_cmdline-mode on", "Jinhua1920unauthorized"),
            DeviceType.HP_1950, new HiddenCommandUnlocking("xtd-cli-mode", "foes-bent-pile-atom-ship"));

    protected abstract void unlock(DeviceCommandLine cli, String promptRegex) throws IOException, DriverHookException;

    /**
     * Runs the unlock sequence of the type and waits for the prompt again. A null type (discovery
     * before the type is known) leaves the device as it is.
     */
    public static void unlockDevice(DeviceType deviceType, DeviceCommandLine cli, String promptRegex) throws IOException, DriverHookException {
        if (deviceType == null) {
            log.debug("Device type not known yet, the device is left locked");
            return;
        }
        AbstractDeviceUnlockingMechanism mechanism = MECHANISMS.get(deviceType);
        if (mechanism == null) {
            throw new DriverHookException("No unlocking mechanism for device type " + deviceType);
        }
        mechanism.unlock(cli, promptRegex);
    }

    /**
     * Sends the hidden command, confirms with "Y" and enters the password. An error line before
     * the prompt, or a prompt where a question was expected, means the unlock failed.
     */
    private static final class HiddenCommandUnlocking extends AbstractDeviceUnlockingMechanism {

        private static final Pattern CONFIRM = Pattern.compile("(?i)\\[Y/N\\]");
        private static final Pattern PASSWORD = Pattern.compile("(?i)password:");
        private static final Pattern ERROR = Pattern.compile("(?i)(?:error|invalid|incorrect|unrecognized)");

        private final String command;
        private final String password;

        private HiddenCommandUnlocking(String command, String password) {
            this.command = command;
            this.password = password;
        }

        @Override
        protected void unlock(DeviceCommandLine cli, String promptRegex) throws IOException, DriverHookException {
            cli.sendLine(command);
            expectQuestion(cli, CONFIRM, promptRegex);
            cli.sendLine("Y");
            expectQuestion(cli, PASSWORD, promptRegex);
            cli.sendLine(password);
            Result result = cli.expect(new TailingRegexp(promptRegex));
            if (ERROR.matcher(result.getBefore()).find()) {
                throw new DriverHookException("Device refused the unlock password");
            }
        }

        private static void expectQuestion(DeviceCommandLine cli, Pattern question, String promptRegex) throws IOException, DriverHookException {
            MultiResult result = cli.expect(Matchers.anyOf(Matchers.regexp(question), new TailingRegexp(promptRegex)));
            if (!result.getResults().get(0).isSuccessful()) {
                throw new DriverHookException("Device did not ask for " + question.pattern() + " while unlocking");
            }
        }
    }
}
