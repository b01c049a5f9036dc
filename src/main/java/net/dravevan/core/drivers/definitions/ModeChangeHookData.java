/*
 * Immutable set of inputs handed to a mode switch hook, filled through the Lombok builder and read
 * through generated getters; only the device type and mode change password are marked as possibly
 * null.
 */
package net.dravevan.core.drivers.definitions;

import javax.annotation.Nullable;

import lombok.Builder;
import lombok.Getter;

import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import software.pritanor.core_api.shared.DeviceType;

/**
 * What a mode switch hook gets to work with.
 */
@Getter
@Builder
public class ModeChangeHookData {
    private final String deviceAddress;
    @Nullable
    private final DeviceType deviceType;
    @Nullable
    private final String modeChangePassword;
    private final LearningPromptRegexBuilder promptRegexBuilder;
    private final DeviceCommandLine deviceCli;
}
