/*
 * Stand-in for the maker's Apache Commons Configuration adapter (software.pritanor.config.adapter.apache),
 * which no registry serves: loads the flat properties file at the path, first writing it from the
 * descriptor (header, then each key with its comment and an empty value) when it is missing.
 */
package software.pritanor.config.adapter.apache;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.PropertiesConfigurationLayout;
import org.apache.commons.configuration2.convert.DisabledListDelimiterHandler;
import org.apache.commons.configuration2.ex.ConfigurationException;

import software.pritanor.config.InitException;
import software.pritanor.config.adapter.ConfigFilePropertiesAdapter;
import software.pritanor.config.description.ConfigFileDescriptor;
import software.pritanor.config.description.PropertyDescriptor;

@Slf4j
class ApacheConfigurationFilePropertiesAdapter implements ConfigFilePropertiesAdapter {

    private final File file;
    private final ConfigFileDescriptor descriptor;
    private volatile PropertiesConfiguration configuration;

    ApacheConfigurationFilePropertiesAdapter(String path, ConfigFileDescriptor descriptor) {
        this.file = new File(path);
        this.descriptor = descriptor;
    }

    @Override
    public void load() throws InitException {
        try {
            if (!file.exists()) {
                create();
            }
            PropertiesConfiguration loaded = newConfiguration();
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                loaded.read(reader);
            }
            configuration = loaded;
        } catch (ConfigurationException | IOException e) {
            throw new InitException("Could not load config file '" + file.getAbsolutePath() + "'", e);
        }
    }

    private void create() throws IOException, ConfigurationException {
        log.info("Config file '{}' not found, creating it", file.getAbsolutePath());
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        PropertiesConfiguration template = newConfiguration();
        PropertiesConfigurationLayout layout = template.getLayout();
        layout.setHeaderComment(descriptor.getHeaderComment());
        for (PropertyDescriptor property : descriptor.getPropertyDescriptors()) {
            template.setProperty(property.getKey(), "");
            layout.setComment(property.getKey(), property.getComment());
            layout.setBlankLinesBefore(property.getKey(), 1);
        }
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            template.write(writer);
        }
    }

    /** Flat keys; values with commas stay whole. Read and written through streams (no file locators). */
    private static PropertiesConfiguration newConfiguration() {
        PropertiesConfiguration configuration = new PropertiesConfiguration();
        configuration.setListDelimiterHandler(DisabledListDelimiterHandler.INSTANCE);
        return configuration;
    }

    @Override
    public String getProperty(String key) {
        PropertiesConfiguration loaded = configuration;
        return loaded == null ? null : loaded.getString(key);
    }
}
