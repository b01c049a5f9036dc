package net.dravevan.core.service.connection.ssh;

import com.jcraft.jsch.UIKeyboardInteractive;
import com.jcraft.jsch.UserInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import lombok.NonNull;
import lombok.SneakyThrows;

import net.dravevan.core.service.connection.exceptions.PasswordChangeRequestedException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.shared.AuthMethod;

/**
 * JSch user data response handler used for Password and Keyboard-like SSH authentication methods
 */
public class SshUserAuthInfoResponseHandler implements UserInfo, UIKeyboardInteractive {

    private static final Logger log = LoggerFactory.getLogger(SshUserAuthInfoResponseHandler.class);

    @NonNull
    private final Credential credential;

    /**
     * Group 1 keeps the device's own spelling of the yes answer, e.g. '... accept and acknowledge
     * the statement (y/n):' yields 'y'.
     */
    private static final Pattern ACK_PROMPT = Pattern.compile("(?i)^.+?accept.+?and.+?acknowledge.+?statement.+?\\( ?(yes|y) ?/ ?(?:no|n) ?\\) ?: ?$");
    /**
     * Matches prompts such as 'New password:' or 'Enter old pwd>'.
     */
    private static final Pattern PASSWORD_CHANGE_PROMPT = Pattern.compile("(?i)^\\h?(?:enter|provide|change)?\\h?(?:old|new)[\\- ]?(?:password|passwd|pwd)[:>] ?$");
    private static final Pattern PASSWORD_PROMPT = Pattern.compile("(?i)^Password for .+?@.+?:$");

    SshUserAuthInfoResponseHandler(@NonNull Credential credential) {
        this.credential = credential;
    }

    @Override
    public String getPassphrase() {
        return null;
    }

    @Override
    public String getPassword() {
        return null;    // we do not allow username & password authentication
    }

    @Override
    public boolean promptPassphrase(String s) {
        return false;   // we do not allow Public Key authentication
    }

    @Override
    public boolean promptPassword(String s) {
        return false;   // we use keyboard interactive
    }

    @Override
    public boolean promptYesNo(String s) {
        log.debug("Prompted yes/no: '{}'", s);
        // Every yes/no question is declined and only logged.
        return false;
    }

    @Override
    public void showMessage(String s) {
        log.debug("Received message / banner '{}'", s);
    }

    @Override
    @SneakyThrows
    public String[] promptKeyboardInteractive(String destination, String name, String instruction, String[] prompts, boolean[] echo) {
        // see the JavaDoc for UIKeyboardInteractive#promptKeyboardInteractive

        String[] responses = new String[prompts.length];

        // decline a plain password prompt unless the device requires a password change
        if (prompts.length == 1 && !echo[0] && prompts[0].toLowerCase().contains("password:") && !name.equals("Password Change Required")) {
            // This runs before the change checks, so a single hidden 'Old password:' outside
            // 'Password Change Required' is declined rather than raising. 'Password for
            // user@host:' lacks 'password:' and passes on.
            return new String[0];
        }

        // respond to device password change request
        if (prompts.length == 1 && !echo[0] && prompts[0].equals("New Password:") && name.equals("Password Change Required")) {
            log.debug("Detected password change request from device");
            throw new PasswordChangeRequestedException("Device requested password change");
        }
        // Any one prompt asking for an old or new password aborts authentication, even among
        // several prompts.
        for (String r : prompts) {
            Matcher matcher = PASSWORD_CHANGE_PROMPT.matcher(r);
            if (matcher.find()) {
                log.debug("Detected password change request from device");
                throw new PasswordChangeRequestedException("Device requested password change");
            }
        }

        // special handling for a general password prompt (similar to username & password prompt from regular SSH authentication)
        if (prompts.length == 1 && !echo[0] && credential.getAuthMethod() == AuthMethod.PASSWORD) {
            // see if it could be a password prompt
            Matcher matcher = PASSWORD_PROMPT.matcher(prompts[0]);
            // Only a single hidden prompt under PASSWORD authentication gets the stored password.
            if (matcher.find()) {
                log.debug("Password prompt detected, sending password");
                return new String[]{this.credential.getPassword()};
            }
        }

        // iterate prompts and provide their corresponding "answers" to the system
        for (int i = 0; i < prompts.length; ++i) {
            String prompt = prompts[i];

            String response = getResponse(prompt);
            if (response == null) {
                log.debug("Could not create response for prompt '{}', all received data = { prompts '{}', echo '{}', name '{}', instruction '{}', destination '{}' }", prompt, prompts, echo, name, instruction, destination);
                // All or nothing: one unrecognised prompt empties the whole reply.
                return new String[0];
            }

            log.debug("Response for prompt '{}' is '{}'", prompt, response);

            responses[i] = response;
        }

        return responses;
    }

    @Nullable
    private String getResponse(String banner) {
        Matcher matcher = ACK_PROMPT.matcher(banner);
        if (matcher.find()) {
            return matcher.group(1);
        }

        return null;
    }
}
