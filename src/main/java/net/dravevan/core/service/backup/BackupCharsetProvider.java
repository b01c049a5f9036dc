package net.dravevan.core.service.backup;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The one charset in which backups are decoded, formatted and encoded.
 */
public final class BackupCharsetProvider {

    private BackupCharsetProvider() {
    }

    public static Charset getBackupCharset() {
        return StandardCharsets.UTF_8;
    }
}
