package net.dravevan.core.cli.constants;

/**
 * VT100 control characters sent as CTRL + letter. Must not depend on CliConstants, which reads it
 * during its own class initialisation.
 */
public enum VT100Constants {
    CTRL_A, CTRL_B, CTRL_C, CTRL_D, CTRL_E, CTRL_F, CTRL_G, CTRL_H, CTRL_I, CTRL_J, CTRL_K, CTRL_L, CTRL_M,
    CTRL_N, CTRL_O, CTRL_P, CTRL_Q, CTRL_R, CTRL_S, CTRL_T, CTRL_U, CTRL_V, CTRL_W, CTRL_X, CTRL_Y, CTRL_Z;

    /**
     * CTRL_A is 0x01 ... CTRL_Z is 0x1A.
     */
    public char getValue() {
        return (char) (ordinal() + 1);
    }

    public String getStringValue() {
        return String.valueOf(getValue());
    }

    /**
     * The control character of a letter, case-insensitive: 'c' and 'C' both give CTRL_C.
     */
    public static VT100Constants ctrlPlus(final char letter) {
        final char upper = Character.toUpperCase(letter);
        if (upper < 'A' || upper > 'Z') {
            throw new IllegalArgumentException("No CTRL sequence for '" + letter + "'");
        }
        return values()[upper - 'A'];
    }
}
