package net.dravevan.core.cli.interaction;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

@Getter
@EqualsAndHashCode
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public final class ControlSequence {

    private final static ControlSequence[] EMPTY = new ControlSequence[]{};

    @NonNull
    private final String value;

    public static ControlSequence[] EMPTY_ARRAY() {
        return EMPTY;
    }

    public static ControlSequence NUL() {
        return new ControlSequence(String.valueOf('\u0000'));
    }

    public static ControlSequence SOH() {
        return new ControlSequence(String.valueOf('\u0001'));
    }

    public static ControlSequence STX() {
        return new ControlSequence(String.valueOf('\u0002'));
    }

    public static ControlSequence ETX() {
        return new ControlSequence(String.valueOf('\u0003'));
    }

    public static ControlSequence EOT() {
        return new ControlSequence(String.valueOf('\u0004'));
    }

    public static ControlSequence ENQ() {
        return new ControlSequence(String.valueOf('\u0005'));
    }

    public static ControlSequence ACK() {
        return new ControlSequence(String.valueOf('\u0006'));
    }

    public static ControlSequence BEL() {
        return new ControlSequence(String.valueOf('\u0007'));
    }

    public static ControlSequence BS() {
        return new ControlSequence(String.valueOf('\u0008'));
    }

    public static ControlSequence TAB() {
        return new ControlSequence(String.valueOf('\u0009'));
    }

    public static ControlSequence LF() {
        return new ControlSequence(String.valueOf('\n'));
    }

    public static ControlSequence VT() {
        return new ControlSequence(String.valueOf('\u000B'));
    }

    public static ControlSequence FF() {
        return new ControlSequence(String.valueOf('\u000C'));
    }

    public static ControlSequence CR() {
        return new ControlSequence(String.valueOf('\r'));
    }

    public static ControlSequence SO() {
        return new ControlSequence(String.valueOf('\u000E'));
    }

    public static ControlSequence SI() {
        return new ControlSequence(String.valueOf('\u000F'));
    }

    public static ControlSequence DLE() {
        return new ControlSequence(String.valueOf('\u0010'));
    }

    public static ControlSequence DC1() {
        return new ControlSequence(String.valueOf('\u0011'));
    }

    public static ControlSequence DC2() {
        return new ControlSequence(String.valueOf('\u0012'));
    }

    public static ControlSequence DC3() {
        return new ControlSequence(String.valueOf('\u0013'));
    }

    public static ControlSequence DC4() {
        return new ControlSequence(String.valueOf('\u0014'));
    }

    public static ControlSequence NAK() {
        return new ControlSequence(String.valueOf('\u0015'));
    }

    public static ControlSequence SYN() {
        return new ControlSequence(String.valueOf('\u0016'));
    }

    public static ControlSequence ETB() {
        return new ControlSequence(String.valueOf('\u0017'));
    }

    public static ControlSequence CAN() {
        return new ControlSequence(String.valueOf('\u0018'));
    }

    public static ControlSequence EM() {
        return new ControlSequence(String.valueOf('\u0019'));
    }

    public static ControlSequence SUB() {
        return new ControlSequence(String.valueOf('\u001A'));
    }

    public static ControlSequence ESC() {
        return new ControlSequence(String.valueOf('\u001B'));
    }

    public static ControlSequence ESC(@NonNull String value) {
        return new ControlSequence(String.valueOf('\u001B') + value);
    }

    public static ControlSequence FS() {
        return new ControlSequence(String.valueOf('\u001C'));
    }

    public static ControlSequence GS() {
        return new ControlSequence(String.valueOf('\u001D'));
    }

    public static ControlSequence RS() {
        return new ControlSequence(String.valueOf('\u001E'));
    }

    public static ControlSequence US() {
        return new ControlSequence(String.valueOf('\u001F'));
    }
}
