package net.dravevan.core.cli.constants;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.patterns.CtrlPlusCharPatternBuilder;

/**
 * Static fields initialise in the order written. Patterns built from another pattern's pattern()
 * text must stay below that pattern, or they would read null during class initialisation. Several
 * of these are CONFIRM_YES_NO_REGEX, VT100_CONTROL_CHARACTER and NON_PRINTABLE_CHARACTER. The
 * idiom (?m)^(?-m) turns multiline on just for ^, so the match may start at any line. It is off
 * again for $, so $ still anchors at the end of the input.
 */
public final class CliConstants {

    /**
     * Minimal amount of data received by client for mechanism to detect client detachment.
     */
    public static final int TELNET_MINIMAL_DATA_THRESHOLD = 5;

    private CliConstants() {
        // disable instantiation
    }

    /**
     * Most commonly used cancel signal in devices -> CTRL + C pressed.
     */
    public static final String DEFAULT_CANCEL_SEQUENCE = VT100Constants.CTRL_C.getStringValue();

    /**
     * Second most commonly used cancel signal in devices -> CTRL + Z pressed.
     */
    public static final String SECONDARY_CANCEL_SEQUENCE = VT100Constants.CTRL_Z.getStringValue();

    /**
     * Third cancel sequence: <b>q</b>
     */
    public static final String TERTIARY_CANCEL_SEQUENCE = "q";

    /**
     * Regex confirmation prompt with Yes/No options
     */
    public static final Pattern CONFIRM_YES_NO_REGEX = Pattern.compile(
            "(?i)(?:" +
                    ".+?[\\[\\(] ?y\\/n ?[\\]\\)].{0,15}$|" +
                    ".+?[\\[\\(] ?yes\\/no ?[\\]\\)].{0,15}$|" +
                    ".+?[\\[\\(] ?confirm ?[\\]\\)].{0,15}$" +
                    ")");

    /**
     * Regex for username prompt.
     */
    public static final Pattern USERNAME_PROMPT_REGEX = Pattern.compile(
            "(?i)" +
                    // standard login prompt
                    "(?m)^(?-m)(?:[a-zA-Z0-9]{1,16}[\\h_.:/\\\\>-]){0,3}login: ?$" + "|(?m)^(?-m)(?:[a-zA-Z0-9]{1,16}[\\h_.:/\\\\>-]){0,3}user ?: ?$" + "|(?m)^(?-m)(?:[a-zA-Z0-9]{1,16}[\\h_.:/\\\\>-]){0,3}user.?name ?: ?$" +

                    "|login as: ?$" +

                    "|login name: ?$" +

                    "|user.?local: ?$" + "|local.?user: ?$" +

                    "|(?i)USER[ \\-_]?ID: ?(?-i)$");

    /**
     * Regex for password prompt.
     */
    public static final Pattern PASSWORD_PROMPT_REGEX = Pattern.compile(
            "(?i)password ?(?:\\(.+\\))? ?: ?$" + "|password for .{0,32}: ?$");

    /**
     * Regex for password change prompt.
     */
    public static final Pattern PASSWORD_CHANGE_REGEX = Pattern.compile(
            "(?i)(?:password.+change|change.+password|want to change it).*?" + CONFIRM_YES_NO_REGEX.pattern());

    /**
     * Regex for prompt asking whether to display license text.
     */
    public static final Pattern LICENSE_DISPLAY_REGEX = Pattern.compile(
            "(?i)(?:see|show|display).+(?:license|EULA).*?" + CONFIRM_YES_NO_REGEX.pattern());

    /**
     * Regex for statements which need to be accepted, followed by a confirmation prompt.
     */
    public static final Pattern ACCEPT_COMPLEX_STATEMENT_REGEX = Pattern.compile(
            "(?i)(?:accept|acknowledge|agree).+?(?:statement|fact|information|announcement)" +
                    CONFIRM_YES_NO_REGEX.pattern());

    /**
     * Regex for simple accept statements.
     */
    public static final Pattern ACCEPT_SIMPLE_STATEMENT_REGEX = Pattern.compile(
            "(?i)(?:accept|acknowledge|agree) \\( ?y\\/n ?\\)\\??[.:\\h]{0,5}$");

    /**
     * Universal regex for determining press any key statements.
     */
    public static final Pattern ANY_KEY_CONTINUE_REGEX = Pattern.compile(
            "(?i)(?:press )?any key to continue ?[:\\*!]?\\.* *$");

