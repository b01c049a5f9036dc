/*
 * Wraps an ExpectIt Expect so that each input stream it reads from is first wrapped in a
 * BufferedRawInputStream, and the raw text read can be captured on demand. Buffering can be
 * switched on at construction through the builder flag, or later with startRawBuffering, and is
 * collected with stopBufferingAndRetrieve. Only the first input's buffer is reachable. All Expect
 * operations delegate to the wrapped instance. withTimeout re-wraps the result around the same
 * buffered stream.
 */
package net.dravevan.core.service.connection;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.NonNull;

import net.sf.expectit.Expect;
import net.sf.expectit.ExpectBuilder;
import net.sf.expectit.MultiResult;
import net.sf.expectit.Result;
import net.sf.expectit.interact.InteractBuilder;
import net.sf.expectit.matcher.Matcher;

/**
 * Wrapper class for Expect interface, used under ExpectIt library.
 * <p>
 * Wrapper class is built using a builder, which holds reference to corresponding ExpectBuilder, which is used to produce
 * internally a real Expect instance. The builder is not kept in the ExpectWrapper instance after instantiation.
 * All created Expects are built with the BufferedRawInputStream as their input, which means the EW is able to
 * switch on the buffering and retrieve the buffered data at any point in time.
 */
public final class ExpectWrapper implements Expect {

    private final Expect wrappedExpect;
    private final BufferedRawInputStream bufferedRawInputStream;

    @Builder(builderClassName = "ExpectWrapperBuilder", buildMethodName = "build", access = AccessLevel.PACKAGE)
    private ExpectWrapper(@NonNull ExpectBuilder expectBuilder, boolean rawBuffering,
                        @NonNull InputStream... inputs) throws IOException {

        // Wrapping keeps the original order, so the indexes given to expectIn and interactWith
        // still refer to the same streams.
        final BufferedRawInputStream[] bufferedInputStreams = Arrays.stream(inputs)
                .map(BufferedRawInputStream::new).toArray(BufferedRawInputStream[]::new);

        // Buffering starts before the Expect is built, so capture is already on when the Expect
        // begins using the streams.
        if (rawBuffering) {
            for (BufferedRawInputStream bufferedInputStream : bufferedInputStreams) {
                bufferedInputStream.startRawBuffering();
            }
        }

        // This replaces whatever inputs were set on the builder earlier, so the built Expect reads
        // only through the buffered wrappers.
        expectBuilder.withInputs(bufferedInputStreams);

        this.wrappedExpect = expectBuilder.build();
        // The inputs must hold at least one stream, because index 0 is read here.
        this.bufferedRawInputStream = bufferedInputStreams[0];
    }

    /**
     * Used by withTimeout so that the new wrapper shares the existing buffer instead of creating a
     * second one.
     */
    private ExpectWrapper(@NonNull Expect expect, @NonNull BufferedRawInputStream bufferedRawInputStream) {

        this.wrappedExpect = expect;
        this.bufferedRawInputStream = bufferedRawInputStream;
    }

    /**
     * Acts only on the first input's buffer, even when the Expect was built with several inputs.
     */
    public void startRawBuffering() {
        bufferedRawInputStream.startRawBuffering();
    }

    public String stopBufferingAndRetrieve() {
        return bufferedRawInputStream.stopBufferingAndRetrieve();
    }

    @Override
    public Expect send(String s) throws IOException {
        // The send methods return the wrapped Expect's own return value, not this wrapper, so
        // chained calls on the result lose the buffering methods.
        return wrappedExpect.send(s);
    }

    @Override
    public Expect sendLine(String s) throws IOException {
        return wrappedExpect.sendLine(s);
    }

    @Override
    public Expect sendLine() throws IOException {
        return wrappedExpect.sendLine();
    }

    @Override
    public Expect sendBytes(byte[] bytes) throws IOException {
        return wrappedExpect.sendBytes(bytes);
    }

    @Override
    public <R extends Result> R expect(Matcher<R> matcher) throws IOException {
        return wrappedExpect.expect(matcher);
    }

    @Override
    public MultiResult expect(Matcher<?>... matchers) throws IOException {
        return wrappedExpect.expect(matchers);
    }

    @Override
    public <R extends Result> R expect(long timeout, Matcher<R> matcher) throws IOException {
        return wrappedExpect.expect(timeout, matcher);
    }

    @Override
    public MultiResult expect(long timeout, Matcher<?>... matcher) throws IOException {
        return wrappedExpect.expect(timeout, matcher);
    }

    @Override
    public <R extends Result> R expectIn(int input, Matcher<R> matcher) throws IOException {
        // The input index counts the streams in the order they were passed to the constructor.
        return wrappedExpect.expectIn(input, matcher);
    }

    @Override
    public <R extends Result> R expectIn(int input, long timeout, Matcher<R> matcher) throws IOException {
        return wrappedExpect.expectIn(input, timeout, matcher);
    }

    @Override
    public MultiResult expectIn(int input, long timeout, Matcher<?>... matchers) throws IOException {
        return wrappedExpect.expectIn(input, timeout, matchers);
    }

    @Override
    public ExpectWrapper withTimeout(long timeout, TimeUnit unit) {
        // The wrapped Expect is rebuilt with the new timeout, and the buffered stream is passed
        // along, so buffering state carries over.
        return new ExpectWrapper(wrappedExpect.withTimeout(timeout, unit), bufferedRawInputStream);
    }

    @Override
    public Expect withInfiniteTimeout() {
        // Unlike withTimeout, this returns the library's Expect directly, so startRawBuffering and
        // stopBufferingAndRetrieve cannot be reached on the result.
        return wrappedExpect.withInfiniteTimeout();
    }

    @Override
    public void close() throws IOException {
        wrappedExpect.close();
    }

    @Override
    public InteractBuilder interact() {
        return wrappedExpect.interact();
    }

    @Override
    public InteractBuilder interactWith(int input) {
        return wrappedExpect.interactWith(input);
    }
}
