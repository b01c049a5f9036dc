/*
 * Stand-in for the maker's message base class (software.pritanor.tcp), which no registry serves:
 * every message is JSON, (de)serialised by its fields with its class name in "@type".
 */
package software.pritanor.tcp;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@type")
public abstract class JsonObject {

    /** JSON view of secret fields (passwords, keys): left out of {@link #toPrettyString()}, still sent on the wire. */
    public interface Secret {
    }

    private interface Printable {
    }

    private static final ObjectMapper PRINTER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public String toPrettyString() {
        try {
            return PRINTER.writerWithView(Printable.class).withDefaultPrettyPrinter().writeValueAsString(this);
        } catch (JsonProcessingException e) {
            return toString();
        }
    }
}
