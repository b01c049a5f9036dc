/*
 * Builds a registry of CLI device family specifications once, and answers which specification
 * handles a given DeviceType. The eager static singleton runs the private constructor. The
 * constructor passes each specification's getInstance() result to registerDeviceSpecification,
 * which adds it to a set and maps every device type it reports as compatible to it in typeMap.
 * Callers obtain the holder through getInstance() and then read the same two collections through
 * getDeviceSpecificationOf, getTypeMap, getDeviceSpecifications or getMenuBasedSpecifications. A
 * later registration overwrites earlier map entries for the same type, so the order of calls in
 * the constructor decides which specification wins a shared type.
 */
package net.dravevan.core.drivers.definitions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lombok.NonNull;

import net.dravevan.core.drivers.vendors._3com._3comLockedSpecification;
import net.dravevan.core.drivers.vendors._3com._3comSpecification;
import net.dravevan.core.drivers.vendors._6wind._6windTurboRouterSpecification;
import net.dravevan.core.drivers.vendors.a10.A10Specification;
import net.dravevan.core.drivers.vendors.accedian.AccedianSpecification;
import net.dravevan.core.drivers.vendors.adit.AditSpecification;
import net.dravevan.core.drivers.vendors.adtran.AdtranAosSpecification;
import net.dravevan.core.drivers.vendors.adtran.AdtranOltSpecification;
import net.dravevan.core.drivers.vendors.adva.AdvaFsp1xxSeriesSpecification;
import net.dravevan.core.drivers.vendors.adva.AdvaFsp3xxSeriesSpecification;
import net.dravevan.core.drivers.vendors.adva.AdvaFsp4xxSeriesSpecification;
import net.dravevan.core.drivers.vendors.adva.AdvaMrvSpecification;
import net.dravevan.core.drivers.vendors.aethra.AethraAtosntSpecification;
import net.dravevan.core.drivers.vendors.alcatel.OmniswitchSpecification;
import net.dravevan.core.drivers.vendors.alliedtelesis.Alliedware1Specification;
import net.dravevan.core.drivers.vendors.alliedtelesis.Alliedware2Specification;
import net.dravevan.core.drivers.vendors.alloy.AlloySpecification;
import net.dravevan.core.drivers.vendors.apc.ApcSmartUpsSpecification;
import net.dravevan.core.drivers.vendors.araknis.AraknisSwitchSpecification;
import net.dravevan.core.drivers.vendors.aricent.AricentOsRouterSpecification;
import net.dravevan.core.drivers.vendors.arista.AristaEosSpecification;
import net.dravevan.core.drivers.vendors.array.ArraySpecification;
import net.dravevan.core.drivers.vendors.arris.ArrisCerSpecification;
import net.dravevan.core.drivers.vendors.aruba.ArubaGatewaySpecification;
import net.dravevan.core.drivers.vendors.aruba.ArubaIapSpecification;
import net.dravevan.core.drivers.vendors.aruba.ArubaMobilityAccessSwitchSpecification;
import net.dravevan.core.drivers.vendors.aruba.ArubaWifiController1Specification;
import net.dravevan.core.drivers.vendors.aruba.ArubaWifiController2Specification;
import net.dravevan.core.drivers.vendors.audiocodes.AudiocodesMediantSpecification;
import net.dravevan.core.drivers.vendors.audiocodes.AudiocodesMpSpecification;
import net.dravevan.core.drivers.vendors.aviat.AviatWtmSpecification;
import net.dravevan.core.drivers.vendors.bdcom.BdcomOltSpecification;
import net.dravevan.core.drivers.vendors.blondertongue.BlonderTongueCmtsSpecification;
import net.dravevan.core.drivers.vendors.brocade.BrocadeEdgeIronSpecification;
import net.dravevan.core.drivers.vendors.brocade.BrocadeFosSpecification;
import net.dravevan.core.drivers.vendors.brocade.BrocadeNosSpecification;
import net.dravevan.core.drivers.vendors.brocade.IronwareIcxMlxeSpecification;
import net.dravevan.core.drivers.vendors.calix.CalixAxosSpecification;
import net.dravevan.core.drivers.vendors.calix.CalixE7Specification;
import net.dravevan.core.drivers.vendors.calix.CalixOccamosSpecification;
import net.dravevan.core.drivers.vendors.cambium.CambiumCnmatrixSpecification;
import net.dravevan.core.drivers.vendors.cambium.CambiumCnpilotSpecification;
import net.dravevan.core.drivers.vendors.cambium.CambiumEpmpSpecification;
import net.dravevan.core.drivers.vendors.casa.CasaCcapSpecification;
import net.dravevan.core.drivers.vendors.casa.CasaCmtsSpecification;
import net.dravevan.core.drivers.vendors.checkpoint.CheckpointGaiaSpecification;
import net.dravevan.core.drivers.vendors.checkpoint.CheckpointSecurityGatewaySpecification;
import net.dravevan.core.drivers.vendors.checkpoint.CheckpointSecurityGatewaySpecification2;
import net.dravevan.core.drivers.vendors.checkpoint.CheckpointSecurityManagementServerSpecification;
import net.dravevan.core.drivers.vendors.checkpoint.CheckpointSecurityManagementServerSpecification2;
import net.dravevan.core.drivers.vendors.checkpoint.CheckpointSmbGatewaySpecification;
import net.dravevan.core.drivers.vendors.checkpoint.CheckpointSmbGatewaySpecification2;
import net.dravevan.core.drivers.vendors.checkpoint.CheckpointVsxSpecification;
import net.dravevan.core.drivers.vendors.checkpoint.CheckpointVsxSpecification2;
import net.dravevan.core.drivers.vendors.ciena.CienaSaos1Specification;
import net.dravevan.core.drivers.vendors.ciena.CienaSaos2Specification;
import net.dravevan.core.drivers.vendors.ciena.waveserver.CienaWaveserverSpecification;
import net.dravevan.core.drivers.vendors.cisco.CiscoAsaSpecification;
import net.dravevan.core.drivers.vendors.cisco.CiscoAsaTdSpecification;
import net.dravevan.core.drivers.vendors.cisco.CiscoCatosSpecification;
import net.dravevan.core.drivers.vendors.cisco.CiscoFirepowerFireOsSpecification;
import net.dravevan.core.drivers.vendors.cisco.CiscoFirepowerTdmSpecification;
import net.dravevan.core.drivers.vendors.cisco.CiscoFxosSpecification;
import net.dravevan.core.drivers.vendors.cisco.CiscoIeSpecification;
import net.dravevan.core.drivers.vendors.cisco.CiscoIosSpecification;
import net.dravevan.core.drivers.vendors.cisco.CiscoIosXrSpecification;
import net.dravevan.core.drivers.vendors.cisco.CiscoIseSpecification;
import net.dravevan.core.drivers.vendors.cisco.CiscoNxosSpecification;
import net.dravevan.core.drivers.vendors.cisco.CiscoSdWanSpecification;
import net.dravevan.core.drivers.vendors.cisco.CiscoSmb1Specification;
import net.dravevan.core.drivers.vendors.cisco.CiscoSmb2Specification;
import net.dravevan.core.drivers.vendors.cisco.CiscoWlcSpecification;
import net.dravevan.core.drivers.vendors.citrix.NetscalerSpecification;
import net.dravevan.core.drivers.vendors.comnet.ComnetSpecification;
import net.dravevan.core.drivers.vendors.cts.CtsFosSpecification;
import net.dravevan.core.drivers.vendors.cumulus.CumulusLinuxSpecification;
import net.dravevan.core.drivers.vendors.dasan.DasanSpecification;
import net.dravevan.core.drivers.vendors.datacom.DatacomSpecification;
import net.dravevan.core.drivers.vendors.dcn.DcnSwitchSpecification;
import net.dravevan.core.drivers.vendors.ddwrt.DdwrtSpecification;
import net.dravevan.core.drivers.vendors.dell.DellFtosRtosSpecification;
import net.dravevan.core.drivers.vendors.dell.DellNseriesSpecification;
import net.dravevan.core.drivers.vendors.dell.DellOs10Specification;
import net.dravevan.core.drivers.vendors.dell.DellPowerconnect1Specification;
import net.dravevan.core.drivers.vendors.dell.DellPowerconnect2Specification;
import net.dravevan.core.drivers.vendors.dell.DellPowerconnect3Specification;
import net.dravevan.core.drivers.vendors.dell.DellVrtxSpecification;
import net.dravevan.core.drivers.vendors.dell.DellXseriesSpecification;
import net.dravevan.core.drivers.vendors.dlink.DlinkDxsSwitchSpecification;
import net.dravevan.core.drivers.vendors.dlink.DlinkManagedSwitchSpecification;
import net.dravevan.core.drivers.vendors.dlink.DlinkXstackSpecification;
import net.dravevan.core.drivers.vendors.dragonwave.HorizonCompactSpecification;
import net.dravevan.core.drivers.vendors.draytek.DraytekVigorSpecification;
import net.dravevan.core.drivers.vendors.draytek.DraytekVigorSwitchSpecification;
import net.dravevan.core.drivers.vendors.edgecore.EdgecoreSonicOsSpecification;
import net.dravevan.core.drivers.vendors.edgecore.EdgecoreSwitch1Specification;
import net.dravevan.core.drivers.vendors.edgecore.EdgecoreSwitch2Specification;
import net.dravevan.core.drivers.vendors.ekinops.EkinopsOneOS6Specification;
import net.dravevan.core.drivers.vendors.eltex.EltexSpecification;
import net.dravevan.core.drivers.vendors.enterasys.EnterasysSwitchSpecification;
import net.dravevan.core.drivers.vendors.ericsson.EricssonIposSpecification;
import net.dravevan.core.drivers.vendors.ericsson.EricssonSgsnSpecification;
import net.dravevan.core.drivers.vendors.exablaze.ExablazeFusionSpecification;
import net.dravevan.core.drivers.vendors.exalt.ExaltExtendairSpecification;
import net.dravevan.core.drivers.vendors.exinda.ExindaSpecification;
import net.dravevan.core.drivers.vendors.extreme.Extreme200SeriesSpecification;
import net.dravevan.core.drivers.vendors.extreme.ExtremeErsSpecification;
import net.dravevan.core.drivers.vendors.extreme.ExtremeSlxosSpecification;
import net.dravevan.core.drivers.vendors.extreme.ExtremeSwitchSpecification;
import net.dravevan.core.drivers.vendors.extreme.ExtremeVossSpecification;
import net.dravevan.core.drivers.vendors.extreme.ExtremeWingApSpecification;
import net.dravevan.core.drivers.vendors.extreme.ExtremeWlcSpecification;
import net.dravevan.core.drivers.vendors.extreme.ExtremeXosSpecification;
import net.dravevan.core.drivers.vendors.extreme.ExtremewareSpecification;
import net.dravevan.core.drivers.vendors.f5.F5TmosSpecification;
import net.dravevan.core.drivers.vendors.fiberhome.FiberhomeSpecification;
import net.dravevan.core.drivers.vendors.fiberstore.FiberstoreIESSwitchSpecification;
import net.dravevan.core.drivers.vendors.fiberstore.FiberstoreSwitch1Specification;
import net.dravevan.core.drivers.vendors.fiberstore.FiberstoreSwitch2Specification;
import net.dravevan.core.drivers.vendors.fiberstore.FiberstoreSwitch3Specification;
import net.dravevan.core.drivers.vendors.fiberstore.FiberstoreSwitch4Specification;
import net.dravevan.core.drivers.vendors.fibrolan.FibrolanSpecification;
import net.dravevan.core.drivers.vendors.firebrick.FirebrickSpecification;
import net.dravevan.core.drivers.vendors.fortinet.FortiAuthenticatorSpecification;
import net.dravevan.core.drivers.vendors.fortinet.FortiWlcSpecification;
import net.dravevan.core.drivers.vendors.fortinet.FortiosSpecification;
import net.dravevan.core.drivers.vendors.freewave.FreeWaveSpecification;
import net.dravevan.core.drivers.vendors.gcom.GcomSwitchSpecification;
import net.dravevan.core.drivers.vendors.grandstream.GrandstreamSwitchSpecification;
import net.dravevan.core.drivers.vendors.h3c.H3cSpecification;
import net.dravevan.core.drivers.vendors.halon.HalonSecurityrouterSpecification;
import net.dravevan.core.drivers.vendors.harmonic.HarmonicSpecification;
import net.dravevan.core.drivers.vendors.hp.Hp1920sSpecification;
import net.dravevan.core.drivers.vendors.hp.HpArubaosCxSpecification;
import net.dravevan.core.drivers.vendors.hp.HpBladeSwitchSpecification;
import net.dravevan.core.drivers.vendors.hp.HpBladesystemSpecification;
import net.dravevan.core.drivers.vendors.hp.HpComwareBaseSpecification;
import net.dravevan.core.drivers.vendors.hp.HpComwareEnableSpecification;
import net.dravevan.core.drivers.vendors.hp.HpLockedComwareSpecification;
import net.dravevan.core.drivers.vendors.hp.HpMsaStorageSpecification;
import net.dravevan.core.drivers.vendors.hp.HpMsmControllerSpecification;
import net.dravevan.core.drivers.vendors.hp.HpeStorefabricSpecification;
import net.dravevan.core.drivers.vendors.hp.HpeVirtualConnectSpecification;
import net.dravevan.core.drivers.vendors.huawei.HuaweiH3cVrpSpecification;
import net.dravevan.core.drivers.vendors.huawei.HuaweiSmartaxSpecification;
import net.dravevan.core.drivers.vendors.ibm.IbmNosSpecification;
import net.dravevan.core.drivers.vendors.ignitenet.FusionswitchSpecification;
import net.dravevan.core.drivers.vendors.ignitenet.MetrolinqSpecification;
import net.dravevan.core.drivers.vendors.infinera.InfineraSpecification;
import net.dravevan.core.drivers.vendors.infinet.InfinetSpecification;
import net.dravevan.core.drivers.vendors.infoblox.InfobloxSpecification;
import net.dravevan.core.drivers.vendors.iptube.IptubeSpecification;
import net.dravevan.core.drivers.vendors.is5.raptor.Is5RaptorSpecification;
import net.dravevan.core.drivers.vendors.is5.sw.Is5Switch1Specification;
import net.dravevan.core.drivers.vendors.is5.sw.Is5Switch2Specification;
import net.dravevan.core.drivers.vendors.ixsystems.IxSystemsNasSpecification;
import net.dravevan.core.drivers.vendors.juniper.Junos1Specification;
import net.dravevan.core.drivers.vendors.juniper.Junos2Specification;
import net.dravevan.core.drivers.vendors.kontron.KontronOltSpecification;
import net.dravevan.core.drivers.vendors.lancom.LancomRouterSpecification;
import net.dravevan.core.drivers.vendors.lancom.LancomSwitchSpecification;
import net.dravevan.core.drivers.vendors.lantronix.LantronixSwitchSpecification;
import net.dravevan.core.drivers.vendors.lda.LDANeoSpecification;
import net.dravevan.core.drivers.vendors.lenovo.LenovoNosSpecification;
import net.dravevan.core.drivers.vendors.meinberg.MeinbergLinuxSpecification;
import net.dravevan.core.drivers.vendors.mellanox.MlnxosSpecification;
import net.dravevan.core.drivers.vendors.metamako.MetamakoSpecification;
import net.dravevan.core.drivers.vendors.metaswitch.MetaswitchSpecification;
import net.dravevan.core.drivers.vendors.microsens.MicrosensSpecification;
import net.dravevan.core.drivers.vendors.mikrotik.MikrotikRosLegacySpecification;
import net.dravevan.core.drivers.vendors.mikrotik.MikrotikRosV6Specification;
import net.dravevan.core.drivers.vendors.mikrotik.MikrotikRosV7Specification;
import net.dravevan.core.drivers.vendors.moxa.MoxaSwitchSpecification;
import net.dravevan.core.drivers.vendors.mrv.MrvOptiDriverSpecification;
import net.dravevan.core.drivers.vendors.netapp.NetappSwitchSpecification;
import net.dravevan.core.drivers.vendors.netelastic.NetelasticSpecification;
import net.dravevan.core.drivers.vendors.netgear.NetgearMseriesSpecification;
import net.dravevan.core.drivers.vendors.netonix.NetonixSwitchSpecification;
import net.dravevan.core.drivers.vendors.netscreen.ScreenosSpecification;
import net.dravevan.core.drivers.vendors.nokia.NokiaIsamSpecification;
import net.dravevan.core.drivers.vendors.nokia.NokiaSrLinux1Specification;
import net.dravevan.core.drivers.vendors.nokia.NokiaSrLinux2Specification;
import net.dravevan.core.drivers.vendors.nokia.NokiaSrosSpecification;
import net.dravevan.core.drivers.vendors.nokia.NokiaTimosSpecification;
import net.dravevan.core.drivers.vendors.nokia.NokiaWaveliteSpecification;
import net.dravevan.core.drivers.vendors.nomadix.NomadixSpecification;
import net.dravevan.core.drivers.vendors.ocnos.OcnosSpecification;
import net.dravevan.core.drivers.vendors.omnitron.OmnitronRuggednetSpecification;
import net.dravevan.core.drivers.vendors.opengear.OpengearOobSpecification;
import net.dravevan.core.drivers.vendors.opengear.OpengearSpecification;
import net.dravevan.core.drivers.vendors.openwrt.OpenwrtSpecification;
import net.dravevan.core.drivers.vendors.opnsense.OpnsenseSpecification;
import net.dravevan.core.drivers.vendors.overture.OvertureSpecification;
import net.dravevan.core.drivers.vendors.paloalto.PaloaltoSpecification;
import net.dravevan.core.drivers.vendors.patton.PattonSmartnodeSpecification;
import net.dravevan.core.drivers.vendors.perle.PerleIolanSpecification;
import net.dravevan.core.drivers.vendors.perle.router.PerleRouterSpecification;
import net.dravevan.core.drivers.vendors.pfsense.Pfsense2xxSpecification;
import net.dravevan.core.drivers.vendors.planet.Planet1Specification;
import net.dravevan.core.drivers.vendors.planet.Planet2Specification;
import net.dravevan.core.drivers.vendors.planet.Planet3Specification;
import net.dravevan.core.drivers.vendors.planet.Planet4Specification;
import net.dravevan.core.drivers.vendors.positron.PositronGamSpecification;
import net.dravevan.core.drivers.vendors.procurve.ProcurveSpecification;
import net.dravevan.core.drivers.vendors.pulsesecure.PulsesecureVtmSpecification;
import net.dravevan.core.drivers.vendors.quanta.QuantaSpecification;
import net.dravevan.core.drivers.vendors.racom.RacomRaySpecification;
import net.dravevan.core.drivers.vendors.rad.RadCarrierSwitchSpecification;
import net.dravevan.core.drivers.vendors.radware.RadwareAlteonSpecification;
import net.dravevan.core.drivers.vendors.raisecom.RaisecomSpecification;
import net.dravevan.core.drivers.vendors.ribbon.RibbonApolloSpecification;
import net.dravevan.core.drivers.vendors.ribbon.RibbonEdgemarcSpecification;
import net.dravevan.core.drivers.vendors.riverbed.RiverbedSteelHeadSpecification;
import net.dravevan.core.drivers.vendors.ruckus.RuckusApSpecification;
import net.dravevan.core.drivers.vendors.ruckus.RuckusUnleashedSpecification;
import net.dravevan.core.drivers.vendors.ruckus.RuckusVszDSpecification;
import net.dravevan.core.drivers.vendors.ruckus.RuckusVszGeneralSpecification;
import net.dravevan.core.drivers.vendors.ruckus.RuckusWirelessBridgeSpecification;
import net.dravevan.core.drivers.vendors.ruckus.RuckusZonedirectorSpecification;
import net.dravevan.core.drivers.vendors.saftehnika.SafTehnikaIntegraSpecification;
import net.dravevan.core.drivers.vendors.saftehnika.SafTehnikaLuminaSpecification;
import net.dravevan.core.drivers.vendors.securepoint.SecurepointUtmSpecification;
import net.dravevan.core.drivers.vendors.siklu.SikluEtherhaulSpecification;
import net.dravevan.core.drivers.vendors.siklu.SikluLinuxEtherhaulSpecification;
import net.dravevan.core.drivers.vendors.siklu.SikluMultihaulSpecification;
import net.dravevan.core.drivers.vendors.snr.SnrSwitchSpecification;
import net.dravevan.core.drivers.vendors.sonicwall.SonicosSpecification;
import net.dravevan.core.drivers.vendors.sophos.SophosSwitchSpecification;
import net.dravevan.core.drivers.vendors.sophos.SophosUtmSpecification;
import net.dravevan.core.drivers.vendors.stormshield.StormshieldSnsSpecification;
import net.dravevan.core.drivers.vendors.supermicro.SupermicroBladeSwitchSpecification;
import net.dravevan.core.drivers.vendors.supermicro.SupermicroFulcrumSwitchSpecification;
import net.dravevan.core.drivers.vendors.telcosystems.TelcosysTmarcSpecification;
import net.dravevan.core.drivers.vendors.telrad.TelradLteRanSpecification;
import net.dravevan.core.drivers.vendors.teltonika.TeltonikaRutOsSpecification;
import net.dravevan.core.drivers.vendors.tplink.TplinkSwitchSpecification;
import net.dravevan.core.drivers.vendors.transition.TransitionSpecification;
import net.dravevan.core.drivers.vendors.trendnet.TrendnetSpecification;
import net.dravevan.core.drivers.vendors.turris.TurrisLinuxSpecification;
import net.dravevan.core.drivers.vendors.ubnt.UbntEdgeOsSpecification;
import net.dravevan.core.drivers.vendors.ubnt.UbntEdgeswitchSpecification;
import net.dravevan.core.drivers.vendors.ubnt.UbntEdgeswitchXSpecification;
import net.dravevan.core.drivers.vendors.ubnt.UbntUdmSpecification;
import net.dravevan.core.drivers.vendors.ubnt.UbntUfiberSpecification;
import net.dravevan.core.drivers.vendors.ubnt.UbntUniversalSpecification;
import net.dravevan.core.drivers.vendors.ubnt.UbntWaveSpecification;
import net.dravevan.core.drivers.vendors.ubnt.UnifiUSWSpecification;
import net.dravevan.core.drivers.vendors.versa.VersaSDWanSpecification;
import net.dravevan.core.drivers.vendors.vertiv.VertivMenuSpecification;
import net.dravevan.core.drivers.vendors.vsol.VSolOltSpecification;
import net.dravevan.core.drivers.vendors.vyatta.VyattaSpecification;
import net.dravevan.core.drivers.vendors.vyos.VyosSpecification;
import net.dravevan.core.drivers.vendors.watchguard.WatchguardFirewareSpecification;
import net.dravevan.core.drivers.vendors.westermo.WestermoWeOsSpecification;
import net.dravevan.core.drivers.vendors.witek.WiTekSwitchSpecification;
import net.dravevan.core.drivers.vendors.xigmanas.XigmanasBashAndShSpecification;
import net.dravevan.core.drivers.vendors.xigmanas.XigmanasCshAndTcshSpecification;
import net.dravevan.core.drivers.vendors.zhone.ZhoneMxkSpecification;
import net.dravevan.core.drivers.vendors.zte.ZteSpecification;
import net.dravevan.core.drivers.vendors.zyxel.ZywallSpecification;
import net.dravevan.core.drivers.vendors.zyxel.Zyxel1900SeriesSpecification;
import net.dravevan.core.drivers.vendors.zyxel.ZyxelIes1Specification;
import net.dravevan.core.drivers.vendors.zyxel.ZyxelIes2Specification;
import net.dravevan.core.drivers.vendors.zyxel.ZyxelMetroSwitchSpecification;
import net.dravevan.core.drivers.vendors.zyxel.ZyxelSwitchSpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Internal class representing list of all supported CLI based drivers.
 */
