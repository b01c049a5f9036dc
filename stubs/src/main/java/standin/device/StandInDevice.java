/*
 * Stand-in for a network device (a Cisco IOS-like router), which can't be had here. It answers over
 * SSH and telnet on a loopback address only, so the core's discovery, backup and push can be run
 * against it on this machine.
 */
package standin.device;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.sshd.core.CoreModuleProperties;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Usage: java -cp CLASSPATH standin.device.StandInDevice [--address 127.0.0.1] [--ssh-port 2222]
 * [--telnet-port 2323] [--user admin] [--password admin] [--enable-password enable] [--hostname R1].
 * Each option can also be given as a system property (-Dstandin.ssh-port=2222); a port of 0 turns
 * that transport off. The running config lives in memory and is shared by all sessions.
 */
public final class StandInDevice {

    final String user;
    final String password;
    final String enablePassword;
    private final List<String> running = new ArrayList<>();
    private final List<String> startup = new ArrayList<>();

    StandInDevice(String user, String password, String enablePassword, String hostname) {
        this.user = user;
        this.password = password;
        this.enablePassword = enablePassword;
        // The enable secret and user secret lines carry one fixed value whatever passwords are
        // passed in, unlike a real router, which stores a hash of each password that is set.
        String[] initial = {"!", "version 15.2", "service timestamps debug datetime msec",
                "service timestamps log datetime msec", "no service password-encryption", "!",
                "hostname " + hostname, "!", "boot-start-marker", "boot-end-marker", "!",
                "enable secret 5 $1$stnd$standinstandinstandin", "!", "no aaa new-model", "!",
                "ip domain name lab.example", "ip cef", "no ipv6 cef", "!",
                "username " + user + " privilege 1 secret 5 $1$stnd$standinstandinstandin", "!",
                "interface GigabitEthernet0/0", " description uplink", " ip address 192.0.2.1 255.255.255.0",
                " duplex auto", " speed auto", "!", "interface GigabitEthernet0/1", " no ip address", " shutdown",
                " duplex auto", " speed auto", "!", "ip forward-protocol nd", "no ip http server", "!",
                "ip route 0.0.0.0 0.0.0.0 192.0.2.254", "!", "control-plane", "!",
                "line con 0", " logging synchronous", "line aux 0", "line vty 0 4", " login local",
                " transport input ssh telnet", "!"};
        running.addAll(List.of(initial));
        startup.addAll(running);
    }

