/*
 * Stand-in for the maker's message codec (software.pritanor.tcp), which no registry serves: messages are
 * JSON documents, one a line, with their class in "@type"; both ends of a stand-in link use this mapper.
 */
package software.pritanor.tcp;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.jsontype.BasicPolymorphicTypeValidator;

public final class JsonCodec {

    /** Sees fields only; "@type" may only name classes of the stand-ins and of the project. */
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .setPolymorphicTypeValidator(BasicPolymorphicTypeValidator.builder()
                    .allowIfSubType("software.pritanor.")
                    .allowIfSubType("net.dravevan.")
                    .allowIfSubType("standin.")
                    .build());

    private JsonCodec() {
    }

    /** One line of JSON (string values keep their line breaks escaped). */
    public static String encode(JsonObject message) throws JsonProcessingException {
        return MAPPER.writeValueAsString(message);
    }

    public static JsonObject decode(String line) throws JsonProcessingException {
        return MAPPER.readValue(line, JsonObject.class);
    }
}