public final class CliDeviceFamilySpecificationHolder {

    /**
     * Created eagerly during class initialization, so the full registry is built the first time
     * the class is touched. The JVM finishes class initialization before any other thread can use
     * the class, so readers always see fully populated collections without locking. If a
     * constructor call throws, class initialization fails with ExceptionInInitializerError and
     * later uses of the class fail as well. While the constructor runs, this field is still null.
     * Any code reached from that point that calls getInstance() would receive null rather than the
     * holder under construction.
     */
    private static final CliDeviceFamilySpecificationHolder instance = new CliDeviceFamilySpecificationHolder();
    /**
     * Maps a device type to the specification registered last among those listing it as
     * compatible. A type that no specification lists has no entry, so lookups for it return null.
     * HashMap allows a null key, so a null device type reported by a specification would also be
     * stored and found.
     */
    private final Map<DeviceType, DeviceFamilySpecification> typeMap = new HashMap<>();
    /**
     * Holds each registered specification once, deduplicated by the specifications' equals and
     * hashCode. Iteration order is HashSet order, not constructor order, so callers must not rely
     * on it. The set can also hold specifications that typeMap no longer points to, because losing
     * a shared type to a later registration does not remove a specification from here.
     */
    private final Set<DeviceFamilySpecification> deviceSpecifications = new HashSet<>();

