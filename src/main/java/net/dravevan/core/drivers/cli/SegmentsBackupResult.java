/*
 * Holds either a list of backup segments or an error, with an optional error context for the error
 * case.
 */
package net.dravevan.core.drivers.cli;

import java.util.List;

import javax.annotation.Nullable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

import software.pritanor.core_api.operation.backup.BackupError;
import software.pritanor.core_api.operation.backup.BackupFlowErrorContext;
import software.pritanor.core_api.operation.backup.BackupSegment;

@Getter
@EqualsAndHashCode
@ToString
public final class SegmentsBackupResult {
    @Nullable
    private final List<BackupSegment> backup;
    @Nullable
    private final BackupError error;
    @Nullable
    private final BackupFlowErrorContext errorContext;

    /**
     * Success form: the segment list is set and both error fields stay null.
     */
    public SegmentsBackupResult(@NonNull List<BackupSegment> backup) {
        this.backup = backup;
        this.error = null;
        this.errorContext = null;
    }

    /**
     * Error form without context; the context stays null.
     */
    public SegmentsBackupResult(@NonNull BackupError error) {
        this.backup = null;
        this.error = error;
        this.errorContext = null;
    }

    public SegmentsBackupResult(@NonNull BackupError error, @NonNull BackupFlowErrorContext errorContext) {
        this.backup = null;
        this.error = error;
        this.errorContext = errorContext;
    }
}
