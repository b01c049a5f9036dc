/*
 * Builds the outcome of changing into one CLI mode through static factories: a success from a
 * finished state sequence, from a bare prompt, or from a ModeChangeException; a failure from a
 * state sequence; or the exception itself when unknown output arrives. Success factories that
 * carry a password pass the last password sent to resolveAuthMethodAndPassword, which classifies
 * how authentication happened and picks the matching stored password object. All fields are final
 * and set only through the private constructor.
 */
package net.dravevan.core.cli.mode.results;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

import net.sf.expectit.ExpectIOException;
import net.dravevan.core.cli.mode.resolvers.ModeChangeStateSequence;
import net.dravevan.core.cli.mode.resolvers.states.States;

import software.pritanor.core_api.operation.discovery.data.CliModeChangeError;
import software.pritanor.core_api.shared.CliModeChangeAuthMethod;
import software.pritanor.core_api.shared.CliModeChangePassword;

/**
 * Result of a successful/unsuccessful change into target mode
 */
@Data
@EqualsAndHashCode(callSuper = true)
public final class SingleCliModeChangeResult extends AbstractCliModeChangeResult {

    private final CliModeChangeAuthMethod authMethod;

    private final CliModeChangePassword modeChangePassword;

    private final String postModeChangePrompt;

    private final Set<String> triedModeChangeCommands;

    private final String successfulModeChangeCommand;

    private final List<States> stateSequence;

    private SingleCliModeChangeResult(boolean successful, List<States> stateSequence, CliModeChangeError modeChangeError, CliModeChangeAuthMethod authMethod, CliModeChangePassword modeChangePassword, String postModeChangePrompt, Set<String> triedModeChangeCommands, String successfulModeChangeCommand) {
        super(successful, modeChangeError);
        this.stateSequence = stateSequence;
        this.authMethod = authMethod;
        this.modeChangePassword = modeChangePassword;
        this.postModeChangePrompt = postModeChangePrompt;
        this.triedModeChangeCommands = triedModeChangeCommands;
        this.successfulModeChangeCommand = successfulModeChangeCommand;
    }

    /**
     * Successful result from a completed sequence; the tried-command set is copied into a new
     * HashSet, so later changes to the sequence's collection do not reach this result.
     */
    public static SingleCliModeChangeResult successful(ModeChangeStateSequence modeChangeStateSequence, @Nullable CliModeChangePassword loginPassword, @Nullable Set<CliModeChangePassword> modeChangePasswords) {
        String successfulModeChangePassword = modeChangeStateSequence.getLastSentPassword();

        DecidedMethodAndPasswordResult methodAndPasswordResult = resolveAuthMethodAndPassword(successfulModeChangePassword, loginPassword, modeChangePasswords);

        return new SingleCliModeChangeResult(true,
                modeChangeStateSequence.getStateSequence(),
                null,
                methodAndPasswordResult.getAuthMethod(),
                methodAndPasswordResult.getModeChangePassword(),
                modeChangeStateSequence.getPostModeSwitchPrompt(),
                new HashSet(modeChangeStateSequence.getAllTriedModeChangeCommands()),
                modeChangeStateSequence.getSuccessfulModeChangeCommand()
        );
    }

    /**
     * Success known only from the prompt: auth method NONE, no password or state sequence, and an
     * immutable empty set of tried commands.
     */
    public static SingleCliModeChangeResult successful(@NonNull String postModeChangePrompt) {
        return new SingleCliModeChangeResult(true,
                null,
                null,
                CliModeChangeAuthMethod.NONE,
                null,
                postModeChangePrompt,
                Collections.emptySet(),
                null
        );
    }