    /**
     * Private, so the static field holds the only instance ever built. Instance field initializers
     * run before this body, so both collections already exist when the first
     * registerDeviceSpecification call arrives. Removing a call here drops that specification from
     * the set and frees its device types. If no other specification claims those types,
     * getDeviceSpecificationOf returns null for them.
     */
    private CliDeviceFamilySpecificationHolder() {
        // Order matters here. Each call can overwrite typeMap entries written by earlier calls, so
        // a specification placed lower wins any device type it shares with one placed higher.
        // Reordering lines can silently change which specification a type resolves to, even though
        // the set contents stay the same. The sequence is not alphabetical, so place new lines
        // with the precedence they need in mind, not by name.
        this.registerDeviceSpecification(_3comLockedSpecification.getInstance());
        this.registerDeviceSpecification(_3comSpecification.getInstance());
        this.registerDeviceSpecification(A10Specification.getInstance());
        this.registerDeviceSpecification(AdtranAosSpecification.getInstance());
        this.registerDeviceSpecification(Alliedware1Specification.getInstance());
        this.registerDeviceSpecification(AraknisSwitchSpecification.getInstance());
        this.registerDeviceSpecification(AristaEosSpecification.getInstance());
        this.registerDeviceSpecification(ArubaIapSpecification.getInstance());
        // Numbered variants of one family are registered next to each other, the first variant
        // before the second. If the two report an overlapping device type, typeMap keeps the
        // second variant for it and the first stays reachable only through
        // getDeviceSpecifications. Swapping the two lines would reverse that outcome.
        this.registerDeviceSpecification(ArubaWifiController1Specification.getInstance());
        this.registerDeviceSpecification(ArubaWifiController2Specification.getInstance());
        this.registerDeviceSpecification(AudiocodesMediantSpecification.getInstance());
        this.registerDeviceSpecification(AudiocodesMpSpecification.getInstance());
        this.registerDeviceSpecification(BlonderTongueCmtsSpecification.getInstance());
        this.registerDeviceSpecification(BrocadeFosSpecification.getInstance());
        this.registerDeviceSpecification(BrocadeNosSpecification.getInstance());
        this.registerDeviceSpecification(IronwareIcxMlxeSpecification.getInstance());
        // Calls are not grouped strictly by vendor: the Calix and Casa lines alternate here.
        // Because precedence between specifications depends only on relative position,
        // interleaving vendors has no effect unless two specifications report the same device
        // type.
        this.registerDeviceSpecification(CalixE7Specification.getInstance());
        this.registerDeviceSpecification(CasaCmtsSpecification.getInstance());
        this.registerDeviceSpecification(CalixOccamosSpecification.getInstance());
        this.registerDeviceSpecification(CambiumEpmpSpecification.getInstance());
        this.registerDeviceSpecification(CienaSaos1Specification.getInstance());
        this.registerDeviceSpecification(CiscoAsaSpecification.getInstance());
        this.registerDeviceSpecification(CiscoFxosSpecification.getInstance());
        this.registerDeviceSpecification(CiscoFirepowerTdmSpecification.getInstance());
        this.registerDeviceSpecification(CiscoAsaTdSpecification.getInstance());
        this.registerDeviceSpecification(CiscoIeSpecification.getInstance());
        // Calling getInstance() on each specification class here also triggers that class's own
        // initialization. That initialization therefore happens during this holder's class
        // initialization, on the first thread that touches the holder. A failure in any of them
        // surfaces as a failure to initialize the holder as a whole.
        this.registerDeviceSpecification(CiscoIosSpecification.getInstance());
        this.registerDeviceSpecification(CiscoIosXrSpecification.getInstance());
        this.registerDeviceSpecification(CiscoNxosSpecification.getInstance());
        this.registerDeviceSpecification(CiscoSmb1Specification.getInstance());
        this.registerDeviceSpecification(CiscoSmb2Specification.getInstance());
        this.registerDeviceSpecification(CiscoWlcSpecification.getInstance());
        this.registerDeviceSpecification(CtsFosSpecification.getInstance());
        this.registerDeviceSpecification(NetscalerSpecification.getInstance());
        this.registerDeviceSpecification(CumulusLinuxSpecification.getInstance());
        this.registerDeviceSpecification(DasanSpecification.getInstance());
        this.registerDeviceSpecification(DcnSwitchSpecification.getInstance());
        this.registerDeviceSpecification(DellNseriesSpecification.getInstance());
        this.registerDeviceSpecification(DellOs10Specification.getInstance());
        this.registerDeviceSpecification(DellPowerconnect1Specification.getInstance());
        this.registerDeviceSpecification(DellPowerconnect2Specification.getInstance());
        this.registerDeviceSpecification(DellPowerconnect3Specification.getInstance());
        this.registerDeviceSpecification(DellFtosRtosSpecification.getInstance());
        this.registerDeviceSpecification(DraytekVigorSpecification.getInstance());
        this.registerDeviceSpecification(DlinkXstackSpecification.getInstance());
        this.registerDeviceSpecification(DlinkManagedSwitchSpecification.getInstance());
        this.registerDeviceSpecification(HorizonCompactSpecification.getInstance());
        this.registerDeviceSpecification(EdgecoreSwitch1Specification.getInstance());
        this.registerDeviceSpecification(EdgecoreSwitch2Specification.getInstance());
        this.registerDeviceSpecification(ExablazeFusionSpecification.getInstance());
        this.registerDeviceSpecification(ExaltExtendairSpecification.getInstance());
        this.registerDeviceSpecification(ExtremeSlxosSpecification.getInstance());
        this.registerDeviceSpecification(ExtremewareSpecification.getInstance());
        this.registerDeviceSpecification(ExtremeWingApSpecification.getInstance());
        this.registerDeviceSpecification(ExtremeXosSpecification.getInstance());
        this.registerDeviceSpecification(ExindaSpecification.getInstance());
        this.registerDeviceSpecification(F5TmosSpecification.getInstance());
        this.registerDeviceSpecification(FiberstoreSwitch1Specification.getInstance());
        this.registerDeviceSpecification(FiberstoreSwitch2Specification.getInstance());
        this.registerDeviceSpecification(FirebrickSpecification.getInstance());
        this.registerDeviceSpecification(FortiosSpecification.getInstance());
        this.registerDeviceSpecification(GcomSwitchSpecification.getInstance());
        this.registerDeviceSpecification(H3cSpecification.getInstance());
        this.registerDeviceSpecification(HarmonicSpecification.getInstance());
        this.registerDeviceSpecification(HalonSecurityrouterSpecification.getInstance());
        this.registerDeviceSpecification(Hp1920sSpecification.getInstance());
        this.registerDeviceSpecification(HpBladeSwitchSpecification.getInstance());
        this.registerDeviceSpecification(HpBladesystemSpecification.getInstance());
        // Three related specifications are registered in a row, base, then enable, then locked.
        // For any device type listed by more than one of them, the locked variant ends up mapped
        // because it is put last. A type listed only by the base variant keeps mapping to the base
        // variant.
        this.registerDeviceSpecification(HpComwareBaseSpecification.getInstance());
        this.registerDeviceSpecification(HpComwareEnableSpecification.getInstance());
        this.registerDeviceSpecification(HpLockedComwareSpecification.getInstance());
        this.registerDeviceSpecification(HpMsaStorageSpecification.getInstance());
        this.registerDeviceSpecification(HpMsmControllerSpecification.getInstance());
        this.registerDeviceSpecification(HpeStorefabricSpecification.getInstance());
        this.registerDeviceSpecification(HpeVirtualConnectSpecification.getInstance());
        this.registerDeviceSpecification(HpArubaosCxSpecification.getInstance());
        this.registerDeviceSpecification(HuaweiH3cVrpSpecification.getInstance());
        this.registerDeviceSpecification(FusionswitchSpecification.getInstance());
        this.registerDeviceSpecification(MetrolinqSpecification.getInstance());
        this.registerDeviceSpecification(InfinetSpecification.getInstance());
        this.registerDeviceSpecification(Junos1Specification.getInstance());
        this.registerDeviceSpecification(Junos2Specification.getInstance());
        this.registerDeviceSpecification(LancomRouterSpecification.getInstance());
        this.registerDeviceSpecification(LancomSwitchSpecification.getInstance());
        this.registerDeviceSpecification(LenovoNosSpecification.getInstance());
        this.registerDeviceSpecification(MlnxosSpecification.getInstance());
        this.registerDeviceSpecification(MetamakoSpecification.getInstance());
        // The three releases of one family are registered from oldest naming to newest, so if
        // their compatible types overlap, the last of the three takes the shared type. If each
        // reports distinct types, every type maps to the specification that listed it and order
        // does not matter.
        this.registerDeviceSpecification(MikrotikRosLegacySpecification.getInstance());
        this.registerDeviceSpecification(MikrotikRosV6Specification.getInstance());
        this.registerDeviceSpecification(MikrotikRosV7Specification.getInstance());
        this.registerDeviceSpecification(NetonixSwitchSpecification.getInstance());
        this.registerDeviceSpecification(NomadixSpecification.getInstance());
        this.registerDeviceSpecification(ScreenosSpecification.getInstance());
        this.registerDeviceSpecification(NokiaTimosSpecification.getInstance());
        this.registerDeviceSpecification(OcnosSpecification.getInstance());
        this.registerDeviceSpecification(OmniswitchSpecification.getInstance());
        this.registerDeviceSpecification(PaloaltoSpecification.getInstance());
        this.registerDeviceSpecification(PattonSmartnodeSpecification.getInstance());
        this.registerDeviceSpecification(Pfsense2xxSpecification.getInstance());
        this.registerDeviceSpecification(Planet1Specification.getInstance());
        this.registerDeviceSpecification(ProcurveSpecification.getInstance());
        this.registerDeviceSpecification(QuantaSpecification.getInstance());
        this.registerDeviceSpecification(RuckusApSpecification.getInstance());
        this.registerDeviceSpecification(RuckusWirelessBridgeSpecification.getInstance());
        this.registerDeviceSpecification(RuckusUnleashedSpecification.getInstance());
        this.registerDeviceSpecification(RuckusZonedirectorSpecification.getInstance());
        this.registerDeviceSpecification(SikluEtherhaulSpecification.getInstance());
        this.registerDeviceSpecification(SonicosSpecification.getInstance());
        this.registerDeviceSpecification(SophosUtmSpecification.getInstance());
        this.registerDeviceSpecification(TelcosysTmarcSpecification.getInstance());
        this.registerDeviceSpecification(TplinkSwitchSpecification.getInstance());
        this.registerDeviceSpecification(TurrisLinuxSpecification.getInstance());
        this.registerDeviceSpecification(UbntEdgeOsSpecification.getInstance());
        this.registerDeviceSpecification(UbntEdgeswitchSpecification.getInstance());
        this.registerDeviceSpecification(UbntUfiberSpecification.getInstance());
        this.registerDeviceSpecification(UbntUniversalSpecification.getInstance());
        this.registerDeviceSpecification(VyattaSpecification.getInstance());
        this.registerDeviceSpecification(VyosSpecification.getInstance());
        this.registerDeviceSpecification(WatchguardFirewareSpecification.getInstance());
        this.registerDeviceSpecification(ZteSpecification.getInstance());
        this.registerDeviceSpecification(ZyxelMetroSwitchSpecification.getInstance());
        this.registerDeviceSpecification(ZyxelSwitchSpecification.getInstance());
        this.registerDeviceSpecification(ZywallSpecification.getInstance());
        // From here the constructor continues with specifications that sit outside any
        // alphabetical run. A specification added at the very end overrides every earlier one for
        // any device type they share. Before appending, check the getCompatibleDeviceTypes results
        // of existing specifications to see what would be taken over.
        this.registerDeviceSpecification(FiberstoreSwitch3Specification.getInstance());
        this.registerDeviceSpecification(FiberstoreSwitch4Specification.getInstance());
        this.registerDeviceSpecification(FiberstoreIESSwitchSpecification.getInstance());
        this.registerDeviceSpecification(ZhoneMxkSpecification.getInstance());
        this.registerDeviceSpecification(OmnitronRuggednetSpecification.getInstance());
        this.registerDeviceSpecification(MoxaSwitchSpecification.getInstance());
        this.registerDeviceSpecification(ArrisCerSpecification.getInstance());
        this.registerDeviceSpecification(OpnsenseSpecification.getInstance());
        this.registerDeviceSpecification(HuaweiSmartaxSpecification.getInstance());
        this.registerDeviceSpecification(ZyxelIes1Specification.getInstance());
        this.registerDeviceSpecification(NokiaIsamSpecification.getInstance());
        this.registerDeviceSpecification(Alliedware2Specification.getInstance());
        this.registerDeviceSpecification(DellXseriesSpecification.getInstance());
        this.registerDeviceSpecification(AviatWtmSpecification.getInstance());
        this.registerDeviceSpecification(UbntEdgeswitchXSpecification.getInstance());
        this.registerDeviceSpecification(FortiWlcSpecification.getInstance());
        this.registerDeviceSpecification(IbmNosSpecification.getInstance());
        this.registerDeviceSpecification(InfobloxSpecification.getInstance());
        this.registerDeviceSpecification(PerleIolanSpecification.getInstance());
        this.registerDeviceSpecification(IxSystemsNasSpecification.getInstance());
        this.registerDeviceSpecification(ExtremeErsSpecification.getInstance());
        this.registerDeviceSpecification(MeinbergLinuxSpecification.getInstance());
        this.registerDeviceSpecification(ZyxelIes2Specification.getInstance());
        this.registerDeviceSpecification(Planet2Specification.getInstance());
        this.registerDeviceSpecification(AdvaFsp3xxSeriesSpecification.getInstance());
        this.registerDeviceSpecification(EltexSpecification.getInstance());
        this.registerDeviceSpecification(_6windTurboRouterSpecification.getInstance());
        this.registerDeviceSpecification(NetgearMseriesSpecification.getInstance());
        this.registerDeviceSpecification(CiscoFirepowerFireOsSpecification.getInstance());
        this.registerDeviceSpecification(DatacomSpecification.getInstance());
        this.registerDeviceSpecification(SikluMultihaulSpecification.getInstance());
        this.registerDeviceSpecification(FiberhomeSpecification.getInstance());
        this.registerDeviceSpecification(AditSpecification.getInstance());
        this.registerDeviceSpecification(Extreme200SeriesSpecification.getInstance());
        this.registerDeviceSpecification(ExtremeVossSpecification.getInstance());
        this.registerDeviceSpecification(DlinkDxsSwitchSpecification.getInstance());
        this.registerDeviceSpecification(MicrosensSpecification.getInstance());
        this.registerDeviceSpecification(OpenwrtSpecification.getInstance());
        this.registerDeviceSpecification(SafTehnikaLuminaSpecification.getInstance());
        this.registerDeviceSpecification(OvertureSpecification.getInstance());
        this.registerDeviceSpecification(IptubeSpecification.getInstance());
        this.registerDeviceSpecification(DraytekVigorSwitchSpecification.getInstance());
        this.registerDeviceSpecification(UbntUdmSpecification.getInstance());
        this.registerDeviceSpecification(Planet3Specification.getInstance());
        this.registerDeviceSpecification(FibrolanSpecification.getInstance());
        this.registerDeviceSpecification(CambiumCnmatrixSpecification.getInstance());
        this.registerDeviceSpecification(SophosSwitchSpecification.getInstance());
        this.registerDeviceSpecification(SikluLinuxEtherhaulSpecification.getInstance());
        this.registerDeviceSpecification(AccedianSpecification.getInstance());
        this.registerDeviceSpecification(TransitionSpecification.getInstance());
        this.registerDeviceSpecification(OpengearSpecification.getInstance());
        this.registerDeviceSpecification(ArraySpecification.getInstance());
        this.registerDeviceSpecification(NetelasticSpecification.getInstance());
        this.registerDeviceSpecification(ArubaMobilityAccessSwitchSpecification.getInstance());
        this.registerDeviceSpecification(CiscoCatosSpecification.getInstance());
        this.registerDeviceSpecification(DellVrtxSpecification.getInstance());
        this.registerDeviceSpecification(PositronGamSpecification.getInstance());
        this.registerDeviceSpecification(AlloySpecification.getInstance());
        this.registerDeviceSpecification(DdwrtSpecification.getInstance());
        this.registerDeviceSpecification(PulsesecureVtmSpecification.getInstance());
        this.registerDeviceSpecification(AdvaMrvSpecification.getInstance());
        this.registerDeviceSpecification(SecurepointUtmSpecification.getInstance());
        this.registerDeviceSpecification(FortiAuthenticatorSpecification.getInstance());
        this.registerDeviceSpecification(Zyxel1900SeriesSpecification.getInstance());
        this.registerDeviceSpecification(ExtremeWlcSpecification.getInstance());
        this.registerDeviceSpecification(EnterasysSwitchSpecification.getInstance());
        this.registerDeviceSpecification(ExtremeSwitchSpecification.getInstance());
        this.registerDeviceSpecification(MetaswitchSpecification.getInstance());
        this.registerDeviceSpecification(SnrSwitchSpecification.getInstance());
        this.registerDeviceSpecification(BdcomOltSpecification.getInstance());
        this.registerDeviceSpecification(RibbonApolloSpecification.getInstance());
        this.registerDeviceSpecification(RibbonEdgemarcSpecification.getInstance());
        // Each family here is registered as a plain variant followed by its 2 variant, four pairs
        // in a row. The set keeps all eight specifications. In typeMap, for any device type shared
        // within a pair, the 2 variant is kept because it is put second.
        this.registerDeviceSpecification(CheckpointSmbGatewaySpecification.getInstance());
        this.registerDeviceSpecification(CheckpointSmbGatewaySpecification2.getInstance());
        this.registerDeviceSpecification(CheckpointSecurityGatewaySpecification.getInstance());
        this.registerDeviceSpecification(CheckpointSecurityGatewaySpecification2.getInstance());
        this.registerDeviceSpecification(CheckpointSecurityManagementServerSpecification.getInstance());
        this.registerDeviceSpecification(CheckpointSecurityManagementServerSpecification2.getInstance());
        this.registerDeviceSpecification(CheckpointVsxSpecification.getInstance());
        this.registerDeviceSpecification(CheckpointVsxSpecification2.getInstance());
        this.registerDeviceSpecification(NetappSwitchSpecification.getInstance());
        this.registerDeviceSpecification(CienaSaos2Specification.getInstance());
        this.registerDeviceSpecification(RiverbedSteelHeadSpecification.getInstance());
        this.registerDeviceSpecification(MrvOptiDriverSpecification.getInstance());
        this.registerDeviceSpecification(CiscoSdWanSpecification.getInstance());
        this.registerDeviceSpecification(RadCarrierSwitchSpecification.getInstance());
        this.registerDeviceSpecification(CalixAxosSpecification.getInstance());
        this.registerDeviceSpecification(RuckusVszDSpecification.getInstance());
        this.registerDeviceSpecification(RuckusVszGeneralSpecification.getInstance());
        this.registerDeviceSpecification(TrendnetSpecification.getInstance());
        this.registerDeviceSpecification(CambiumCnpilotSpecification.getInstance());
        this.registerDeviceSpecification(RadwareAlteonSpecification.getInstance());
        this.registerDeviceSpecification(WestermoWeOsSpecification.getInstance());
        this.registerDeviceSpecification(AdvaFsp1xxSeriesSpecification.getInstance());
        this.registerDeviceSpecification(CiscoIseSpecification.getInstance());
        this.registerDeviceSpecification(GrandstreamSwitchSpecification.getInstance());
        this.registerDeviceSpecification(AricentOsRouterSpecification.getInstance());
        this.registerDeviceSpecification(ComnetSpecification.getInstance());
        this.registerDeviceSpecification(CasaCcapSpecification.getInstance());
        this.registerDeviceSpecification(EricssonIposSpecification.getInstance());
        this.registerDeviceSpecification(EricssonSgsnSpecification.getInstance());
        this.registerDeviceSpecification(OpengearOobSpecification.getInstance());
        this.registerDeviceSpecification(CheckpointGaiaSpecification.getInstance());
        this.registerDeviceSpecification(StormshieldSnsSpecification.getInstance());
        this.registerDeviceSpecification(ArubaGatewaySpecification.getInstance());
        this.registerDeviceSpecification(TeltonikaRutOsSpecification.getInstance());
        this.registerDeviceSpecification(ApcSmartUpsSpecification.getInstance());
        this.registerDeviceSpecification(AdtranOltSpecification.getInstance());
        this.registerDeviceSpecification(BrocadeEdgeIronSpecification.getInstance());
        this.registerDeviceSpecification(UbntWaveSpecification.getInstance());
        this.registerDeviceSpecification(NokiaSrosSpecification.getInstance());
        this.registerDeviceSpecification(AethraAtosntSpecification.getInstance());
        this.registerDeviceSpecification(EkinopsOneOS6Specification.getInstance());
        this.registerDeviceSpecification(CienaWaveserverSpecification.getInstance());
        this.registerDeviceSpecification(InfineraSpecification.getInstance());
        this.registerDeviceSpecification(RaisecomSpecification.getInstance());
        this.registerDeviceSpecification(Is5RaptorSpecification.getInstance());
        this.registerDeviceSpecification(Is5Switch1Specification.getInstance());
        this.registerDeviceSpecification(Is5Switch2Specification.getInstance());
        this.registerDeviceSpecification(EdgecoreSonicOsSpecification.getInstance());
        this.registerDeviceSpecification(VertivMenuSpecification.getInstance());
        this.registerDeviceSpecification(RacomRaySpecification.getInstance());
        this.registerDeviceSpecification(PerleRouterSpecification.getInstance());
        this.registerDeviceSpecification(AdvaFsp4xxSeriesSpecification.getInstance());
        this.registerDeviceSpecification(FreeWaveSpecification.getInstance());
        this.registerDeviceSpecification(VersaSDWanSpecification.getInstance());
        this.registerDeviceSpecification(SupermicroBladeSwitchSpecification.getInstance());
        this.registerDeviceSpecification(SupermicroFulcrumSwitchSpecification.getInstance());
        this.registerDeviceSpecification(WiTekSwitchSpecification.getInstance());
        this.registerDeviceSpecification(LDANeoSpecification.getInstance());
        this.registerDeviceSpecification(TelradLteRanSpecification.getInstance());
        this.registerDeviceSpecification(NokiaWaveliteSpecification.getInstance());
        this.registerDeviceSpecification(Planet4Specification.getInstance());
        this.registerDeviceSpecification(VSolOltSpecification.getInstance());
        this.registerDeviceSpecification(KontronOltSpecification.getInstance());
        this.registerDeviceSpecification(SafTehnikaIntegraSpecification.getInstance());
        // Two specifications of the same vendor are registered back to back. As elsewhere, the
        // second overrides the first only for device types that both list, and each still appears
        // in getDeviceSpecifications.
        this.registerDeviceSpecification(XigmanasBashAndShSpecification.getInstance());
        this.registerDeviceSpecification(XigmanasCshAndTcshSpecification.getInstance());
        this.registerDeviceSpecification(NokiaSrLinux1Specification.getInstance());
        this.registerDeviceSpecification(NokiaSrLinux2Specification.getInstance());
        this.registerDeviceSpecification(UnifiUSWSpecification.getInstance());
        // After this last call the registry is complete. Nothing inside the class changes it
        // again. Its contents can change only through the collections returned by getTypeMap and
        // getDeviceSpecifications.
        this.registerDeviceSpecification(LantronixSwitchSpecification.getInstance());
    }

