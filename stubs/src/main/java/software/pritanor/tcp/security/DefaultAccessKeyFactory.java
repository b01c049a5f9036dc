/*
 * Stand-in for the maker's access key parser (software.pritanor.tcp.security), which no registry serves.
 * A key reads {@code <coreId>:<secret>}: the core id of 1-64 letters, digits, '.', '_' or '-', the secret
 * of at least 16 characters without white space.
 */
package software.pritanor.tcp.security;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultAccessKeyFactory implements AccessKeyFactory {

    private static final Pattern KEY = Pattern.compile("([A-Za-z0-9._-]{1,64}):(\\S{16,})");

    @Override
    public AccessKeyHolder createFrom(String accessKey) throws AccessKeyException {
        if (accessKey == null || accessKey.isBlank()) {
            throw new AccessKeyException("Access key is empty");
        }
        Matcher matcher = KEY.matcher(accessKey.trim());
        if (!matcher.matches()) {
            throw new AccessKeyException("Access key is malformed, expected '<core id>:<secret of 16 or more characters>'");
        }
        return new AccessKeyHolder(matcher.group(1), matcher.group(2));
    }
}