    public static void main(String[] args) throws Exception {
        if (LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME) instanceof ch.qos.logback.classic.Logger root) {
            root.setLevel(ch.qos.logback.classic.Level.INFO);
        }
        Map<String, String> opts = new HashMap<>();
        for (int i = 0; i < args.length; i += 2) {
            if (!args[i].startsWith("--") || i + 1 == args.length) {
                throw new IllegalArgumentException("Unknown argument " + args[i]);
            }
            opts.put(args[i].substring(2), args[i + 1]);
        }
        InetAddress address = InetAddress.getByName(opt(opts, "address", "127.0.0.1"));
        if (!address.isLoopbackAddress()) {
            throw new IllegalArgumentException("The stand-in device listens on loopback addresses only");
        }
        int sshPort = Integer.parseInt(opt(opts, "ssh-port", "2222"));
        int telnetPort = Integer.parseInt(opt(opts, "telnet-port", "2323"));
        StandInDevice device = new StandInDevice(opt(opts, "user", "admin"), opt(opts, "password", "admin"),
                opt(opts, "enable-password", "enable"), opt(opts, "hostname", "R1"));
        if (sshPort > 0) {
            device.startSsh(address, sshPort);
            System.out.println("SSH on " + address.getHostAddress() + ":" + sshPort);
        }
        if (telnetPort > 0) {
            // Each accepted telnet connection gets its own thread with no cap, unlike a real
            // router, where the configured vty lines limit how many sessions run at once.
            ServerSocket server = new ServerSocket(telnetPort, 50, address);
            System.out.println("telnet on " + address.getHostAddress() + ":" + telnetPort);
            while (true) {
                Socket socket = server.accept();
                new Thread(() -> {
                    try (socket) {
                        new CliSession(device, socket.getInputStream(), socket.getOutputStream(), true).run();
                    } catch (IOException e) {
                        // the client went away
                    }
                }, "telnet-" + socket.getPort()).start();
            }
        }
        Thread.currentThread().join();
    }

    private static String opt(Map<String, String> opts, String name, String def) {
        return opts.getOrDefault(name, System.getProperty("standin." + name, def));
    }

    private void startSsh(InetAddress address, int port) throws IOException {
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost(address.getHostAddress());
        sshd.setPort(port);
        CoreModuleProperties.SERVER_IDENTIFICATION.set(sshd, "Cisco-1.25");
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sshd.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
        sshd.setKeyboardInteractiveAuthenticator(null);
        sshd.setShellFactory(channel -> new Command() {
            private InputStream in;
            private OutputStream out;
            private ExitCallback exit;
            private Thread thread;

            @Override
            public void setInputStream(InputStream in) {
                this.in = in;
            }

            @Override
            public void setOutputStream(OutputStream out) {
                this.out = out;
            }

            @Override
            public void setErrorStream(OutputStream err) {
            }

            @Override
            public void setExitCallback(ExitCallback callback) {
                this.exit = callback;
            }

            @Override
            public void start(ChannelSession channel, Environment env) {
                thread = new Thread(() -> {
                    try {
                        new CliSession(StandInDevice.this, in, out, false).run();
                    } catch (IOException e) {
                        // the client went away
                    }
                    exit.onExit(0);
                }, "ssh-shell");
                thread.start();
            }

            @Override
            public void destroy(ChannelSession channel) {
                thread.interrupt();
            }
        });
        sshd.start();
    }

    synchronized String hostname() {
        return running.stream().filter(l -> l.startsWith("hostname ")).map(l -> l.substring(9).trim())
                .findFirst().orElse("Router");
    }

    synchronized List<String> config(boolean startupConfig) {
        List<String> lines = new ArrayList<>(startupConfig ? startup : running);
        lines.add("end");
        return lines;
    }

    /**
     * Startup and running config live only in this process's memory, so a restart brings back the
     * built-in config, unlike a device, which keeps its startup config across reboots.
     */
    synchronized void save() {
        startup.clear();
        startup.addAll(running);
    }

    /**
     * Applies one configuration line, at top level (section null) or inside a section such as
     * "interface GigabitEthernet0/1". "no X" removes the line X, or at top level the whole section X.
     */
    synchronized void apply(String section, String command) {
        int start = section == null ? 0 : running.indexOf(section) + 1;
        int end = section == null ? running.size() : start;
        while (section != null && end < running.size() && running.get(end).startsWith(" ")) {
            end++;
        }
        String indent = section == null ? "" : " ";
        if (command.startsWith("no ")) {
            int i = running.subList(start, end).indexOf(indent + command.substring(3).trim());
            if (i >= 0) {
                int from = start + i;
                int to = from + 1;
                while (section == null && to < running.size() && running.get(to).startsWith(" ")) {
                    to++;
                }
                running.subList(from, to).clear();
            }
            return;
        }
        if (section == null && command.startsWith("hostname ")) {
            running.replaceAll(l -> l.startsWith("hostname ") ? command : l);
        }
        if (!running.subList(start, end).contains(indent + command)) {
            // A new line goes at the end of its section or of the whole config and never replaces
            // an older line with the same keyword, so a second "ip address" sits next to the
            // first, unlike a real router, which replaces it and keeps its own order; only
            // hostname is replaced, by the step above.
            running.add(end, indent + command);
        }
    }

    /**
     * Makes sure a section header exists (appended with a "!" after it when new).
     */
    synchronized void openSection(String header) {
        if (!running.contains(header)) {
            running.add(header);
            running.add("!");
        }
    }
}