    /**
     * Records one specification in both collections. The set entry comes first, so a specification
     * reporting no compatible types is still listed by getDeviceSpecifications and considered by
     * getMenuBasedSpecifications, but no device type resolves to it. For example, registering A
     * with types T1 and T2, then B with T2, leaves both A and B in the set, T1 mapped to A and T2
     * mapped to B.
     */
    private void registerDeviceSpecification(DeviceFamilySpecification spec) {
        // A duplicate registration is absorbed by the set, while the loop below still re-puts its
        // types. That moves those types back to this specification even if something registered in
        // between had claimed them.
        this.deviceSpecifications.add(spec);
        // The enhanced for loop dereferences the returned collection, so a specification whose
        // getCompatibleDeviceTypes returns null throws NullPointerException here. A null spec
        // passes the set add above, because HashSet accepts null, and then also throws here.
        // Either case aborts the constructor and therefore the holder's class initialization.
        for (DeviceType deviceType : spec.getCompatibleDeviceTypes()) {
            // HashMap.put replaces any earlier value, which is what makes registration order
            // decide precedence. No error or warning is raised when a type is taken over from a
            // previous specification. A device type listed twice by the same specification just
            // writes the same value twice.
            this.typeMap.put(deviceType, spec);
        }
    }

    /***
     * Retrieves a {@link DeviceFamilySpecification} for selected
     * {@link DeviceType}
     * @param deviceType selected device type
     * @return Device family specification instance
     */
    public DeviceFamilySpecification getDeviceSpecificationOf(DeviceType deviceType) {
        // A plain map lookup with no fallback. A device type no registered specification lists
        // yields null, so callers must handle a null result. Because of the overwrite rule in
        // registerDeviceSpecification, the result is the specification registered last among those
        // listing the type, not necessarily the only one.
        return typeMap.get(deviceType);
    }

