/*
 * Backs up the device by running `dump console` with a retrieval multiplier of 30. Before
 * formatting, `preDriverFormatHook` deletes the abort hint from the head of the dump; formatting
 * then drops the first line. Sensitive-data stripping is refused by throwing.
 */
package net.dravevan.core.drivers.vendors.zhone;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class ZhoneMxkBackupDriver extends AbstractConfigurableCliBackupDriver {
    @Override
    protected Logger logger() {
        // `log` is the field that Lombok's `@Slf4j` generates for this class.
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ZhoneMxkSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .backupRetrievalMultiplier(30)
                .command("dump console")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    // Removes the abort hint from the first ten lines of the dump only
    @Override
    protected String preDriverFormatHook(String backup){
        // Ends as the offset just past the tenth '\n', or at the end of a dump with fewer; e.g. ten
        // lines of "abcd\n" give 50.
        int countNewline = 0;
        // Runs at most ten times, once per newline searched for, each search starting just past
        // the previous one.
        for (int i = 0; i <= 9; i++){
            int next = backup.indexOf('\n', countNewline);
            // With fewer than ten newlines the whole dump becomes the lead and the trail is empty;
            // an empty dump gives two empty strings.
            if (next < 0) {
                countNewline = backup.length();
                break;
            }
            countNewline = next + 1;
        }
        String leadString = backup.substring(0, countNewline);
        String trailString = backup.substring(countNewline);
        // `String.replace` removes every copy of the hint in the lead, but a copy after the tenth
        // line is kept.
        return leadString.replace("To Abort the operation enter Ctrl-C", "") + trailString;
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, so no stripped copy of this backup can be produced.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
