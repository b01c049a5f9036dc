/*
 * Provides one shared registry of section-level prompts, the ones that belong to nested
 * configuration contexts, for many device families. The private constructor creates one instance
 * of each section-prompt class and passes it to registerPrompt, which is inherited from
 * AbstractPromptRegistry. The constructor runs once, during class initialization, because its
 * result is stored in a static final field. Callers reach that single populated object through
 * getInstance.
 */
package net.dravevan.core.cli.prompts.registries;

import net.dravevan.core.cli.prompts.AbstractPromptRegistry;
import net.dravevan.core.cli.prompts.section.A10SectionPrompt;
import net.dravevan.core.cli.prompts.section.AdvaFsp1xxSeriesSectionPrompt;
import net.dravevan.core.cli.prompts.section.AethraAtosntSectionPrompt;
import net.dravevan.core.cli.prompts.section.ArubaWifiController1SectionPrompt;
import net.dravevan.core.cli.prompts.section.ArubaWifiController2SectionPrompt;
import net.dravevan.core.cli.prompts.section.BdcomOltSectionPrompt;
import net.dravevan.core.cli.prompts.section.CienaSaos2SectionPrompt;
import net.dravevan.core.cli.prompts.section.CienaWaveserverSectionPrompt;
import net.dravevan.core.cli.prompts.section.CiscoAsaSectionPrompt;
import net.dravevan.core.cli.prompts.section.CiscoCatosSectionPrompt;
import net.dravevan.core.cli.prompts.section.CiscoIosSectionPrompt;
import net.dravevan.core.cli.prompts.section.CiscoIosXrSectionPrompt;
import net.dravevan.core.cli.prompts.section.DlinkDxsSectionPrompt;
import net.dravevan.core.cli.prompts.section.EdgecoreSectionPrompt;
import net.dravevan.core.cli.prompts.section.EdgecoreSonicOsSectionPrompt;
import net.dravevan.core.cli.prompts.section.ExtremeWingApSectionPrompt;
import net.dravevan.core.cli.prompts.section.FiberhomeSectionPrompt;
import net.dravevan.core.cli.prompts.section.FiberstoreSwitchSectionPrompt;
import net.dravevan.core.cli.prompts.section.FortinetFortiosSectionPrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.cli.prompts.section.H3cSectionPrompt;
import net.dravevan.core.cli.prompts.section.Hp1920sSectionPrompt;
import net.dravevan.core.cli.prompts.section.HuaweiVRPSectionPrompt;
import net.dravevan.core.cli.prompts.section.IgnitenetFusionswitchSectionPrompt;
import net.dravevan.core.cli.prompts.section.KontronOltSectionPrompt;
import net.dravevan.core.cli.prompts.section.MlnxosSectionPrompt;
import net.dravevan.core.cli.prompts.section.NetelasticSectionPrompt;
import net.dravevan.core.cli.prompts.section.NetgearMseriesSectionPrompt;
import net.dravevan.core.cli.prompts.section.NetonixSectionPrompt;
import net.dravevan.core.cli.prompts.section.NokiaSectionPrompt;
import net.dravevan.core.cli.prompts.section.NokiaSrLinuxSectionPrompt;
import net.dravevan.core.cli.prompts.section.Planet3SectionPrompt;
import net.dravevan.core.cli.prompts.section.PositronGamSectionPrompt;
import net.dravevan.core.cli.prompts.section.QuantaSectionPrompt;
import net.dravevan.core.cli.prompts.section.TplinkSwitchSectionPrompt;
import net.dravevan.core.cli.prompts.section.UbntEsSectionPrompt;
import net.dravevan.core.cli.prompts.section.WestermoSectionPrompt;

/**
 * Declared final and given a private constructor, so no subclass or outside code can make a second
 * registry next to the static instance.
 */
public final class SectionPromptRegistry extends AbstractPromptRegistry {

    /**
     * The instance is created eagerly at class initialization, which the JVM guarantees runs once
     * under a lock, so getInstance never returns a partly filled registry. A throwing prompt
     * constructor makes initialization fail with ExceptionInInitializerError.
     */
    private static final SectionPromptRegistry instance = new SectionPromptRegistry();

    /**
     * Each call hands a freshly built prompt to registerPrompt, in the order written. A
     * section-prompt class is added here only if it has its own line.
     */
    private SectionPromptRegistry() {
        this.registerPrompt(new ArubaWifiController1SectionPrompt());
        this.registerPrompt(new ArubaWifiController2SectionPrompt());
        this.registerPrompt(new CiscoAsaSectionPrompt());
        this.registerPrompt(new CiscoIosSectionPrompt());
        this.registerPrompt(new CiscoCatosSectionPrompt());
        this.registerPrompt(new CiscoIosXrSectionPrompt());
        this.registerPrompt(new EdgecoreSectionPrompt());
        this.registerPrompt(new FiberstoreSwitchSectionPrompt());
        // The generic section prompt is registered between vendor-specific entries, not at the
        // start or end.
        this.registerPrompt(new GenericSectionPrompt());
        this.registerPrompt(new H3cSectionPrompt());
        this.registerPrompt(new Hp1920sSectionPrompt());
        this.registerPrompt(new HuaweiVRPSectionPrompt());
        this.registerPrompt(new IgnitenetFusionswitchSectionPrompt());
        this.registerPrompt(new MlnxosSectionPrompt());
        this.registerPrompt(new NetonixSectionPrompt());
        this.registerPrompt(new UbntEsSectionPrompt());
        this.registerPrompt(new QuantaSectionPrompt());
        this.registerPrompt(new TplinkSwitchSectionPrompt());
        this.registerPrompt(new NetgearMseriesSectionPrompt());
        this.registerPrompt(new FiberhomeSectionPrompt());
        this.registerPrompt(new DlinkDxsSectionPrompt());
        this.registerPrompt(new FortinetFortiosSectionPrompt());
        this.registerPrompt(new ExtremeWingApSectionPrompt());
        this.registerPrompt(new BdcomOltSectionPrompt());
        this.registerPrompt(new WestermoSectionPrompt());
        this.registerPrompt(new AdvaFsp1xxSeriesSectionPrompt());
        // Nokia has two separate section classes here, this one and the SR Linux one at the end of
        // the list. Each is registered by its own call.
        this.registerPrompt(new NokiaSectionPrompt());
        this.registerPrompt(new AethraAtosntSectionPrompt());
        this.registerPrompt(new CienaWaveserverSectionPrompt());
        this.registerPrompt(new CienaSaos2SectionPrompt());
        this.registerPrompt(new EdgecoreSonicOsSectionPrompt());
        this.registerPrompt(new A10SectionPrompt());
        this.registerPrompt(new NetelasticSectionPrompt());
        this.registerPrompt(new PositronGamSectionPrompt());
        this.registerPrompt(new Planet3SectionPrompt());
        this.registerPrompt(new KontronOltSectionPrompt());
        // This is the last registration. A new section-prompt class needs a call added here as
        // well as its import.
        this.registerPrompt(new NokiaSrLinuxSectionPrompt());
    }

    /**
     * Returns the single static instance, the same reference on every call.
     */
    public static SectionPromptRegistry getInstance() {
        return instance;
    }

}
