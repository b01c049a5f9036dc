package net.dravevan.core.drivers.vendors.cisco;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Secret-bearing lines of IOS, IOS-XR, NX-OS and ASA configurations. Group 1 of every pattern is the
 * text kept before the "-REDACTED-" marker; the specific patterns run before the catch-all one.
 */
public final class CiscoSensitiveDataPatterns {

    private static final List<Pattern> PATTERNS = List.of(
            Pattern.compile("(?m)^(\\h*enable (?:secret|password)(?: level \\d+)?(?: \\d{1,2})? )\\S.*$"),
            Pattern.compile("(?m)^(\\h*username \\S+ .*?(?:secret|password)(?: \\d{1,2})? )\\S.*$"),
            Pattern.compile("(?m)^(\\h*snmp-server community )\\S.*$"),
            Pattern.compile("(?m)^(\\h*snmp-server user \\S+ .*?auth \\S+ )\\S.*$"),
            Pattern.compile("(?m)^(\\h*snmp-server host \\S+ )\\S.*$"),
            Pattern.compile("(?m)^(\\h*(?:tacacs-server|radius-server) (?:host \\S+ .*?)?key(?: \\d{1,2})? )\\S.*$"),
            Pattern.compile("(?m)^(\\h*crypto isakmp key )\\S.*$"),
            Pattern.compile("(?m)^(\\h*passwd )\\S.*$"),
            Pattern.compile("(?m)^(\\h*(?:key-string|key \\d{1,2}|secret|password)(?: \\d{1,2})? )\\S.*$"),
            Pattern.compile("(?m)^(\\h*\\S.*? (?:password|secret|pre-shared-key|authentication-key"
                    + "|message-digest-key \\d+ md5|wpa-psk (?:ascii|hex))(?: \\d{1,2})? )\\S.*$"));

    private CiscoSensitiveDataPatterns() {
    }

    public static List<Pattern> getInstance() {
        return PATTERNS;
    }
}
