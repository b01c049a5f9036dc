/*
 * Holds a text backup or an error: each constructor fills one field and nulls the other; Lombok
 * adds getters, equals, hashCode and toString.
 */
package net.dravevan.core.drivers.cli;

import javax.annotation.Nullable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

import software.pritanor.core_api.operation.backup.BackupError;

/**
 * Holds either a text backup or an error, never both.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class TextBackupResult {
    @Nullable
    private final String backup;
    @Nullable
    private final BackupError error;

    public TextBackupResult(@NonNull String backup) {
        this.backup = backup;
        this.error = null;
    }

    public TextBackupResult(@NonNull BackupError error) {
        this.backup = null;
        this.error = error;
    }
}
