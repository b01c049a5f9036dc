/*
 * Holds the outcome of a pagination search: either the paginations that matched, or a flag saying
 * new data arrived during validation.
 */
package net.dravevan.core.cli.interaction;

import java.util.Collections;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;

@Getter
@AllArgsConstructor
public class CliCollectionFindPaginationResult {

    private final Set<CliPagination> matchedPaginations;
    private final boolean newDataRetrievedDuringPaginationValidation;

    /**
     * Used when new data arrived mid-validation, so the pagination set is empty.
     */
    public static CliCollectionFindPaginationResult newDataRetrieved() {
        return new CliCollectionFindPaginationResult(Collections.emptySet(), true);
    }

    /**
     * Sets the flag to false and stores the given set.
     */
    public static CliCollectionFindPaginationResult of(Set<CliPagination> cliPaginations) {
        return new CliCollectionFindPaginationResult(cliPaginations, false);
    }
}