    /**
     * The returned set is never null: the method always returns the set it creates itself, and an
     * empty set when no specification qualifies.
     */
    @NonNull
    public Set<DeviceFamilySpecification> getMenuBasedSpecifications() {
        // A fresh set is built on every call. Callers may add to or remove from the result without
        // affecting the registry. Each call walks all registered specifications, so repeated calls
        // repeat that full scan rather than reuse an earlier answer.
        Set<DeviceFamilySpecification> menuBasedSpecifications = new HashSet<>();
        // Reads through the static singleton rather than this, but since the constructor is
        // private and only one instance exists, it iterates the same deviceSpecifications set. It
        // therefore follows HashSet order, and any specification added through
        // getDeviceSpecifications afterwards is included in later results.
        for (DeviceFamilySpecification specification : CliDeviceFamilySpecificationHolder.getInstance().getDeviceSpecifications()) {
            // The null check must come first, otherwise isEmpty would throw on a specification
            // without menu definitions. The getter is called twice and both calls must agree. For
            // example, a specification returning null is skipped, one returning an empty
            // collection is skipped, and one returning a single entry is added.
            if (specification.getMenuDefinitions() != null && !specification.getMenuDefinitions().isEmpty()) {
                menuBasedSpecifications.add(specification);
            }
        }
        // Only specifications that passed the non-null, non-empty menu test are in the result.
        // Specifications that typeMap no longer points to can still be included, because the scan
        // goes over the set, not the map.
        return menuBasedSpecifications;
    }

