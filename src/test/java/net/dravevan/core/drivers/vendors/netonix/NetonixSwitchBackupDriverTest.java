package net.dravevan.core.drivers.vendors.netonix;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import net.dravevan.core.service.backup.BackupData;

import org.junit.jupiter.api.Test;

/**
 * Formatting of the "show config" output takes the pager's " --More--" markers out of the JSON.
 */
class NetonixSwitchBackupDriverTest {

    @Test
    void removesAMoreMarkerThatEndsItsLine() {
        String raw = "show config\n{\n   \"a\": 1, --More--\n   \"b\": 2\n}\n";

        String formatted = assertTimeoutPreemptively(Duration.ofSeconds(5),
                () -> new NetonixSwitchBackupDriver().formatBackup(raw, BackupData.builder().address("127.0.0.1").build()));

        // blanks take the marker's place; only the text around it is checked
        assertThat(formatted).doesNotContain("--More--")
                .startsWith("{\n   \"a\": 1,")
                .endsWith("\n   \"b\": 2\n}\n");
    }
}
