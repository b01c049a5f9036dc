/*
 * Checks that PaginationRemoverImpl applies its regex rules in the order they were added, each
 * rule working on the text left by the rule before it.
 */
package net.dravevan.core.cli.formatting;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class PaginationRemoverImplTest {

    @Test
    void appliesRulesInInsertionOrder() {
        // Holds a spaced "--More--" marker, a backspace-space-backspace erase run, and a marker
        // alone on its line.
        String paged = "interface eth0\r\n --More-- \b\b\b\b\b\b\b\b\b\b          \b\b\b\b\b\b\b\b\b\b ip address 10.0.0.1/24\r\n --More-- \r\nend";

        // Removing the markers leaves the erase run and an empty line; the next two rules remove
        // those in turn.
        PaginationRemover remover = PaginationRemoverImpl.builder()
                .paginationRegex(" ?--More-- ?").replaceWith("")
                .paginationRegex("\\x08+ *\\x08+").replaceWith("")
                .paginationRegex("(?m)^ *\\r\\n").replaceWith("")
                .build();

        assertThat(remover.removePagination(paged))
                .isEqualTo("interface eth0\r\n ip address 10.0.0.1/24\r\nend");

        // the blank-line rule only sees blank lines once the marker rule has run before it
        PaginationRemover reversed = PaginationRemoverImpl.builder()
                .paginationRegex("(?m)^ *\\r\\n").replaceWith("")
                .paginationRegex(" ?--More-- ?").replaceWith("")
                .build();
        // Run first, the blank-line rule finds no blank line, so the line emptied later by the
        // marker rule survives.
        assertThat(reversed.removePagination("a\r\n --More-- \r\nb")).isEqualTo("a\r\n\r\nb");
    }
}