    /**
     * Treats the exception's last password and command as the successful ones; the
     * post-mode-change prompt is set to an empty string and the exception's tried-command set is
     * used without copying.
     */
    public static SingleCliModeChangeResult successful(ModeChangeException exception, @Nullable String loginPassword, @Nullable Set<CliModeChangePassword> modeChangePasswords) {
        String successfulModeChangePassword = exception.getLastTriedPassword();

        // The login password string is wrapped with id -1L, so the wrapper passed on is never null
        // even when the string is.
        DecidedMethodAndPasswordResult methodAndPasswordResult = resolveAuthMethodAndPassword(successfulModeChangePassword, new CliModeChangePassword(-1L, loginPassword), modeChangePasswords);

        return new SingleCliModeChangeResult(true,
                exception.getStateSequence(),
                null,
                methodAndPasswordResult.getAuthMethod(),
                methodAndPasswordResult.getModeChangePassword(),
                "",
                exception.getTriedModeChangeCommands(),
                exception.getLastTriedModeChangeCommand()
        );
    }

    /**
     * A failure keeps the sequence's error and states but leaves auth method, password, prompt and
     * successful command null.
     */
    public static SingleCliModeChangeResult failed(ModeChangeStateSequence modeChangeStateSequence) {
        return new SingleCliModeChangeResult(false,
                modeChangeStateSequence.getStateSequence(),
                modeChangeStateSequence.getCliModeChangeError(),
                null,
                null,
                null,
                new HashSet(modeChangeStateSequence.getAllTriedModeChangeCommands()),
                null
        );
    }

    /**
     * Returns rather than throws, so the caller decides when to raise it; the original Expect
     * exception becomes its cause.
     */
    public static ModeChangeException exception(ExpectIOException e, ModeChangeStateSequence modeChangeStateSequence) {
        return new ModeChangeException("Unknown data received", modeChangeStateSequence.getStateSequence(), e.getInputBuffer(), modeChangeStateSequence.getLastSentPassword(), modeChangeStateSequence.getLastSentModeChangeCommand(), new HashSet(modeChangeStateSequence.getAllTriedModeChangeCommands()), e);
    }

    /**
     * Branches are tested in order and the first match wins; for example a sent password of
     * 'secret' equal to the login password yields LOGIN_PASSWORD even if 'secret' is also among
     * the mode-change passwords.
     */
    private static DecidedMethodAndPasswordResult resolveAuthMethodAndPassword(String successfulModeChangePassword, CliModeChangePassword loginPassword, Set<CliModeChangePassword> modeChangePasswords) {
        final CliModeChangeAuthMethod authMethod;
        final CliModeChangePassword modeChangePassword;

        // no 'Password' prompt has been received within the whole flow OR the client's password was accepted 'OK' by the
        // device without requiring to enter another password prompt
        if (successfulModeChangePassword == null) {
            authMethod = CliModeChangeAuthMethod.NONE;
            modeChangePassword = null;
        }

        // empty password was successful
        else if (successfulModeChangePassword.equals("")) {
            authMethod = CliModeChangeAuthMethod.EMPTY_PASSWORD;
            modeChangePassword = new CliModeChangePassword(-1L, "");
        }

        // login password used
        else if (loginPassword != null && successfulModeChangePassword.equals(loginPassword.getPassword())) {
            authMethod = CliModeChangeAuthMethod.LOGIN_PASSWORD;
            modeChangePassword = loginPassword;
        }

        // mode change password
        else if (modeChangePasswords != null) {
            // Takes the first stored password whose text equals the sent one; with no match the
            // method throws instead of returning an auth method.
            Optional<CliModeChangePassword> match = modeChangePasswords.stream().filter(p -> p.getPassword().equals(successfulModeChangePassword)).findFirst();
            if (match.isPresent()) {
                authMethod = CliModeChangeAuthMethod.MODE_CHANGE_PASSWORD;
                modeChangePassword = match.get();
            } else {
                throw new IllegalStateException("Unable to determine mode change auth method");
            }
        }

        // unknown state
        else {
            authMethod = null;
            modeChangePassword = null;
        }

        return new DecidedMethodAndPasswordResult(authMethod, modeChangePassword);
    }

    /**
     * Pairs the decided auth method with its password object so one helper call can return both.
     */
    @Getter
    @AllArgsConstructor
    static class DecidedMethodAndPasswordResult {

        private final CliModeChangeAuthMethod authMethod;
        private final CliModeChangePassword modeChangePassword;

    }

}
