package net.dravevan.core.drivers.vendors.telrad;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

/**
 * The backup drops listed status sections from the "show all" output and keeps the blocks around them.
 */
class TelradLteRanBackupDriverTest {

    @Test
    void removesAnEmptySectionAndKeepsTheNextBlock() {
        String text = "top {\n  enb-info x {\n  }\n  keep y {\n    v 1\n  }\n}\n";

        assertThat(new TelradLteRanBackupDriver().removeSection(text, "enb-info"))
                .isEqualTo("top {\n  keep y {\n    v 1\n  }\n}\n");
    }
}
