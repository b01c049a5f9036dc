package net.dravevan.core.cli.formatting;

/**
 * Removes pagination prompts left in collected device output.
 */
@FunctionalInterface
public interface PaginationRemover {

    String removePagination(String data);
}
