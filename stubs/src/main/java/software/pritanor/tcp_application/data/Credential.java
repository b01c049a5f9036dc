/*
 * Stand-in for the maker's device credential of a proxy CLI request (software.pritanor.tcp_application.data), which no registry serves.
 */
package software.pritanor.tcp_application.data;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/** A non-null sshKey means key authentication. */
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class Credential {

    private String username;
    @ToString.Exclude
    private String password;
    @ToString.Exclude
    private String sshKey;
}
