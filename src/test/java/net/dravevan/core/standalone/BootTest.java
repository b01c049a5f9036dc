/*
 * Runs the standalone Boot against a real config file chain: an Apache configuration adapter with
 * the core's descriptor, wrapped by DefaultConfigFileProperties and DefaultCoreConfigFile. The
 * application context and TCP client are mocked. Each test writes or omits core.cfg in a temporary
 * directory, then calls onApplicationReadyEvent directly. A failed boot must close the context and
 * never connect. A valid file must connect to the configured address and port.
 */
package net.dravevan.core.standalone;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import java.nio.file.Files;
import java.nio.file.Path;

import net.dravevan.core.standalone.file.DefaultCoreConfigFile;
import net.dravevan.core.standalone.file.cfg.CoreConfigDescriptorHolder;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;
import org.springframework.context.ConfigurableApplicationContext;

import software.pritanor.config.DefaultConfigFileProperties;
import software.pritanor.config.adapter.apache.ApacheConfigurationFilePropertiesAdapterFactory;
import software.pritanor.core_api.RequestReceiver;
import software.pritanor.tcp.security.DefaultAccessKeyFactory;
import software.pritanor.tcp_application.client.DravevanTcpClient;
import software.pritanor.tcp_application.client.listener.ProxyCliRequestListener;

class BootTest {

    /**
     * DefaultAccessKeyFactory accepts this key, as the test with a valid file shows by reaching
     * connect.
     */
    private static final String VALID_KEY = "core-1:0123456789abcdef";

    /**
     * JUnit creates a fresh temporary directory for each test, so no core.cfg carries over between
     * tests.
     */
    @TempDir
    Path dir;

    private final ConfigurableApplicationContext context = mock(ConfigurableApplicationContext.class);
    private final DravevanTcpClient client = mock(DravevanTcpClient.class);

    private void boot(Path configFile) {
        // Boot is built fresh for each call, and onApplicationReadyEvent(null) starts the boot at
        // once.
        Boot.builder()
                .applicationContext(context)
                .coreConfigFile(DefaultCoreConfigFile.builder()
                        .configFileProperties(DefaultConfigFileProperties.builder()
                                .adapter(ApacheConfigurationFilePropertiesAdapterFactory.builder()
                                        .path(configFile.toString())
                                        .configFileDescriptor(CoreConfigDescriptorHolder.CONFIG_FILE_DESCRIPTOR)
                                        .build().get())
                                .build())
                        .build())
                .accessKeyFactory(new DefaultAccessKeyFactory())
                .dravevanTcpClient(client)
                .requestReceiver(mock(RequestReceiver.class))
                .proxyRequestListener(mock(ProxyCliRequestListener.class))
                .connectionBoot(new DravevanConnectionBoot(mock(JobManager.class)))
                .build()
                .onApplicationReadyEvent(null);
    }

    private Path configFile(String address, String port, String key) throws Exception {
        // Writes the three keys Boot reads, replacing any earlier file at the same path.
        return Files.writeString(dir.resolve("core.cfg"),
                "dravevan.address=" + address + "\ndravevan.port=" + port + "\ndravevan.access.key=" + key + "\n");
    }

    private void assertStoppedWithoutConnecting() {
        verify(context).close();
        verify(client, never()).connect(anyString(), anyInt(), any());
    }

    @Test
    void missingConfigFileIsCreatedFromDescriptorAndItsEmptyValuesStopTheBoot() {
        // Neither the config directory nor the file exists beforehand; Boot creates the file with
        // its descriptor keys but leaves the values empty.
        Path file = dir.resolve("config").resolve("core.cfg");
        boot(file);
        assertThat(file).content().contains("dravevan.address", "dravevan.port", "dravevan.access.key");
        assertStoppedWithoutConnecting();
    }

    @Test
    void portThatIsNoNumberOrOutOfRangeStopsTheBoot() throws Exception {
        // "x" is not a number and 70000 is larger than 65535, the highest TCP port; each boot
        // closes the context once, giving two closes in total.
        boot(configFile("127.0.0.1", "x", VALID_KEY));
        boot(configFile("127.0.0.1", "70000", VALID_KEY));
        verify(context, times(2)).close();
        verify(client, never()).connect(anyString(), anyInt(), any());
    }

    @Test
    void badAccessKeyStopsTheBootWithItsMessage() throws Exception {
        // The cast assumes logback is the SLF4J binding. The appender captures Boot's log events
        // and is detached in finally so that it does not collect logs from other tests.
        Logger logger = (Logger) LoggerFactory.getLogger(Boot.class);
        ListAppender<ILoggingEvent> events = new ListAppender<>();
        events.start();
        logger.addAppender(events);
        try {
            boot(configFile("127.0.0.1", "4700", "not-a-key"));
        } finally {
            logger.detachAppender(events);
        }
        assertStoppedWithoutConnecting();
        // The failure is logged as a message starting with "Boot failed" that names
        // AccessKeyException.
        assertThat(events.list).anySatisfy(e ->
                assertThat(e.getFormattedMessage()).startsWith("Boot failed").contains("AccessKeyException"));
    }

    @Test
    void validConfigFileConnectsToConfiguredAddress() throws Exception {
        boot(configFile("127.0.0.1", "4700", VALID_KEY));
        // The port string "4700" must reach connect as the int 4700.
        verify(client).connect(eq("127.0.0.1"), eq(4700), any());
        verify(context, never()).close();
    }
}