    /**
     * Universal regex determining press ENTER for continue statements.
     */
    public static final Pattern ENTER_CONTINUE_REGEX = Pattern.compile(
            "(?i)(?:press )?.?enter.? to continue ?[:\\*!]?\\.* *(?:\\r\\n|\\n|\\r)? ?$");

    /**
     * Universal regex determining a char key press required to continue.
     */
    public static final Pattern CHAR_CONTINUE_REGEX = Pattern.compile(
            "(?i)(?:press )?\\b.?([a-zA-Z]).?\\b ?.{0,16} ?to (?:continue|accept).*$");

    /**
     * Universal regex determining a char with CONTROL key (Example: CTRL+C) required to continue.
     *
     * @see CtrlPlusCharPatternBuilder
     */
    public static final Pattern CTRL_PLUS_CHAR_CONTINUE_REGEX = CtrlPlusCharPatternBuilder.builder()
            .addDollar(true)
            .build()
            .getPattern();

    /**
     * A single space, with no submission sequence, asks for the next page. CommonOutputTermination
     * sends the same space.
     */
    public static final String NEXT_PAGE_COMMAND = " ";

    /**
     * REGEX for determining invalid command submission to device.
     */
    public static final Pattern INVALID_COMMAND_REGEX = Pattern.compile(
            "(?i)" + "(?:wrong|invalid|incomplete|incorrect|bad|ambiguous|unrecogni[zs]ed|unsupported|unknown|no " +
                    "matching) (?:show|push|get|put|set|display)? ?(?:keyword|command|input|usage|action|entry|word)" +
                    "|(?:not enough|invalid|bad) (?:parameters?|arguments?)" +
                    "|command (?:unknown|failed|fail|incomplete)" +
                    "|command.+(?:missing|not found|not recognized|not supported|not available)" +
                    "|parsing error|command parser? error" +
                    "|error:\\h?unknown" +
                    "|(?:failed|not possible).+(?:check|try) again" +
                    "|expected end of command" +
                    "|sh: .+: not found" +
                    "|(?m)^(?-m)failure:.+" +
                    "|\\^ ?(?:keyword|command|input) mis[- ]?match" +
                    "|syntax error.*" +
                    "|(?m)^(?-m)interfaces? ports? parameters? error" +
                    "|invalid syntax" +
                    "|error processing cli command" +
                    "|wrong number of arguments?");

    /**
     * LINE to determine error while trying to authenticate.
     */
    public static final Pattern INVALID_LOGIN_REGEX = Pattern.compile(
            "(?i)access denied|try again" +
                    "|(?:incorrect|invalid|wrong) (?:login|user|username|password)" +
                    "|(?:login|user|username|password) (?:incorrect|invalid)" +
                    "|(?:login|auth|authentication) failed" +
                    "|login timed? ?-?out" +
                    "|(?:username|password|auth|authentication).+error"
    );

    /**
     * REGEX for determining permission denied message from device.
     */
    public static final Pattern PERMISSION_DENIED_REGEX = Pattern.compile(
            "(?i)(?:permission|access) (?:denied|refused|forbidden)" +
                    "|(?:don't|doesn't|do not|does not) have (?:permission|access|authorization)" +
                    "|(?:bad|invalid|incorrect) (?:secrets?|password)" +
                    "|authorization (?:failed|failure|denied|refused)");

    /**
     * LINE determining device output string overflow special char.
     */
    public static final Pattern LINE_OVERFLOW_REGEX = Pattern.compile("(?m)^(?-m)\"?(?:[\\{\\\\]|\\{\\\\)+\\.+ *$|" +
            "(?m)^(?-m)> *$|" + "(?m)^(?-m)\\+> *$");

    /**
     * LINE determining public key saving state.
     */
    public static final Pattern ARUBA_CONNECTING = Pattern.compile(
            "(?i)Are you sure.+?\\((?:y|yes)\\/(?:n|no)\\/[\\(\\[]\\w+?[\\)\\]]\\)\\?? ?$");

    /**
     * Command endline {@value} sent after a command, primarily for TELNET.
     *
     * @see #SSH_COMMAND_SUBMISSION_SEQUENCE
     */
    public static final String TELNET_COMMAND_SUBMISSION_SEQUENCE = "\r\n";