    /***
     * Return the singleton instance
     * @return singleton instance
     */
    public static CliDeviceFamilySpecificationHolder getInstance() {
        // Returns the instance built during class initialization, so no locking or lazy creation
        // is needed. Every caller receives the same object and therefore shares the same two
        // collections.
        return instance;
    }

    /***
     * Get the internal structure between {@link DeviceType} and {@link DeviceFamilySpecification}
     * @return internal structure between {@link DeviceType} and {@link DeviceFamilySpecification}
     */
    public Map<DeviceType, DeviceFamilySpecification> getTypeMap() {
        // Returns the live internal map itself, not a copy. A put or remove through it changes
        // what getDeviceSpecificationOf answers for every caller. The map is an unsynchronized
        // HashMap, and the class-initialization guarantee covers only its original contents, not
        // changes made later from multiple threads.
        return typeMap;
    }

    /***
     * Get the list of available {@link DeviceFamilySpecification}
     * @return list of available {@link DeviceFamilySpecification}
     */
    public Set<DeviceFamilySpecification> getDeviceSpecifications() {
        // Returns the live internal set itself, not a copy. Adding a specification through it
        // makes getMenuBasedSpecifications consider it, but typeMap gets no entries for its device
        // types, so getDeviceSpecificationOf cannot find it. Its iteration order is HashSet order,
        // unrelated to the registration sequence in the constructor.
        return deviceSpecifications;
    }

}
