package net.dravevan.core.drivers.cli.declarative.interaction;

import java.util.regex.Pattern;

import lombok.NonNull;

abstract class AbstractMatchingStep extends AbstractCommandStep {

    AbstractMatchingStep(AbstractStep previous) {
        super(previous);
    }

    /**
     * Matches the given compiled pattern using the first sequence of the last sequence of output from the CLI.
     * <p>
     * The matchers used are defined in {@link InteractionContext#findMatch(Pattern)} and evaluate the matches in a
     * "find first" manner.
     *
     * @param pattern pattern to match
     * @return context of this step
     */
    public MatchStep matchPattern(@NonNull Pattern pattern) {
        // The third flag is set only by the IgnoreFailure variants and the fourth only by
        // matchPatternFromPrompt.
        MatchStep matchContext = new MatchStep(this, pattern, false, false);
        this.setNext(matchContext);
        return matchContext;
    }

    /**
     * Matches the given compiled pattern using the last sequence of the last sequence of output from the CLI.
     * <p>
     * The matchers used are defined in {@link InteractionContext#findMatch(Pattern)} and evaluate the matches in a
     * "find first" manner.
     *
     * @param pattern pattern to match
     * @return context of this step
     */
    public MatchStep matchPatternFromPrompt(@NonNull Pattern pattern) {
        MatchStep matchContext = new MatchStep(this, pattern, false, true);
        this.setNext(matchContext);
        return matchContext;
    }

    /**
     * Matches the given compiled pattern using the first sequence of the last sequence of output from the CLI.
     * <p>
     * The matchers used are defined in {@link InteractionContext#findMatch(Pattern)} and evaluate the matches in a
     * "find first" manner.
     *
     * @param pattern pattern to match
     * @return context of this step
     */
    public MatchStep matchPatternIgnoreFailure(@NonNull Pattern pattern) {
        MatchStep matchContext = new MatchStep(this, pattern, true, false);
        this.setNext(matchContext);
        return matchContext;
    }

    /**
     * Matches the given compiled pattern using the first sequence of the last sequence of output from the CLI.
     * <p>
     * The matchers used are defined in {@link InteractionContext#findMatch(Pattern)} and evaluate the matches in a
     * "find first" manner.
     *
     * @param pattern pattern to match
     * @return context of this step
     */
    public MatchStep matchPatternIgnoreFailure(@NonNull String pattern) {
        // The pattern is compiled on every call, so invalid regex syntax throws
        // PatternSyntaxException while the flow is built, not when it runs.
        MatchStep matchContext = new MatchStep(this, Pattern.compile(pattern), true, false);
        this.setNext(matchContext);
        return matchContext;
    }

}