    /**
     * Command endline {@value} sent after a command, primarily for SSH.
     *
     * @see #TELNET_COMMAND_SUBMISSION_SEQUENCE
     */
    public static final String SSH_COMMAND_SUBMISSION_SEQUENCE = "\r";

    /**
     * Text substituted for values that must not appear in output.
     */
    public static final String SENSITIVE_DATA_REPLACE_STRING = "-REDACTED-";

    /**
     * REGEX for replacing all VT100 escape sequences.
     */
    public static final Pattern VT100_CONTROL_CHARACTER = Pattern.compile(
            "\\e\\[(?!6n)(?:\\??\\d+;)*(?:\\d+)?[ABcCDGHJKLMfmnPrR]|" +
                    "\\e\\[\\?\\d*[hlm]|" + "\\e[78EDHM=>]|" + "\\e\\](?:0|83);|" + "\\e\\[\\?41"
    );

    /**
     * REGEX for replacing most used VT100 formatting escape sequences.
     */
    public static final Pattern VT100_CONTROL_CHARACTER_FORMATTING = Pattern.compile(
            "\\e\\[(?:\\d+;)*(?:\\d+)?[ABCDEGHJKLMfmnPr]|" + "\\e\\[\\?\\d*[hlm]|" + "\\e[78EDHMZ=>]|" +
                    "\\e\\](?:0|83);");

    /**
     * REGEX for replacing all non-printable characters
     */
    public static final Pattern NON_PRINTABLE_CHARACTER = Pattern.compile("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F]");

    /**
     * REGEX for replacing all non-printable characters with VT100 code sequences
     */
    public static final Pattern NON_PRINTABLE_WITH_VT100_CHARACTER = Pattern.compile(
            VT100_CONTROL_CHARACTER.pattern() + "|" + NON_PRINTABLE_CHARACTER.pattern());

    /**
     * REGEX for determining bell character at the end of data
     */
    public static final Pattern BELL_ENDING_REGEX = Pattern.compile("\\x07\\h*$");

    /**
     * Multiline, so ^ and $ bound one line. [?:]{0,2} accepts "?", ":", both or neither after
     * "[terminal]". For example, "Configuring from terminal, memory, or network [terminal]?"
     * matches.
     */
    public static final Pattern CONFIGURE_MODE_OPTIONS_REGEX = Pattern.compile(
            "(?im)^Configuring .+?terminal.+?network.+?\\[terminal][?:]{0,2}\\h*$");

    /**
     * With s, each .+? may cross line breaks, so the whole wizard text is matched as one block.
     * Multiline is dropped after ^, so $ means end of input. The closing sentence about being
     * disconnected is optional, and at most two line breaks may follow.
     */
    public static final Pattern MIKROTIK_WIZARD_REGEX = Pattern.compile(
            "(?ims)^(?-m)You can type \"v\" to.+?exact commands.+?add.+?remove.+?default configuration.+\\/system " +
                    "default-configuration print' command\\..+?To remove.+?default configuration.+?\"r\".+?hit any.+?key" +
                    " to continue\\.(?:(?:\\r\\n|\\r|\\n)?If.+?connect.+IP.+?you.+?you.+?disconnecte?d?\\.?)?(?:\\r" +
                    "\\n|\\r|\\n){0,2}$");

    /**
     * Matches a line holding only "new password>" or "newpassword>", with up to three spaces or
     * tabs on either side.
     */
    public static final Pattern MIKROTIK_PASSWORD_CHANGE = Pattern.compile("(?im)^\\h{0,3}new ?password>\\h{0,3}$");

    /**
     * The two groups tell ESC Z apart from ESC [6n. VT100_CONTROL_CHARACTER deliberately leaves
     * both in place: (?!6n) skips the report request, and its single-character class has no Z.
     * This means they can still be detected after the other sequences are stripped.
     */
    public static final Pattern MIKROTIK_VT100_TERMINAL_SETUP_REGEX = Pattern.compile("(?:(\\eZ)|(\\e\\[6n))");

    /**
     * REGEX line for determining "restore session or press enter" prompt.
     */
    public static final Pattern RESTORE_SESSION_OR_PRESS_ENTER_REGEX = Pattern.compile(
            "(?im)^\\h?(?:Enter|Select|Provide).+?(?:session|terminal|cli).+?to.+?" +
                    "(?:restore|resume|recover).+?enter.+?to.+?(?:new|continue).+?:\\h?$");

