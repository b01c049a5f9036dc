package net.dravevan.core.cli.login.results;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.dravevan.core.cli.login.states.States;

/**
 * Outcome of a CLI login: every visited state in order and all data received on the way. The login
 * succeeded when the last state is AUTHENTICATED.
 */
public final class CliLoginResult {

    private final List<States> loginSequence;
    private final String loginData;

    public CliLoginResult(final List<States> loginSequence, final String loginData) {
        this.loginSequence = Collections.unmodifiableList(new ArrayList<>(loginSequence));
        this.loginData = loginData;
    }

    public List<States> getLoginSequence() {
        return loginSequence;
    }

    public String getLoginData() {
        return loginData;
    }

    public States getLastLoginState() {
        return loginSequence.isEmpty() ? null : loginSequence.get(loginSequence.size() - 1);
    }

    public boolean isLoginSuccessful() {
        return getLastLoginState() == States.AUTHENTICATED;
    }
}
