package net.dravevan.core.cli.interaction;

import java.io.IOException;
import java.util.regex.Pattern;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.dravevan.core.cli.interaction.command.Command;

/**
 * Interface for device CLI output collection.
 */
public interface CliOutputCollector {

    /**
     * Executes the provided operation and returns its output, filtered according to the
     * given prompt filtering strategy and control sequences.
     */
    CollectionResult getFilteredOutputOf(String operation, PromptFilteringStrategy promptFiltering,
                                         ControlSequence... controlSequences) throws IOException, InterruptedException;

    /**
     * Executes the provided operation and returns its output.
     */
    CollectionResult getOutputOf(String operation) throws IOException, InterruptedException;

    /**
     * Overloaded variant of {@link #getOutputOf(String)} that uses timeout.
     */
    CollectionResult getOutputOf(String operation, int timeout) throws IOException, InterruptedException;

    /**
     * Executes the provided command and returns its output.
     */
    CollectionResult getOutputOf(Command command) throws IOException, InterruptedException;

    /**
     * Callers must handle InterruptedException as well as I/O failures.
     */
    CollectionResult getOutput(Command command) throws IOException, InterruptedException;

    /**
     * Executes the provided operation and returns whether the pattern was found in its output.
     *
     * @param operation       Operation to transmit
     * @param pattern         Pattern to use for searching
     */
    boolean findInOutputOf(String operation, Pattern pattern) throws IOException, InterruptedException;

    /**
     * Execute operation and return expectit result.
     */
    Result findInOutputOf(String operation, Matcher<Result>... matchers) throws IOException, InterruptedException;

    /**
     * Generic Matcher<Result> varargs cause an unchecked generic-array warning at call sites, as
     * does the matchers-only overload.
     */
    Result findInOutputOf(String operation, Pattern pattern, Matcher<Result>... matchers) throws IOException, InterruptedException;

}
