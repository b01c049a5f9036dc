package net.dravevan.core.drivers.vendors.huawei;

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

class HuaweiVrpDiscoveryDriverTest {

    private static final String VRP_SWITCH = "Huawei Versatile Routing Platform Software\r\n"
            + "VRP (R) software, Version 5.170 (S5720 V200R011C10SPC500)\r\n"
            + "Copyright (C) 2000-2018 HUAWEI TECH CO., LTD\r\n"
            + "HUAWEI S5720-28X-SI-AC Routing Switch uptime is 0 week, 1 day, 2 hours, 3 minutes\r\n";
    private static final String VRP_ROUTER = "Huawei Versatile Routing Platform Software\r\n"
            + "VRP (R) software, Version 5.160 (AR2200 V200R009C00SPC500)\r\n"
            + "Huawei AR2220 Router uptime is 5 weeks, 0 day, 1 hour, 2 minutes\r\n";
    private static final String COMWARE = "Huawei Versatile Routing Platform Software\r\n"
            + "VRP (tm) Software, Version 3.10, Release 0022\r\n"
            + "Quidway S3928P-EI uptime is 0 week, 0 day, 1 hour, 5 minutes\r\n"
            + "Huawei Quidway S3928P-EI Switch, uptime is 2 days\r\n";

    @Test
    void recognisesVrpSwitchesAndRoutersButNotComware() throws Exception {
        DriverAnalysisResult sw = analyse(VRP_SWITCH);
        assertThat(sw.getVendor()).isEqualTo(DeviceVendor.HUAWEI);
        assertThat(sw.getType()).isEqualTo(DeviceType.HUAWEI_VRP_SWITCH);
        assertThat(sw.getModel()).isEqualTo("S5720-28X-SI-AC");
        assertThat(sw.getPotential()).isEqualTo(40);

        DriverAnalysisResult router = analyse(VRP_ROUTER);
        assertThat(router.getType()).isEqualTo(DeviceType.HUAWEI_VRP);
        assertThat(router.getModel()).isEqualTo("AR2220 Router");

        assertThat(analyse(COMWARE).getPotential()).isZero();
    }

    /**
     * Runs phase 2 against a scripted device through the project's expect wrapper, prompt learning
     * and output collector, as the discovery processor does.
     */
    private static DriverAnalysisResult analyse(String versionOutput) throws Exception {
        HuaweiVrpDiscoveryDriver driver = new HuaweiVrpDiscoveryDriver();
        DeviceFamilySpecification spec = driver.deviceSpecification();
        CliProperties properties = CliProperties.builder().expectTimeout(3000).maxBackupTimeout(3000)
                .paginationSecurityLimit(50).build();
        try (ScriptedDevice device = new ScriptedDevice("<HUAWEI>", versionOutput)) {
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
     * Echoes each line, answers "display version" with the given text and anything else as VRP
     * does an unknown command, then prints the prompt.
     */
    private static final class ScriptedDevice implements Connection, AutoCloseable {
        private final PipedInputStream fromDevice = new PipedInputStream(1 << 16);
        private final PipedOutputStream deviceOut = new PipedOutputStream();
        private final PipedInputStream deviceIn = new PipedInputStream(1 << 16);
        private final PipedOutputStream toDevice = new PipedOutputStream();
        private final Thread thread;

        ScriptedDevice(String prompt, String versionOutput) throws IOException {
            fromDevice.connect(deviceOut);
            deviceIn.connect(toDevice);
            thread = new Thread(() -> {
                StringBuilder line = new StringBuilder();
                try {
                    int c;
                    while ((c = deviceIn.read()) != -1) {
                        if (c != '\n') {
                            if (c != '\r') {
                                line.append((char) c);
                            }
                            continue;
                        }
                        String command = line.toString().trim();
                        line.setLength(0);
                        String answer = command.isEmpty() ? "" : command.equals("display version")
                                ? versionOutput : "Error: Unrecognized command found at '^' position.\r\n";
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
