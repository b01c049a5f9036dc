/*
 * Checks base prompt definitions row by row from CASES. Each sample is appended to lines of
 * command output, and getPromptRegex must find it. Where an expected fragment is given, group 1 of
 * the learning regex must equal it exactly. Where a prompt of another mode is given,
 * getPromptRegex must not find it. A separate test only requires PromptState to initialise and
 * yield a non-empty detection regex.
 */
package net.dravevan.core.cli.prompts.base;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.login.states.PromptState;
import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

import org.junit.jupiter.api.Test;

class BasePromptsTest {

    /**
     * prompt, sample at the end of device output, learned fragment (null for static prompts), a
     * prompt of another mode of the same device that must not match (or null).
     */
    private static final Object[][] CASES = {
            {new CumulusLinuxBasePrompt(), "cumulus@spine01:mgmt:~$ ", "spine01", "root@spine01:mgmt:/home/cumulus# "},
            {new DdwrtBasePrompt(), "root@DD-WRT:~# ", "DD-WRT", null},
            {new DlinkDxsBasePrompt(), "(DXS-3400) >", "DXS-3400", "(DXS-3400) #"},
            {new DlinkXstackPrompt(), "DES-3200-28:admin#", "DES-3200-28", null},
            {new DragonwaveHorizonCompactPrompt(), "->", null, null},
            {new EdgecoreBasePrompt(), "Vty-0>", null, "Vty-0#"},
            {new EdgecoreSonicOsBasePrompt(), "admin@sonic:~$ ", "sonic", "root@sonic:/home/admin# "},
            {new EnterasysBasePrompt(), "C3G124-24(rw)-> ", "C3G124-24", null},
            {new EricssonIposBasePrompt(), "[local]SSR8020#", "SSR8020", null},
            {new EricssonSgsnBasePrompt(), "eqm01s14p2 ANCB ~ # ", "eqm01s14p2 ANCB ~", "cli>"},
            {new ExablazeFusionBasePrompt(), "admin@fusion>", "fusion", "admin@fusion(config)>"},
            {new ExaltExtendairPrompt(), " 0. Exit\r\nSelect from 0 to 9, h: ", null, null},
            {new ExtremeSlxosPrompt(), "SLX# ", "SLX", null},
            {new ExtremeWingApBasePrompt(), "ap7532-1*>", "ap7532-1", "ap7532-1#"},
            {new ExtremeWlcBasePrompt(), "EWC.example.com# ", "EWC.example.com", null},
            {new ExtremeXosPrompt(), "* X460-48t.12 # ", "X460-48t.12", null},
            {new ExtremewarePrompt(), "Summit48i:12 # ", "Summit48i:12", null},
            {new F5TmosBasePrompt(), "[admin@server:Active:Standalone] config# ", "admin", "root@(server)(cfg-sync Standalone)(Active)(/Common)(tmos)# "},
            {new FiberhomeBasePrompt(), "GPON_OLT> ", null, "GPON_OLT# "},
            {new FortinetFortiAuthenticatorPrompt(), "FAC-VM # ", "FAC-VM", null},
            {new FortinetFortiosPrompt(), "FortiSwitch-108F-POE $ ", "FortiSwitch-108F-POE", "FGT60E#"},
            {new FreeWaveBasePrompt(), "FreeWave Shell\r\n> ", null, null},
            {new GenericBasePrompt(), "Router>", "Router", "Router#"},
            {new GrandstreamBasePrompt(), "GWN7813# ", "GWN7813", null},
            {new H3cBasePrompt(), "<H3C-LSBM2MACS2-311>", "H3C-LSBM2MACS2-311", "[H3C-LSBM2MACS2-311]"},
            {new HarmonicBasePrompt(), "(nsg-exo)>", null, "(nsg-exo)#"},
            {new Hp1920sBasePrompt(), "(172.16.2.77) >", "172.16.2.77", "(172.16.2.77) #"},
            {new HpBladeSwitchPrompt(), ">> Main# ", null, null},
            {new HpMsaStoragePrompt(), "# ", null, null},
            {new HpeVirtualConnectPrompt(), "->", null, null},
            {new HuaweiVRPBasePrompt(), "HRP_M<fw1-aaa>", "fw1", "HRP_M[fw1-aaa]"},
            {new IgnitenetFusionswitchBasePrompt(), "Vty-0>", null, "Vty-0#"},
            {new IgnitenetMetrolinqPrompt(), "root@MetroLinq:~# ", "MetroLinq", null},
            {new InfinetWanflexPrompt(), "R5000#1>", "R5000#1", null},
            {new IptubeBasePrompt(), "IPTube# ", "IPTube", "IPTube## "},
            {new StormshieldSnsBasePrompt(), "sns-fw1> ", null, "SRPClient> "},
            {new XigmanasCshAndTcshBasePrompt(), "nas: ~> ", null, "nas: ~# "},
    };

    /**
     * Passes as long as getInstance returns normally and the detection regex is not empty.
     */
    @Test
    void everyRegisteredPromptCompilesForLoginDetection() {
        // PromptState compiles all base and enable prompts when its class is initialised
        assertThat(PromptState.getInstance().stateDetectionRegex()).isNotEmpty();
    }

    @Test
    void newBasePromptsMatchTheirDevicePromptOnly() {
        // Rows are read by index, so every row needs all four elements and uses null for an absent
        // fragment or an absent other-mode prompt.
        for (Object[] c : CASES) {
            AbstractPromptDefinition prompt = (AbstractPromptDefinition) c[0];
            // Two lines of command output come before the sample, so each pattern is tested where
            // a prompt really sits, after earlier lines, rather than at the start of the string.
            String output = "show version\r\nuptime 3 days\r\n" + c[1];
            // The class's simple name labels each assertion, so a failure names the prompt at
            // fault.
            String name = prompt.getClass().getSimpleName();

            // find searches anywhere in the text, so this checks that the prompt is found, not
            // that the pattern covers the whole output.
            assertThat(Pattern.compile(prompt.getPromptRegex()).matcher(output).find()).as(name).isTrue();
            if (c[2] != null) {
                // The learning regex is compiled separately; its group 1 must equal the fragment
                // exactly, for example "spine01" from "cumulus@spine01:mgmt:~$ ".
                Matcher m = Pattern.compile(prompt.getPromptRegexForLearning()).matcher(output);
                assertThat(m.find()).as(name).isTrue();
                assertThat(m.group(1)).as(name).isEqualTo(c[2]);
            }
            if (c[3] != null) {
                // The negative check keeps a command line before the prompt; for
                // GenericBasePrompt, "Router>" must match while "Router#" must not.
                assertThat(Pattern.compile(prompt.getPromptRegex()).matcher("show version\r\n" + c[3]).find()).as(name + " on " + c[3]).isFalse();
            }
        }
    }
}
