/*
 * Holds the two SR Linux prompt shapes and a helper that turns a chosen set of prompts and mode
 * commands into a DeviceFamilySpecification. The concrete specifications call the static prompt
 * factories and pass the results to build, swapping which prompt is the base one and which is
 * reached by enable. Every family built here uses the SR Linux section prompt and declares that
 * its output is not paged.
 */
package net.dravevan.core.drivers.vendors.nokia;

import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.cli.prompts.section.NokiaSrLinuxSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public abstract class AbstractNokiaSrLinuxSpecification {

    /**
     * Matches a shell prompt such as "admin@leaf1:~$ ": a line start, text up to "@", the learned
     * host part, then ":" with a path, "$" and an optional space.
     */
    public static AbstractPromptDefinition bashPrompt() {
        return NokiaSrLinuxPromptDefinition.builder()
                .prefixRegex("(?m)^(?-m).+?@")
                .learnRegex(".+?")
                .suffixRegex(":.+?\\$\\h?")
                .build();
    }

    /**
     * Matches an optional "Current mode: + ..." line, then a status line such as "--{ running }--[
     * ]--", one or two line ends, an optional letter-colon, the learned part and "#". Each "\n" is
     * later widened to a group that accepts any line ending, so "{1,2}" repeats that whole group.
     */
    public static AbstractPromptDefinition srcliPrompt() {
        return NokiaSrLinuxPromptDefinition.builder()
                .prefixRegex("(?:" +
                        "Current mode:\\h?\\+\\h.+(?:\\nM)?" +
                        "\\n?)?" +
                        ".*?--\\{.+(?:running|state)\\h?\\}--\\[.+?\\]--\\h*\\n" +
                        "{1,2}" +
                        "(?:[A-Z]:)?")
                .learnRegex(".+?")
                .suffixRegex("#\\h?").build();
    }

    /**
     * SR Linux 1 passes null for the configure command and prompt and sets supportsConfigureMode
     * to false.
     */
    protected DeviceFamilySpecification build(DeviceType deviceType, AbstractPromptDefinition basePrompt,
                                              Boolean supportsEnableMode, DeviceEnableCommand enableCommand,
                                              AbstractPromptDefinition enablePrompt, Boolean supportsConfigureMode,
                                              DeviceConfigureCommand configureCommand, AbstractPromptDefinition configurePrompt) {

        return DeviceFamilySpecification.builder()
                .compatibleDevice(deviceType)
                .basePrompt(basePrompt)
                .enablePrompt(enablePrompt)
                .configurePrompt(configurePrompt)
                .sectionPrompt(new NokiaSrLinuxSectionPrompt())
                .supportsEnableMode(supportsEnableMode)
                .enableCommand(enableCommand)
                .supportsConfigureMode(supportsConfigureMode)
                .configureCommand(configureCommand)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }
}
