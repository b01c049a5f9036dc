/*
 * Carries the username, the login password and the enable and configure passwords used for mode
 * changes. Two factories create it and set deviceDiscovered. getForDiscoveredDevice wraps each
 * single, possibly null, password in an empty or one-element set, and getForUndiscoveredDevice
 * passes the candidate sets through. Lombok generates the getters, and the @NonNull username
 * parameter makes the constructor reject a null username.
 */
package net.dravevan.core.cli.mode;

import java.util.Collections;
import java.util.Set;

import javax.annotation.Nullable;

import lombok.Getter;
import lombok.NonNull;

import software.pritanor.core_api.shared.CliModeChangePassword;

/**
 * Login and mode change credentials. A discovered device holds at most its one known enable and
 * configure password; an undiscovered device holds every candidate. The password sets are never null.
 */
@Getter
public final class CliModeChangeCredentials {

    @NonNull
    private final String username;
    /**
     * May be null; nothing here checks it.
     */
    private final String password;
    @NonNull
    private final Set<CliModeChangePassword> enablePasswords;
    @NonNull
    private final Set<CliModeChangePassword> configurePasswords;
    private final boolean deviceDiscovered;

    private CliModeChangeCredentials(@NonNull String username,
                                     String password,
                                     Set<CliModeChangePassword> enablePasswords,
                                     Set<CliModeChangePassword> configurePasswords,
                                     boolean deviceDiscovered) {
        this.username = username;
        this.password = password;
        // A null set becomes an empty one, so the getters never return null. A non-null set is
        // stored as given, not copied, so later changes the caller makes to it show through.
        this.enablePasswords = enablePasswords == null ? Collections.emptySet() : enablePasswords;
        this.configurePasswords = configurePasswords == null ? Collections.emptySet() : configurePasswords;
        this.deviceDiscovered = deviceDiscovered;
    }

    public static CliModeChangeCredentials getForDiscoveredDevice(String username,
                                                                  String password,
                                                                  @Nullable CliModeChangePassword enablePassword,
                                                                  @Nullable CliModeChangePassword configurePassword) {
        return new CliModeChangeCredentials(username, password, asSet(enablePassword), asSet(configurePassword), true);
    }

    public static CliModeChangeCredentials getForUndiscoveredDevice(String username,
                                                                    String password,
                                                                    Set<CliModeChangePassword> enablePasswords,
                                                                    Set<CliModeChangePassword> configurePasswords) {
        return new CliModeChangeCredentials(username, password, enablePasswords, configurePasswords, false);
    }

    private static Set<CliModeChangePassword> asSet(CliModeChangePassword password) {
        // A null enable password gives an empty set, and a known one gives a one-element set.
        return password == null ? Collections.emptySet() : Collections.singleton(password);
    }
}
