/*
 * Stand-in for the maker's access key factory (software.pritanor.tcp.security), which no registry serves.
 */
package software.pritanor.tcp.security;

public interface AccessKeyFactory {

    AccessKeyHolder createFrom(String accessKey) throws AccessKeyException;
}
