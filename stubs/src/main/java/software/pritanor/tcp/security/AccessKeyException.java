/*
 * Stand-in for the maker's access key error (software.pritanor.tcp.security), which no registry serves.
 */
package software.pritanor.tcp.security;

public class AccessKeyException extends Exception {

    public AccessKeyException(String message) {
        super(message);
    }
}
