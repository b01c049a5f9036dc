/*
 * Stand-in for the maker's config load error (software.pritanor.config), which no registry serves.
 */
package software.pritanor.config;

public class InitException extends Exception {

    public InitException(String message, Throwable cause) {
        super(message, cause);
    }
}
