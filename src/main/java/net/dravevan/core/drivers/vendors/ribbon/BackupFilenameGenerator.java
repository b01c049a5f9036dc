package net.dravevan.core.drivers.vendors.ribbon;

import java.time.Instant;

/**
 * Utility helper producing unique backup filenames.
 */
public final class BackupFilenameGenerator {

    /**
     * Generate unique name of the backup file.
     *
     * @return unique name of the backup file
     */
    public String generateFilename() {
        // Names have one-second resolution, so two calls within the same second return the same
        // name.
        return "dravevan-backup-" + Instant.now().getEpochSecond() + ".conf1";
    }
}