    /**
     * Cisco common log REGEX patterns - variant1:
     */
    public static final Pattern CISCO_LOG_MESSAGE_VAR_1_REGEX = Pattern.compile(
            "\\d{2,4}[:-]\\d{2}[:-]\\d{2,4}(?:[.:-]\\d+)?:\\h%\\w+(?:-\\w+)?(?:-\\w+)?:\\h.{1,128}$");

    /**
     * Cisco common log REGEX patterns - variant2:
     */
    public static final Pattern CISCO_LOG_MESSAGE_VAR_2_REGEX = Pattern.compile(
            "(?i)\\*?(?:Jan|Feb|Marc?h?|Apri?l?|May|June?|July?|Aug|Sept?|Oct|Nov|Dec)\\h{1,2}\\d+\\h{1,2}\\d{2," +
                    "4}[:\\- ]\\d{1,2}[:-]\\d{1,2}(?:[:-]\\d{1,2})?(?:[.:-]\\d+)?(?:.{0,16}?(?:UTC|GMT).{0,16}?)?:" +
                    "\\h%\\w+(?:-\\w+)?(?:-\\w+)?:\\h.{1,128}$");

    /**
     * IBM common log message pattern.
     */
    public static final Pattern IBM_LOG_MESSAGE_VAR_1_REGEX = Pattern.compile(
            "(?i)\\*?(?:Jan|Feb|Marc?h?|Apri?l?|May|June?|July?|Aug|Sept?|Oct|Nov|Dec)\\h{1,2}\\d+\\h{1,2}\\d{2," +
                    "4}[:\\- ]\\d{1,2}[:-]\\d{1,2}(?:[:-]\\d{1,2})?(?:[.:-]\\d+)?\\h.{1,64}?\\h.{1,16}?\\h{1,2}.{1,16}" +
                    ":\\h.{1,128}$");

    /**
     * Common log messages from cisco SmallBusiness
     */
    public static final Pattern CISCO_SMB_LOG_MESSAGE_REGEX = Pattern.compile(
            "(?i)\\d{1,2}[._-](?:Jan|Feb|Marc?h?|Apri?l?|May|June?|July?|Aug|Sept?|Oct|Nov|Dec)[._-]\\d{2,4}\\h{1,2}" +
                    "\\d{1,2}[:-]\\d{1,2}[:-]\\d{1,2}\\h%\\w+(?:-\\w+)?(?:-\\w+)?:\\h.{1,128}$");

    /**
     * Huawei VRP common log message pattern
     */
    public static final Pattern HUAWEI_VRP_LOG_MESSAGE_REGEX = Pattern.compile(
            "(?i)%?(?:Jan|Feb|Marc?h?|Apri?l?|May|June?|July?|Aug|Sept?|Oct|Nov|Dec)\\h\\d{1,2}\\h\\d{1,2}[:-]\\d{1," +
                    "2}[:-]\\d{1,2}[:-]\\d{1,3}\\h\\d{2,4}(?:\\h.{1,32})?\\h[\\w/]{1," +
                    "32}:\\h?.{1,128}$");

    /**
     * Lenovo/IBM FlexSwitch common log message pattern.
     */
    public static final Pattern LENOVO_FLEX_SWITCH_LOG_MESSAGE_REGEX = Pattern.compile(
            "(?i)(?:Jan|Feb|Marc?h?|Apri?l?|May|June?|July?|Aug|Sept?|Oct|Nov|Dec)\\h\\d{1,2}\\h\\d{1,2}:\\d{1,2}:" +
                    "\\d{1,2}\\h.+?\\h(?:ALERT|CRIT|ERR(?:OR)?|INFO|NOTICE|WARN(?:ING)?)\\h*.+?:\\h.+?$");

    /**
     * Nokia WaveLite switch log message common pattern.
     */
    public static final Pattern NOKIA_WAVELITE_LOG_MESSAGE_REGEX = Pattern.compile(
            "(?i)0x[0-9a-f]+?\\h?(?:\\(.+?\\))?:\\h?<\\d+?>\\h?-*.+(?m)$(?-m)");

    /**
     * V-SOL OLT log common prefix pattern
     */
    public static final Pattern V_SOL_OLT_LOG_MESSAGE_REGEX =
            Pattern.compile("(?im)^\\d{2,4}/\\d{1,2}/\\d{1,2}\\h+?\\d{1,2}:\\d{1,2}:\\d{1,2}\\h{1,4}.+\\h{2,5}.+$(?-m)");
}
