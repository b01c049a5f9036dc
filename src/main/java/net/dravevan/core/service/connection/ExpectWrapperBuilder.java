/*
 * Builds an ExpectWrapper through a fixed chain of stages: connection, input filters, executor,
 * session output collector, raw buffering, then build. The connection stage packs the streams,
 * line separator and CLI properties into a ConnectionConfig. FilterStage creates one ExpectBuilder
 * from that config. Every later stage receives that same ExpectBuilder instance and the config,
 * adds its own settings, and hands both to the next stage. FinalStage passes the builder and the
 * raw-buffering flag to ExpectWrapper, which swaps in buffered inputs and builds the Expect.
 * Calling methods on an earlier stage object therefore still changes the builder that a later
 * build uses.
 */
package net.dravevan.core.service.connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.sf.expectit.ExpectBuilder;
import net.sf.expectit.filter.Filter;
import net.dravevan.core.service.new_connection.Connection;
import net.dravevan.core.service.new_connection.ConnectionAdapter;

public final class ExpectWrapperBuilder {

    /**
     *
     *  Builder first stage - connection
     *  ================================
     *
     */

    public static class ConnectionStage {

        /**
         * An adapter supplies its own command submission sequence, which becomes the line
         * separator used by sendLine.
         */
        public FilterStage connection(@NonNull ConnectionAdapter connection) throws IOException {

            ConnectionConfig config = new ConnectionConfig(connection.getInputStream(), connection.getOutputStream(),
                    connection.getCommandSubmissionSequence(), connection.getCliProperties());

            return new FilterStage(config);
        }

        /**
         * A plain Connection carries no separator or CLI settings, so the caller provides both.
         */
        public FilterStage connection(
                @NonNull Connection connection,
                @NonNull String lineSeparator,
                @NonNull CliProperties cliProperties) throws IOException {

            ConnectionConfig config = new ConnectionConfig(connection.getInputStream(), connection.getOutputStream(),
                                                            lineSeparator, cliProperties);

            return new FilterStage(config);
        }

        /**
         * Private, so a chain can only start from ExpectWrapperBuilder.builder().
         */
        private ConnectionStage() {

        }
    }


    /**
     *
     *  Builder second stage - expect filters
     *  ================================
     *
     */

    public static class FilterStage {

        private final ExpectBuilder expectBuilder;
        private final ConnectionConfig connectionConfig;

        private FilterStage(@NonNull ConnectionConfig connectionConfig) {

            this.connectionConfig = connectionConfig;

            // The input stream set here is replaced at build time by its buffered wrapper. The
            // expect timeout from the CLI properties is read as milliseconds, and failed expects
            // raise exceptions instead of returning unsuccessful results.
            this.expectBuilder = new ExpectBuilder()
                    .withInputs(new InputStream[] { connectionConfig.getInputStream() })
                    .withOutput(connectionConfig.getOutputStream())
                    .withExceptionOnFailure()
                    .withTimeout(connectionConfig.getCliProperties().getExpectTimeout(), TimeUnit.MILLISECONDS)
                    .withLineSeparator(connectionConfig.getLineSeparator());

            // If requested
            // Echo session input to the standard output
            if(connectionConfig.cliProperties.isEchoOutputToStdout()) {
                // Copies everything read from the session to standard output and flushes after
                // each write.
                expectBuilder
                        .withEchoInput(System.out)
                        .withAutoFlushEcho(true);
            }
        }

        public ExecutorStage withExpectFilters(@NonNull Filter... expectFilters) {

            // The library method takes the first filter separately from the rest. For example,
            // filters a, b and c are passed as a plus the array {b, c}. With an empty array, no
            // filter call is made.
            if(expectFilters.length == 1) {
                expectBuilder.withInputFilters(expectFilters[0]);
            } else if(expectFilters.length > 1) {
                expectBuilder.withInputFilters(expectFilters[0], Arrays.copyOfRange(expectFilters, 1, expectFilters.length));
            }

            return new ExecutorStage(connectionConfig, expectBuilder);
        }

        public ExecutorStage withExpectFilters(@NonNull List<Filter> expectFilters) {
            // An empty list ends up in the empty-array case, which behaves like
            // withoutExpectFilters.
            return withExpectFilters(expectFilters.toArray(new Filter[]{ }));
        }

        public ExecutorStage withoutExpectFilters() {
            return new ExecutorStage(connectionConfig, expectBuilder);
        }
    }


    /**
     *
     *  Builder third stage - executor
     *  ================================
     *
     */

