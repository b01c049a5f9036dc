package net.dravevan.core.drivers.vendors.ribbon;

import java.time.Instant;
import java.util.UUID;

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
        // The timestamp has one-second resolution, so a random suffix keeps names distinct
        // between calls within the same second.
        return "dravevan-backup-" + Instant.now().getEpochSecond() + "-" + UUID.randomUUID() + ".conf1";
    }
}
