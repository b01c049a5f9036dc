package net.dravevan.core.drivers.vendors.fortinet;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import net.dravevan.core.cli.interaction.CliOutputCollectorImpl;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.ExpectWrapper;
import net.dravevan.core.service.connection.ExpectWrapperBuilder;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.cache.DeviceOutputCache;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.service.discovery.DiscoveryData;
import net.dravevan.core.service.new_connection.Connection;

import org.junit.jupiter.api.Test;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

class FortiosDiscoveryDriverTest {

    private static final String FORTIGATE = "Version: FortiGate-60E v6.4.5,build1828,210217 (GA)\r\n"
            + "Virus-DB: 1.00000(2018-04-09 18:07)\r\nSerial-Number: FGT60E0000000000\r\n"
            + "Hostname: FGT60E\r\nOperation Mode: NAT\r\n";
    private static final String FORTISWITCH = "Version: FortiSwitch-108F-POE v7.0.2,build0052,210907 (GA)\r\n"
            + "Serial-Number: S108FP0000000000\r\nHostname: FortiSwitch-108F-POE\r\n";
    private static final String FORTIAUTHENTICATOR = "Version: FortiAuthenticator-VM v6.4.1,build0950 (GA)\r\n"
            + "Serial-Number: FAC-VM0000000000\r\n";

    @Test
    void recognisesFortiGateAndFortiSwitchButNotOtherFortinetProducts() throws Exception {
        DriverAnalysisResult gate = analyse("FGT60E # ", FORTIGATE);
        assertThat(gate.getVendor()).isEqualTo(DeviceVendor.FORTINET);
        assertThat(gate.getType()).isEqualTo(DeviceType.FORTINET_FORTIGATE);
        assertThat(gate.getModel()).isEqualTo("FortiGate-60E");
        assertThat(gate.getPotential()).isEqualTo(40);

        DriverAnalysisResult sw = analyse("FortiSwitch-108F-POE # ", FORTISWITCH);
        assertThat(sw.getType()).isEqualTo(DeviceType.FORTINET_FORTISWITCH);
        assertThat(sw.getModel()).isEqualTo("FortiSwitch-108F-POE");

        DriverAnalysisResult other = analyse("FAC-VM # ", FORTIAUTHENTICATOR);
        assertThat(other.getPotential()).isZero();
        assertThat(other.getType()).isNull();
    }

    /**
     * Runs phase 2 against a scripted device through the project's expect wrapper, prompt learning
     * and output collector, as the discovery processor does.
     */
    private static DriverAnalysisResult analyse(String prompt, String statusOutput) throws Exception {
        FortiosDiscoveryDriver driver = new FortiosDiscoveryDriver();
        DeviceFamilySpecification spec = driver.deviceSpecification();
        CliProperties properties = CliProperties.builder().expectTimeout(3000).maxBackupTimeout(3000)
                .paginationSecurityLimit(50).build();
        try (ScriptedDevice device = new ScriptedDevice(prompt, statusOutput)) {
            ExpectWrapper expect = ExpectWrapperBuilder.builder().connection(device, "\n", properties)
                    .withoutExpectFilters().withoutExecutor().withoutSessionDataBuffer()
                    .withRawBufferingDisabled().build();
            DeviceCommandLine cli = new DeviceCommandLine(expect, properties,
                    new DeviceOutputCache(CliCachingPolicy.FORBIDDEN, "127.0.0.1", 22), null, null, "\n");
            LearningPromptRegexBuilder prb = LearningPromptRegexBuilder.builder().driverSpec(spec).deviceCli(cli).build();
            CliOutputCollectorImpl collector = new CliOutputCollectorImpl(cli, 3000, 3000, 50, false, 0, prb,
                    spec.getPagination(), spec.getOutputTermination(), List.of(), Set.of(), null);
            return driver.interactiveAnalysis(cli, DiscoveryData.builder().address("127.0.0.1").build(),
                    DriverAnalysisResult.builder().potential(10).build(), collector, null);
        }
    }

    /**
     * Echoes each line it receives, answers "get system status" with the given text and anything
     * else as FortiOS does an unknown command, then prints the prompt.
     */
    private static final class ScriptedDevice implements Connection, AutoCloseable {
        private final PipedInputStream fromDevice = new PipedInputStream(1 << 16);
        private final PipedOutputStream deviceOut = new PipedOutputStream();
        private final PipedInputStream deviceIn = new PipedInputStream(1 << 16);
        private final PipedOutputStream toDevice = new PipedOutputStream();
        private final Thread thread;

        ScriptedDevice(String prompt, String statusOutput) throws IOException {
            fromDevice.connect(deviceOut);
            deviceIn.connect(toDevice);
            thread = new Thread(() -> {
                StringBuilder line = new StringBuilder();
                try {
                    int c;
                    while ((c = deviceIn.read()) != -1) {
                        if (c == '\r') {
                            continue;
                        }
                        if (c != '\n') {
                            line.append((char) c);
                            continue;
                        }
                        String command = line.toString().trim();
                        line.setLength(0);
                        String answer = command.isEmpty() ? "" : command.equals("get system status")
                                ? statusOutput : "Unknown action 0\r\nCommand fail. Return code -1\r\n";
                        deviceOut.write((command + "\r\n" + answer + "\r\n" + prompt).getBytes(StandardCharsets.UTF_8));
                        deviceOut.flush();
                    }
                } catch (IOException ignored) {
                    // the test closed the session
                }
            });
            thread.setDaemon(true);
            thread.start();
        }

        @Override
        public String getAddress() {
            return "127.0.0.1";
        }

        @Override
        public int getPort() {
            return 22;
        }

        @Override
        public boolean isConnected() {
            return thread.isAlive();
        }

        @Override
        public void disconnect() {
            close();
        }

        @Override
        public int read() throws IOException {
            return fromDevice.read();
        }

        @Override
        public void write(String data) throws IOException {
            toDevice.write(data.getBytes(StandardCharsets.UTF_8));
            toDevice.flush();
        }

        @Override
        public InputStream getInputStream() {
            return fromDevice;
        }

        @Override
        public OutputStream getOutputStream() {
            return toDevice;
        }

        @Override
        public void setTerminalWindowSize(int width, int height) {
        }

        @Override
        public void close() {
            try {
                toDevice.close();
                deviceOut.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