    public static class ExecutorStage {

        private final ExpectBuilder expectBuilder;
        private final ConnectionConfig connectionConfig;

        private ExecutorStage(ConnectionConfig connectionConfig, ExpectBuilder expectBuilder) {

            this.connectionConfig = connectionConfig;
            this.expectBuilder = expectBuilder;
        }

        public SessionOutputStage withExecutor(@NonNull ExecutorService executorService) {

            // Without this call, the ExpectBuilder keeps its own default executor.
            expectBuilder.withExecutor(executorService);

            return new SessionOutputStage(connectionConfig, expectBuilder);
        }

        public SessionOutputStage withoutExecutor() {
            return new SessionOutputStage(connectionConfig, expectBuilder);
        }
    }


    /**
     *
     *  Builder fourth stage - session data buffer
     *  ================================
     *
     */

    public static class SessionOutputStage {

        private final ExpectBuilder expectBuilder;
        private final ConnectionConfig connectionConfig;

        private SessionOutputStage(ConnectionConfig connectionConfig, ExpectBuilder expectBuilder) {

            this.connectionConfig = connectionConfig;
            this.expectBuilder = expectBuilder;
        }

        public BufferingStage sessionDataBuffer(@NonNull DeviceOutputCollector sessionDataBuffer) {

            // Every piece of session input is echoed into the collector and flushed immediately,
            // so the collector sees the data as it arrives.
            expectBuilder
                    .withEchoInput(sessionDataBuffer)
                    .withAutoFlushEcho(true);

            return new BufferingStage(connectionConfig, expectBuilder);
        }

        public BufferingStage withoutSessionDataBuffer() {
            return new BufferingStage(connectionConfig, expectBuilder);
        }
    }


    /**
     *
     *  Builder fifth stage - buffering
     *  ================================
     *
     */

    public static class BufferingStage {

        private final ExpectBuilder expectBuilder;
        private final ConnectionConfig connectionConfig;

        public BufferingStage(ConnectionConfig connectionConfig, ExpectBuilder expectBuilder) {

            this.connectionConfig = connectionConfig;
            this.expectBuilder = expectBuilder;
        }

        /**
         * The flag reaches the ExpectWrapper constructor. It decides whether capture starts before
         * the Expect exists or only when startRawBuffering is called later.
         */
        public FinalStage withRawBufferingDisabled() {

            return new FinalStage(connectionConfig, expectBuilder, false);
        }

        public FinalStage withRawBufferingEnabled() {

            return new FinalStage(connectionConfig, expectBuilder, true);
        }

    }


    /**
     *
     *  Final stage used to call ExpectWrapper.build()
     *  ================================
     *
     */

    public static class FinalStage {

        private final ExpectBuilder expectBuilder;
        private final ConnectionConfig connectionConfig;
        private final boolean rawBuffering;

        private FinalStage(ConnectionConfig connectionConfig,
                           ExpectBuilder expectBuilder,
                           boolean rawBuffering) {

            this.connectionConfig = connectionConfig;
            this.expectBuilder = expectBuilder;
            this.rawBuffering = rawBuffering;
        }

        public ExpectWrapper build() throws IOException {

            // The raw input stream from the config is passed again so that ExpectWrapper can wrap
            // it. That wrapper replaces the unbuffered input that FilterStage put on the builder.
            return ExpectWrapper.builder()
                    .expectBuilder(expectBuilder)
                    .rawBuffering(rawBuffering)
                    .inputs(new InputStream[] { connectionConfig.getInputStream() })
                    .build();
        }
    }


    /**
     *
     *  Base static method allowing the construction of the builder via stages
     *  ================================
     *
     */

    public static ConnectionStage builder() {
        // Entry point for the chain. Each stage exposes only the methods that lead to the next
        // stage.
        return new ConnectionStage();
    }


    /**
     *
     *  Internal connection configuration carrying object
     *  ================================
     *
     */

    @Getter
    @RequiredArgsConstructor(access = AccessLevel.PRIVATE)
    private static class ConnectionConfig {

        /**
         * The immutable values gathered in the connection stage. The line separator and the CLI
         * properties' timeout and echo flag are applied when FilterStage creates the
         * ExpectBuilder.
         */
        private final InputStream inputStream;
        private final OutputStream outputStream;
        private final String lineSeparator;
        private final CliProperties cliProperties;

    }

    /**
     * Never instantiated, because the builder is only reached through the static builder() method.
     */
    private ExpectWrapperBuilder() {

    }
}
