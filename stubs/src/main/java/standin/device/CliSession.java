/*
 * Stand-in for a network device (a Cisco IOS-like router), which can't be had here: one CLI session
 * of StandInDevice, over SSH (shell channel) or telnet (raw socket with option negotiation).
 */
package standin.device;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Modes as on IOS: user exec (R1>), privileged exec (R1#), global configuration (R1(config)#) and
 * one level of sub-configuration (interface, router, line). Long output pages with " --More-- "
 * until "terminal length 0".
 */
final class CliSession {

    private static final int IAC = 255;
    private static final String[] SUB_MODES = {"interface", "config-if", "router", "config-router", "line", "config-line"};

    private final StandInDevice device;
    private final InputStream in;
    private final OutputStream out;
    private final boolean telnet;
    private final long startMillis = System.currentTimeMillis();
    private boolean privileged;
    private boolean configuring;
    private String section;
    private String subMode;
    private int pageLength = 24;
    private boolean lastWasCr;

    CliSession(StandInDevice device, InputStream in, OutputStream out, boolean telnet) {
        this.device = device;
        this.in = in;
        this.out = out;
        this.telnet = telnet;
    }

    void run() throws IOException {
        if (telnet) {
            out.write(new byte[]{(byte) IAC, (byte) 251, 1, (byte) IAC, (byte) 251, 3}); // WILL ECHO, WILL SUPPRESS-GO-AHEAD
            if (!login()) {
                return;
            }
        }
        write("\r\n");
        while (true) {
            write(prompt());
            String line = readLine(true);
            if (line == null) {
                return;
            }
            write("\r\n");
            if (!execute(line.trim())) {
                return;
            }
        }
    }

    private boolean login() throws IOException {
        write("\r\n\r\nUser Access Verification\r\n\r\n");
        for (int attempt = 0; attempt < 3; attempt++) {
            write("Username: ");
            String user = readLine(true);
            write("\r\nPassword: ");
            String password = user == null ? null : readLine(false);
            if (password == null) {
                return false;
            }
            write("\r\n");
            if (device.user.equals(user.trim()) && device.password.equals(password)) {
                return true;
            }
            write("% Login invalid\r\n\r\n");
        }
        return false;
    }

    private String prompt() {
        return device.hostname() + (configuring ? "(" + (subMode == null ? "config" : subMode) + ")#" : privileged ? "#" : ">");
    }

    /**
     * Returns false when the session ends.
     */
    private boolean execute(String line) throws IOException {
        String[] w = line.isEmpty() ? new String[0] : line.split("\\s+");
        if (configuring) {
            configure(line, w);
        } else if (w.length == 0) {
            return true;
        } else if (is(w, "exit") || is(w, "logout") || is(w, "quit")) {
            return false;
        } else if (is(w, "show", "version")) {
            page(version());
        } else if (is(w, "terminal", "length", "*") && w[2].matches("\\d{1,3}")) {
            pageLength = Integer.parseInt(w[2]);
        } else if (!privileged && is(w, "enable")) {
            write("Password: ");
            String secret = readLine(false);
            write("\r\n");
            if (device.enablePassword.equals(secret)) {
                privileged = true;
            } else if (secret != null) {
                write("% Access denied\r\n\r\n");
            }
        } else if (privileged && is(w, "disable")) {
            privileged = false;
        } else if (privileged && (is(w, "show", "running-config") || is(w, "show", "running-config", "view", "full"))) {
            List<String> config = device.config(false);
            List<String> lines = new ArrayList<>(List.of("Building configuration...", "", "Current configuration : " + bytes(config) + " bytes"));
            lines.addAll(config);
            page(lines);
        } else if (privileged && is(w, "show", "startup-config")) {
            List<String> config = device.config(true);
            List<String> lines = new ArrayList<>(List.of("Using " + bytes(config) + " out of 262136 bytes"));
            lines.addAll(config);
            page(lines);
        } else if (privileged && (is(w, "write", "memory") || is(w, "copy", "running-config", "startup-config"))) {
            device.save();
            write("Building configuration...\r\n[OK]\r\n");
        } else if (privileged && is(w, "configure", "terminal")) {
            configuring = true;
            write("Enter configuration commands, one per line.  End with CNTL/Z.\r\n");
        } else {
            invalid();
        }
        return true;
    }

    private void configure(String line, String[] w) throws IOException {
        if (line.equals("\u001a") || is(w, "end")) {
            configuring = false;
            section = null;
            subMode = null;
        } else if (is(w, "exit")) {
            configuring = section != null;
            section = null;
            subMode = null;
        } else if (w.length > 0) {
            for (int i = 0; i < SUB_MODES.length; i += 2) {
                if (w.length > 1 && SUB_MODES[i].equals(w[0])) {
                    section = line.replaceAll("\\s+", " ");
                    subMode = SUB_MODES[i + 1];
                    device.openSection(section);
                    return;
                }
            }
            // Any line is stored as typed, with each run of spaces made one, and nothing is
            // checked, unlike a real router, which rejects an unknown configuration command with
            // an invalid-input marker.
            device.apply(section, line.replaceAll("\\s+", " "));
        }
    }

    /**
     * True when the words abbreviate the keywords one by one ("sh run" for "show running-config");
     * "*" takes any word.
     */
    private static boolean is(String[] words, String... keywords) {
        if (words.length != keywords.length) {
            return false;
        }
        for (int i = 0; i < words.length; i++) {
            // Each word only has to be a prefix of the keyword asked for here, so "s" counts as
            // "show", unlike a real router, which answers an abbreviation that fits several
            // commands with an ambiguous-command error.
            if (!keywords[i].equals("*") && !keywords[i].startsWith(words[i].toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    private void invalid() throws IOException {
        // The caret always sits under the first character typed, unlike a real router, which
        // points at the word where parsing failed.
        write(" ".repeat(prompt().length()) + "^\r\n% Invalid input detected at '^' marker.\r\n\r\n");
    }

    private List<String> version() {
        // Uptime is given in whole minutes only, e.g. "125 minutes" where a real router writes "2
        // hours, 5 minutes".
        long minutes = (System.currentTimeMillis() - startMillis) / 60000;
        return List.of(
                "Cisco IOS Software, C2900 Software (C2900-UNIVERSALK9-M), Version 15.2(4)M7, RELEASE SOFTWARE (fc2)",
                "Copyright (c) 1986-2015 by Cisco Systems, Inc.", "",
                "ROM: System Bootstrap, Version 15.0(1r)M16, RELEASE SOFTWARE (fc1)", "",
                device.hostname() + " uptime is " + minutes + " minutes",
                "System image file is \"flash0:c2900-universalk9-mz.SPA.152-4.M7.bin\"", "",
                "Cisco CISCO2901/K9 (revision 1.0) with 483328K/40960K bytes of memory.",
                "Processor board ID FTX0000A0AA", "2 Gigabit Ethernet interfaces",
                "255K bytes of non-volatile configuration memory.", "", "Configuration register is 0x2102", "");
    }

    private static int bytes(List<String> lines) {
        return lines.stream().mapToInt(l -> l.length() + 1).sum();
    }

    /**
     * Writes the lines, stopping every pageLength - 1 lines at " --More-- ": space shows the next
     * page, Enter one more line, anything else ends the output. The marker is then overwritten.
     */
    private void page(List<String> lines) throws IOException {
        int left = pageLength == 0 ? Integer.MAX_VALUE : pageLength - 1;
        for (int i = 0; i < lines.size(); i++) {
            if (left == 0) {
                write(" --More-- ");
                int key = readChar();
                write("\b".repeat(9) + " ".repeat(8) + "\b".repeat(9));
                if (key == ' ') {
                    left = pageLength - 1;
                } else if (key == '\r' || key == '\n') {
                    left = 1;
                } else {
                    write("\r\n");
                    return;
                }
            }
            write(lines.get(i) + "\r\n");
            left--;
        }
    }

    /**
     * Reads up to Enter (CR, LF, CR LF or CR NUL); echoes when asked, handles backspace and returns
     * Ctrl-Z as a line of its own. Null at end of input.
     */
    private String readLine(boolean echo) throws IOException {
        StringBuilder sb = new StringBuilder();
        while (true) {
            int c = readChar();
            if (c < 0) {
                return null;
            } else if (c == '\r' || c == '\n') {
                return sb.toString();
            } else if (c == 0x1a) {
                return "\u001a";
            } else if (c == 8 || c == 127) {
                if (sb.length() > 0) {
                    sb.setLength(sb.length() - 1);
                    if (echo) {
                        write("\b \b");
                    }
                }
            } else if (c >= 32) {
                // There are no line-editing or history keys: an arrow key's escape byte is dropped
                // as a control character but the bytes after it are kept as text, unlike a real
                // router, which moves the cursor or recalls earlier commands.
                sb.append((char) c);
                if (echo) {
                    write(String.valueOf((char) c));
                }
            }
        }
    }

    /**
     * Next character with telnet commands taken out and the LF or NUL after a CR dropped.
     */
    private int readChar() throws IOException {
        while (true) {
            int c = in.read();
            if (telnet && c == IAC) {
                c = in.read();
                if (c >= 251 && c <= 254) {
                    int option = in.read();
                    if ((c == 253 && option != 1 && option != 3) || c == 251) { // refuse all but ECHO and SGA
                        out.write(new byte[]{(byte) IAC, (byte) (c == 253 ? 252 : 254), (byte) option});
                        out.flush();
                    }
                    continue;
                } else if (c == 250) {
                    while ((c = in.read()) >= 0 && !(c == IAC && in.read() == 240)) {
                        // skip the subnegotiation
                    }
                    continue;
                } else if (c != IAC) {
                    continue;
                }
            }
            boolean skip = lastWasCr && (c == '\n' || c == 0);
            lastWasCr = c == '\r';
            if (!skip) {
                return c;
            }
        }
    }

    private void write(String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }
}
