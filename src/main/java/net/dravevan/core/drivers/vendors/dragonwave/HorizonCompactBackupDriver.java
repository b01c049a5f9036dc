/*
 * Backs up a DragonWave Horizon Compact over the CLI by running "get config commands". The output
 * is then cleaned by dropping its first line and deleting two kinds of arrow sequences through
 * find-and-replace, declared in that order. A sensitive-data stripping request is always refused
 * with an exception.
 */
package net.dravevan.core.drivers.vendors.dragonwave;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DragonWave Horizon Compact backup
 */
public final class HorizonCompactBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(HorizonCompactBackupDriver.class);

    /**
     * The first pattern removes "->" together with the two newlines after it. The second removes
     * "->" only when a digit follows, and the lookahead keeps that digit, so "->5" becomes "5".
     */
    private static final Pattern REPLACE_PATTERN_1 = Pattern.compile("->\\n\\n"),
            REPLACE_PATTERN_2 = Pattern.compile("->(?=\\d)");


    @Override
    protected Logger logger() {
        return log;
    }


    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HorizonCompactSpecification.getInstance();
    }


    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("get config commands")
                .build();
    }


    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .findAndReplace(REPLACE_PATTERN_1, "")
                .findAndReplace(REPLACE_PATTERN_2, "")
                .build();
    }


    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
