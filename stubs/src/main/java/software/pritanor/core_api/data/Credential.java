/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.data;

import com.fasterxml.jackson.annotation.JsonView;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import software.pritanor.core_api.shared.AuthMethod;
import software.pritanor.tcp.JsonObject;

/** Device login: a password or an SSH private key, chosen by {@link #getAuthMethod()}. */
@Data
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class Credential {

    private long id;
    private String username;
    @ToString.Exclude
    @JsonView(JsonObject.Secret.class)
    private String password;
    @ToString.Exclude
    @JsonView(JsonObject.Secret.class)
    private String sshKey;
    private AuthMethod authMethod;

    public static Credential newPasswordCredential(long id, String username, String password) {
        return new Credential(id, username, password, null, AuthMethod.PASSWORD);
    }

    public static Credential newSshKeyCredential(long id, String username, String sshKey) {
        return new Credential(id, username, null, sshKey, AuthMethod.SSH_KEY);
    }
}
