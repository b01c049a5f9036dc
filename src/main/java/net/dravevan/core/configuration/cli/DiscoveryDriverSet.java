/*
 * Builds, once per JVM, a single ordered collection holding one instance of every CLI discovery
 * driver class named in the constructor, and hands that same collection to every caller. The
 * enum's only constant triggers the constructor during class initialization, which fills a
 * LinkedHashSet in the exact sequence of the add calls, so iterating the returned set follows that
 * sequence. The set is the only state kept. No call order is required of callers, because the JVM
 * finishes creating INSTANCE before the getter can run on it. The getter returns the field itself,
 * so every caller reads and shares one mutable set.
 */
package net.dravevan.core.configuration.cli;

import java.util.LinkedHashSet;
import java.util.Set;

import net.dravevan.core.drivers.cli.CliDiscoveryDriver;
import net.dravevan.core.drivers.vendors._3com._3comDiscoveryDriver;
import net.dravevan.core.drivers.vendors._3com._3comLockedDiscoveryDriver;
import net.dravevan.core.drivers.vendors._6wind._6windTurboRouterDiscoveryDriver;
import net.dravevan.core.drivers.vendors.a10.A10DiscoveryDriver;
import net.dravevan.core.drivers.vendors.accedian.AccedianDiscoveryDriver;
import net.dravevan.core.drivers.vendors.adit.AditDiscoveryDriver;
import net.dravevan.core.drivers.vendors.adtran.AdtranNetvantaDiscoveryDriver;
import net.dravevan.core.drivers.vendors.adtran.AdtranOltDiscoveryDriver;
import net.dravevan.core.drivers.vendors.adtran.AdtranOltEnableDiscoveryDriver;
import net.dravevan.core.drivers.vendors.adtran.AdtranTaDiscoveryDriver;
import net.dravevan.core.drivers.vendors.adva.AdvaFsp1xxSeriesDiscoveryDriver;
import net.dravevan.core.drivers.vendors.adva.AdvaFsp3xxSeriesDiscoveryDriver;
import net.dravevan.core.drivers.vendors.adva.AdvaFsp4xxSeriesDiscoveryDriver;
import net.dravevan.core.drivers.vendors.adva.AdvaMrvDiscoveryDriver;
import net.dravevan.core.drivers.vendors.aethra.AethraAtosntDiscoveryDriver;
import net.dravevan.core.drivers.vendors.aethra.AethraAtosntP1DiscoveryDriver;
import net.dravevan.core.drivers.vendors.alcatel.OmniswitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.alliedtelesis.Alliedware1DiscoveryDriver;
import net.dravevan.core.drivers.vendors.alliedtelesis.Alliedware2DiscoveryDriver;
import net.dravevan.core.drivers.vendors.alloy.AlloyDiscoveryDriver;
import net.dravevan.core.drivers.vendors.apc.ApcSmartUpsDiscoveryDriver;
import net.dravevan.core.drivers.vendors.araknis.AraknisSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.aricent.AricentOsDiscoveryDriver;
import net.dravevan.core.drivers.vendors.arista.AristaEosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.array.ArrayDiscoveryDriver;
import net.dravevan.core.drivers.vendors.arris.ArrisCerDiscoveryDriver;
import net.dravevan.core.drivers.vendors.aruba.ArubaGatewayDiscoveryDriver;
import net.dravevan.core.drivers.vendors.aruba.ArubaIapDiscoveryDriver;
import net.dravevan.core.drivers.vendors.aruba.ArubaMobilityAccessSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.aruba.ArubaProcurveDiscoveryDriver;
import net.dravevan.core.drivers.vendors.aruba.ArubaWifiController1DiscoveryDriver;
import net.dravevan.core.drivers.vendors.aruba.ArubaWifiController2DiscoveryDriver;
import net.dravevan.core.drivers.vendors.audiocodes.AudiocodesMediantDiscoveryDriver;
import net.dravevan.core.drivers.vendors.audiocodes.AudiocodesMpDiscoveryDriver;
import net.dravevan.core.drivers.vendors.aviat.AviatWtmDiscoveryDriver;
import net.dravevan.core.drivers.vendors.bdcom.BdcomOltDiscoveryDriver;
import net.dravevan.core.drivers.vendors.blondertongue.BlonderTongueCmtsDiscoveryDriver;
import net.dravevan.core.drivers.vendors.brocade.BrocadeEdgeIronDiscoveryDriver;
import net.dravevan.core.drivers.vendors.brocade.BrocadeFosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.brocade.BrocadeNosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.brocade.IronwareIcxMlxeDiscoveryDriver;
import net.dravevan.core.drivers.vendors.calix.CalixAxosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.calix.CalixE7DiscoveryDriver;
import net.dravevan.core.drivers.vendors.calix.CalixOccamosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cambium.CambiumCnmatrixDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cambium.CambiumCnpilotDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cambium.CambiumEpmpDiscoveryDriver;
import net.dravevan.core.drivers.vendors.casa.CasaCcapDiscoveryDriver;
import net.dravevan.core.drivers.vendors.casa.CasaCmtsDiscoveryDriver;
import net.dravevan.core.drivers.vendors.checkpoint.CheckpointGaiaDiscoveryDriver;
import net.dravevan.core.drivers.vendors.checkpoint.CheckpointSecurityGatewayDiscoveryDriver;
import net.dravevan.core.drivers.vendors.checkpoint.CheckpointSecurityGatewayDiscoveryDriver2;
import net.dravevan.core.drivers.vendors.checkpoint.CheckpointSecurityManagementServerDiscoveryDriver;
import net.dravevan.core.drivers.vendors.checkpoint.CheckpointSecurityManagementServerDiscoveryDriver2;
import net.dravevan.core.drivers.vendors.checkpoint.CheckpointSmbGatewayDiscoveryDriver;
import net.dravevan.core.drivers.vendors.checkpoint.CheckpointSmbGatewayDiscoveryDriver2;
import net.dravevan.core.drivers.vendors.checkpoint.CheckpointVsxDiscoveryDriver;
import net.dravevan.core.drivers.vendors.checkpoint.CheckpointVsxDiscoveryDriver2;
import net.dravevan.core.drivers.vendors.ciena.CienaSaos1DiscoveryDriver;
import net.dravevan.core.drivers.vendors.ciena.CienaSaos2DiscoveryDriver;
import net.dravevan.core.drivers.vendors.ciena.waveserver.CienaWaveserverDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cisco.CiscoAsaDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cisco.CiscoAsaEnableDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cisco.CiscoAsaTdDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cisco.CiscoCatosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cisco.CiscoFirepowerTdmDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cisco.CiscoFirepowerVmDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cisco.CiscoFxosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cisco.CiscoIeDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cisco.CiscoIosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cisco.CiscoIosEnableDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cisco.CiscoIosLinuxDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cisco.CiscoIosXrDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cisco.CiscoIseDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cisco.CiscoNxosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cisco.CiscoSdWanDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cisco.CiscoSmb1DiscoveryDriver;
import net.dravevan.core.drivers.vendors.cisco.CiscoSmb2DiscoveryDriver;
import net.dravevan.core.drivers.vendors.cisco.CiscoWlcDiscoveryDriver;
import net.dravevan.core.drivers.vendors.citrix.NetscalerDiscoveryDriver;
import net.dravevan.core.drivers.vendors.comnet.ComnetDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cts.CtsFosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.cumulus.CumulusLinuxDiscoveryDriver;
import net.dravevan.core.drivers.vendors.dasan.DasanDiscoveryDriver;
import net.dravevan.core.drivers.vendors.datacom.DatacomDiscoveryDriver;
import net.dravevan.core.drivers.vendors.dcn.DcnSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ddwrt.DdwrtDiscoveryDriver;
import net.dravevan.core.drivers.vendors.dell.DellFtosRtosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.dell.DellNseriesDiscoveryDriver;
import net.dravevan.core.drivers.vendors.dell.DellOs10DiscoveryDriver;
import net.dravevan.core.drivers.vendors.dell.DellPowerconnect1DiscoveryDriver;
import net.dravevan.core.drivers.vendors.dell.DellPowerconnect2DiscoveryDriver;
import net.dravevan.core.drivers.vendors.dell.DellPowerconnect3DiscoveryDriver;
import net.dravevan.core.drivers.vendors.dell.DellVrtxDiscoveryDriver;
import net.dravevan.core.drivers.vendors.dell.DellXseriesDiscoveryDriver;
import net.dravevan.core.drivers.vendors.dlink.DlinkDxsSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.dlink.DlinkManagedSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.dlink.DlinkXstackDiscoveryDriver;
import net.dravevan.core.drivers.vendors.dragonwave.HorizonCompactP1DiscoveryDriver;
import net.dravevan.core.drivers.vendors.dragonwave.HorizonCompactP2DiscoveryDriver;
import net.dravevan.core.drivers.vendors.draytek.DraytekVigorDiscoveryDriver;
import net.dravevan.core.drivers.vendors.draytek.DraytekVigorSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.edgecore.EdgecoreSonicOsDiscoveryDriver;
import net.dravevan.core.drivers.vendors.edgecore.EdgecoreSwitch1P1DiscoveryDriver;
import net.dravevan.core.drivers.vendors.edgecore.EdgecoreSwitch1P2DiscoveryDriver;
import net.dravevan.core.drivers.vendors.edgecore.EdgecoreSwitch2P1DiscoveryDriver;
import net.dravevan.core.drivers.vendors.edgecore.EdgecoreSwitch2P2DiscoveryDriver;
import net.dravevan.core.drivers.vendors.ekinops.EkinopsOneOS6DiscoveryDriver;
import net.dravevan.core.drivers.vendors.eltex.EltexDiscoveryDriver;
import net.dravevan.core.drivers.vendors.enterasys.EnterasysSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ericsson.EricssonIposDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ericsson.EricssonSgsnDiscoveryDriver;
import net.dravevan.core.drivers.vendors.exablaze.ExablazeFusionDiscoveryDriver;
import net.dravevan.core.drivers.vendors.exalt.ExaltExtendairDiscoveryDriver;
import net.dravevan.core.drivers.vendors.exinda.ExindaDiscoveryDriver;
import net.dravevan.core.drivers.vendors.extreme.Extreme200SeriesDiscoveryDriver;
import net.dravevan.core.drivers.vendors.extreme.ExtremeErsDiscoveryDriver;
import net.dravevan.core.drivers.vendors.extreme.ExtremeSlxosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.extreme.ExtremeSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.extreme.ExtremeVossDiscoveryDriver;
import net.dravevan.core.drivers.vendors.extreme.ExtremeWingApDiscoveryDriver;
import net.dravevan.core.drivers.vendors.extreme.ExtremeWlcDiscoveryDriver;
import net.dravevan.core.drivers.vendors.extreme.ExtremeXosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.extreme.ExtremewareDiscoveryDriver;
import net.dravevan.core.drivers.vendors.f5.F5TmosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.fiberhome.FiberhomeDiscoveryDriver;
import net.dravevan.core.drivers.vendors.fiberstore.FiberstoreIESSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.fiberstore.FiberstoreSwitch1DiscoveryDriver;
import net.dravevan.core.drivers.vendors.fiberstore.FiberstoreSwitch2DiscoveryDriver;
import net.dravevan.core.drivers.vendors.fiberstore.FiberstoreSwitch3DiscoveryDriver;
import net.dravevan.core.drivers.vendors.fiberstore.FiberstoreSwitch4DiscoveryDriver;
import net.dravevan.core.drivers.vendors.fibrolan.FibrolanDiscoveryDriver;
import net.dravevan.core.drivers.vendors.firebrick.FirebrickDiscoveryDriver;
import net.dravevan.core.drivers.vendors.fortinet.FortiAuthenticatorDiscoveryDriver;
import net.dravevan.core.drivers.vendors.fortinet.FortiWlcDiscoveryDriver;
import net.dravevan.core.drivers.vendors.fortinet.FortiosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.freewave.FreeWaveDiscoveryDriver;
import net.dravevan.core.drivers.vendors.gcom.GcomSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.grandstream.GrandstreamSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.h3c.H3cDiscoveryDriver;
import net.dravevan.core.drivers.vendors.halon.HalonSecurityrouterDiscoveryDriver;
import net.dravevan.core.drivers.vendors.harmonic.HarmonicDiscoveryDriver;
import net.dravevan.core.drivers.vendors.hp.Hp1920sDiscoveryDriver;
import net.dravevan.core.drivers.vendors.hp.HpArubaosCxDiscoveryDriver;
import net.dravevan.core.drivers.vendors.hp.HpBladeSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.hp.HpBladesystemDiscoveryDriver;
import net.dravevan.core.drivers.vendors.hp.HpComwareBaseDiscoveryDriver;
import net.dravevan.core.drivers.vendors.hp.HpComwareEnableDiscoveryDriver;
import net.dravevan.core.drivers.vendors.hp.HpLockedComwareDiscoveryDriver;
import net.dravevan.core.drivers.vendors.hp.HpMsaStorageDiscoveryDriver;
import net.dravevan.core.drivers.vendors.hp.HpMsmControllerDiscoveryDriver;
import net.dravevan.core.drivers.vendors.hp.HpProcurveDiscoveryDriver;
import net.dravevan.core.drivers.vendors.hp.HpeStorefabricDiscoveryDriver;
import net.dravevan.core.drivers.vendors.hp.HpeVirtualConnectDiscoveryDriver;
import net.dravevan.core.drivers.vendors.huawei.HuaweiH3cDiscoveryDriver;
import net.dravevan.core.drivers.vendors.huawei.HuaweiSmartaxDiscoveryDriver;
import net.dravevan.core.drivers.vendors.huawei.HuaweiVrpDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ibm.IbmNosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ignitenet.FusionswitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ignitenet.MetrolinqDiscoveryDriver;
import net.dravevan.core.drivers.vendors.infinera.InfineraDiscoveryDriver;
import net.dravevan.core.drivers.vendors.infinera.InfineraP1DiscoveryDriver;
import net.dravevan.core.drivers.vendors.infinet.InfinetDiscoveryDriver;
import net.dravevan.core.drivers.vendors.infoblox.InfobloxDiscoveryDriver;
import net.dravevan.core.drivers.vendors.iptube.IptubeDiscoveryDriver;
import net.dravevan.core.drivers.vendors.is5.raptor.Is5RaptorDiscoveryDriver;
import net.dravevan.core.drivers.vendors.is5.sw.Is5Switch1DiscoveryDriver;
import net.dravevan.core.drivers.vendors.is5.sw.Is5Switch2P1DiscoveryDriver;
import net.dravevan.core.drivers.vendors.ixsystems.IxSystemsNasDiscoveryDriver;
import net.dravevan.core.drivers.vendors.juniper.Junos1DiscoveryDriver;
import net.dravevan.core.drivers.vendors.juniper.Junos2DiscoveryDriver;
import net.dravevan.core.drivers.vendors.kontron.KontronOltDiscoveryDriver;
import net.dravevan.core.drivers.vendors.lancom.LancomRouterDiscoveryDriver;
import net.dravevan.core.drivers.vendors.lancom.LancomSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.lantronix.LantronixSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.lda.LDANeoDiscoveryDriver;
import net.dravevan.core.drivers.vendors.lenovo.LenovoNosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.meinberg.MeinbergLinuxDiscoveryDriver;
import net.dravevan.core.drivers.vendors.mellanox.MlnxosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.metamako.MetamakoDiscoveryDriver;
import net.dravevan.core.drivers.vendors.metaswitch.MetaswitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.microsens.MicrosensDiscoveryDriver;
import net.dravevan.core.drivers.vendors.mikrotik.MikrotikRosLegacyDiscoveryDriver;
import net.dravevan.core.drivers.vendors.mikrotik.MikrotikRosV6DiscoveryDriver;
import net.dravevan.core.drivers.vendors.mikrotik.MikrotikRosV7DiscoveryDriver;
import net.dravevan.core.drivers.vendors.moxa.MoxaSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.mrv.MrvOptiDriverDiscoveryDriver;
import net.dravevan.core.drivers.vendors.netapp.NetappSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.netelastic.NetelasticDiscoveryDriver;
import net.dravevan.core.drivers.vendors.netgear.NetgearMseriesDiscoveryDriver;
import net.dravevan.core.drivers.vendors.netonix.NetonixSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.netscreen.ScreenosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.nokia.NokiaIsamDiscoveryDriver;
import net.dravevan.core.drivers.vendors.nokia.NokiaSrLinux1DiscoveryDriver;
import net.dravevan.core.drivers.vendors.nokia.NokiaSrLinux2DiscoveryDriver;
import net.dravevan.core.drivers.vendors.nokia.NokiaSrosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.nokia.NokiaTimosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.nokia.NokiaWaveliteDiscoveryDriver;
import net.dravevan.core.drivers.vendors.nomadix.NomadixDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ocnos.OcnosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.omnitron.OmnitronRuggednetDiscoveryDriver;
import net.dravevan.core.drivers.vendors.opengear.OpengearConsoleServerDiscoveryDriver;
import net.dravevan.core.drivers.vendors.opengear.OpengearInfrastructureManagerDiscoveryDriver;
import net.dravevan.core.drivers.vendors.opengear.OpengearManagementGatewayDiscoveryDriver;
import net.dravevan.core.drivers.vendors.opengear.OpengearOobDiscoveryDriver;
import net.dravevan.core.drivers.vendors.openwrt.OpenwrtDiscoveryDriver;
import net.dravevan.core.drivers.vendors.opnsense.OpnsenseDiscoveryDriver;
import net.dravevan.core.drivers.vendors.overture.OvertureDiscoveryDriver;
import net.dravevan.core.drivers.vendors.paloalto.PaloaltoFirewallDiscoveryDriver;
import net.dravevan.core.drivers.vendors.paloalto.PaloaltoPanoramaDiscoveryDriver;
import net.dravevan.core.drivers.vendors.patton.PattonSmartnodeDiscoveryDriver;
import net.dravevan.core.drivers.vendors.perle.PerleIolanDiscoveryDriver;
import net.dravevan.core.drivers.vendors.perle.router.PerleRouterDiscoveryDriver;
import net.dravevan.core.drivers.vendors.pfsense.Pfsense2xxDiscoveryDriver;
import net.dravevan.core.drivers.vendors.planet.Planet1DiscoveryDriver;
import net.dravevan.core.drivers.vendors.planet.Planet2DiscoveryDriver;
import net.dravevan.core.drivers.vendors.planet.Planet3DiscoveryDriver;
import net.dravevan.core.drivers.vendors.planet.Planet4DiscoveryDriver;
import net.dravevan.core.drivers.vendors.positron.PositronGamDiscoveryDriver;
import net.dravevan.core.drivers.vendors.procurve.ProcurveStackDiscoveryDriver;
import net.dravevan.core.drivers.vendors.pulsesecure.PulsesecureDiscoveryDriver;
import net.dravevan.core.drivers.vendors.quanta.QuantaDiscoveryDriver;
import net.dravevan.core.drivers.vendors.racom.RacomRayDiscoveryDriver;
import net.dravevan.core.drivers.vendors.rad.RadCarrierSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.radware.RadwareAlteonDiscoveryDriver;
import net.dravevan.core.drivers.vendors.raisecom.RaisecomRaxDiscoveryDriver;
import net.dravevan.core.drivers.vendors.raisecom.RaisecomReapDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ribbon.RibbonApolloDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ribbon.RibbonEdgemarcDiscoveryDriver;
import net.dravevan.core.drivers.vendors.riverbed.RiverbedSteelHeadDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ruckus.RuckusApDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ruckus.RuckusUnleashedDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ruckus.RuckusVszDDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ruckus.RuckusVszEDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ruckus.RuckusVszHDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ruckus.RuckusWirelessBridgeDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ruckus.RuckusZonedirectorDiscoveryDriver;
import net.dravevan.core.drivers.vendors.saftehnika.SafTehnikaIntegraDiscoveryDriver;
import net.dravevan.core.drivers.vendors.saftehnika.SafTehnikaLuminaDiscoveryDriver;
import net.dravevan.core.drivers.vendors.securepoint.SecurepointUtmDiscoveryDriver;
import net.dravevan.core.drivers.vendors.siklu.SikluEtherhaulDiscoveryDriver;
import net.dravevan.core.drivers.vendors.siklu.SikluLinuxEtherhaulDiscoveryDriver;
import net.dravevan.core.drivers.vendors.siklu.SikluMultihaulDiscoveryDriver;
import net.dravevan.core.drivers.vendors.snr.SnrSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.sonicwall.SonicosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.sophos.SophosSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.sophos.SophosUtmDiscoveryDriver;
import net.dravevan.core.drivers.vendors.stormshield.StormshieldSnsDiscoveryDriver;
import net.dravevan.core.drivers.vendors.supermicro.SupermicroBladeSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.supermicro.SupermicroFulcrumSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.telcosystems.TelcosysTmarcDiscoveryDriver;
import net.dravevan.core.drivers.vendors.telrad.TelradLteRanDiscoveryDriver;
import net.dravevan.core.drivers.vendors.teltonika.TeltonikaRutOsDiscoveryDriver;
import net.dravevan.core.drivers.vendors.tplink.TplinkSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.transition.TransitionDiscoveryDriver;
import net.dravevan.core.drivers.vendors.trendnet.TrendnetDiscoveryDriver;
import net.dravevan.core.drivers.vendors.turris.TurrisLinuxDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ubnt.UbntEdgeOsDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ubnt.UbntEdgerouterDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ubnt.UbntEdgeswitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ubnt.UbntEdgeswitchXDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ubnt.UbntUdmDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ubnt.UbntUfiberDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ubnt.UbntUniversalDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ubnt.UbntWaveDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ubnt.UnifiUSWDiscoveryDriver;
import net.dravevan.core.drivers.vendors.ubnt.UnifiUSWP1DiscoveryDriver;
import net.dravevan.core.drivers.vendors.versa.VersaSDWanDiscoveryDriver;
import net.dravevan.core.drivers.vendors.vertiv.VertivMenuDiscoveryDriver;
import net.dravevan.core.drivers.vendors.vsol.VSolOltDiscoveryDriver;
import net.dravevan.core.drivers.vendors.vyatta.VyattaDiscoveryDriver;
import net.dravevan.core.drivers.vendors.vyos.VyosDiscoveryDriver;
import net.dravevan.core.drivers.vendors.watchguard.WatchguardFirewareDiscoveryDriver;
import net.dravevan.core.drivers.vendors.westermo.WestermoWeOsDiscoveryDriver;
import net.dravevan.core.drivers.vendors.witek.WiTekSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.xigmanas.XigmanasBashAndShDiscoveryDriver;
import net.dravevan.core.drivers.vendors.xigmanas.XigmanasCshAndTcshDiscoveryDriver;
import net.dravevan.core.drivers.vendors.zhone.ZhoneMxkDiscoveryDriver;
import net.dravevan.core.drivers.vendors.zte.ZteZxaDiscoveryDriver;
import net.dravevan.core.drivers.vendors.zte.ZteZxr10DiscoveryDriver;
import net.dravevan.core.drivers.vendors.zyxel.ZywallDiscoveryDriver;
import net.dravevan.core.drivers.vendors.zyxel.Zyxel1900SeriesDiscoveryDriver;
import net.dravevan.core.drivers.vendors.zyxel.ZyxelIes1DiscoveryDriver;
import net.dravevan.core.drivers.vendors.zyxel.ZyxelIes2DiscoveryDriver;
import net.dravevan.core.drivers.vendors.zyxel.ZyxelMetroSwitchDiscoveryDriver;
import net.dravevan.core.drivers.vendors.zyxel.ZyxelSwitchDiscoveryDriver;

/**
 * An enum with a single constant acts as a singleton whose construction the JVM performs exactly
 * once, under the class initialization lock, so concurrent first uses of INSTANCE cannot build two
 * driver sets. Enum constructors are implicitly private, so no other code can create a second set,
 * and Java serialization of an enum constant resolves back to this same constant rather than
 * producing a copy with its own drivers.
 */
public enum DiscoveryDriverSet {
    /**
     * The only constant. Creating it runs the constructor below, so the first reference to
     * INSTANCE is what populates the driver set. Adding a second constant would run the
     * constructor a second time and build a separate set with its own fresh driver instances,
     * which callers of the two constants would no longer share.
     */
    INSTANCE;

    /**
     * Final only fixes the reference. The LinkedHashSet behind it stays mutable, and its contents
     * can still change through the reference the getter returns. The field is typed as Set, so
     * callers get no index-based access and depend on iteration order alone to know which driver
     * comes where.
     */
    private final Set<CliDiscoveryDriver> cliDiscoveryDrivers;

    /**
     * Runs once, when INSTANCE is created during class initialization. If any driver constructor
     * called here throws, the whole enum initialization fails with ExceptionInInitializerError,
     * and every later attempt to use this class fails with NoClassDefFoundError. A single failing
     * driver constructor therefore makes the entire set unavailable, not just that one driver.
     */
    DiscoveryDriverSet() {
        // LinkedHashSet keeps elements in insertion order, unlike a plain HashSet, so callers
        // iterate the drivers in the exact sequence of the add calls below. It also ignores an add
        // whose element equals one already present. Under Object's identity equality every fresh
        // instance is distinct. If a driver class defined equals so that two of its instances
        // compared equal, and it were added twice, the set would keep the first instance at its
        // original position, and the size would be 285 instead of 286.
        this.cliDiscoveryDrivers = new LinkedHashSet<>();

        // First add, so this driver is at position 0 in iteration order. A driver's position
        // equals the number of adds before it: the Enable variant on the next line is at position
        // 1, and the last add in the constructor is at position 285, for 286 drivers in total.
        // Each add creates a fresh instance that the set holds for the life of the JVM, so any
        // state a driver instance keeps is shared by every caller of the set.
        cliDiscoveryDrivers.add(new CiscoIosDiscoveryDriver());
        // Sits directly after the plain IOS driver, so anyone walking the set in order meets the
        // plain variant before the Enable variant. Swapping the two lines swaps their positions
        // and nothing else.
        cliDiscoveryDrivers.add(new CiscoIosEnableDiscoveryDriver());
        cliDiscoveryDrivers.add(new DcnSwitchDiscoveryDriver());
        // The P2 variant of EdgecoreSwitch1 is added ahead of its P1 variant, and the
        // EdgecoreSwitch2 pair that follows uses the same reversed arrangement. In iteration order
        // each P2 therefore precedes its matching P1, the opposite of the HorizonCompact pair
        // added later.
        cliDiscoveryDrivers.add(new EdgecoreSwitch1P2DiscoveryDriver());
        cliDiscoveryDrivers.add(new EdgecoreSwitch1P1DiscoveryDriver());
        cliDiscoveryDrivers.add(new EdgecoreSwitch2P2DiscoveryDriver());
        cliDiscoveryDrivers.add(new EdgecoreSwitch2P1DiscoveryDriver());
        // The base, Enable and Locked Comware drivers are consecutive, so they hold three adjacent
        // positions with the base one first. Moving any one of them breaks that adjacency for a
        // caller that relies on iteration order.
        cliDiscoveryDrivers.add(new HpComwareBaseDiscoveryDriver());
        cliDiscoveryDrivers.add(new HpComwareEnableDiscoveryDriver());
        cliDiscoveryDrivers.add(new HpLockedComwareDiscoveryDriver());
        // The three Mikrotik drivers are added in the sequence Legacy, V6, V7, and callers iterate
        // them in that same sequence.
        cliDiscoveryDrivers.add(new MikrotikRosLegacyDiscoveryDriver());
        cliDiscoveryDrivers.add(new MikrotikRosV6DiscoveryDriver());
        cliDiscoveryDrivers.add(new MikrotikRosV7DiscoveryDriver());
        cliDiscoveryDrivers.add(new NetonixSwitchDiscoveryDriver());
        // Three Ubnt drivers sit together here, but the other Ubnt and Unifi drivers are spread
        // far down the list, including UbntEdgeswitchX, which is added near the very end. Their
        // relative order in iteration follows these scattered positions, not their shared prefix.
        cliDiscoveryDrivers.add(new UbntEdgerouterDiscoveryDriver());
        cliDiscoveryDrivers.add(new UbntEdgeswitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new UbntUniversalDiscoveryDriver());
        // The HP, Aruba and stack Procurve drivers are consecutive. A new driver of that name
        // family added elsewhere in the list would not sit beside them in iteration order.
        cliDiscoveryDrivers.add(new HpProcurveDiscoveryDriver());
        cliDiscoveryDrivers.add(new ArubaProcurveDiscoveryDriver());
        cliDiscoveryDrivers.add(new ProcurveStackDiscoveryDriver());
        cliDiscoveryDrivers.add(new TplinkSwitchDiscoveryDriver());
        // A Java identifier cannot begin with a digit, which is why these two class names, and the
        // _6wind one further down, start with an underscore. The plain and Locked variants are
        // adjacent, with the plain one first.
        cliDiscoveryDrivers.add(new _3comDiscoveryDriver());
        cliDiscoveryDrivers.add(new _3comLockedDiscoveryDriver());
        // CienaSaos2 is added here, well ahead of CienaSaos1, which comes much later. The
        // higher-numbered Ciena driver therefore precedes the lower one in iteration order, which
        // shows that numbered drivers in this list are not ordered by their number.
        cliDiscoveryDrivers.add(new CienaSaos2DiscoveryDriver());
        // Powerconnect 1 and 2 are adjacent, but Powerconnect3 is added much further down, so the
        // three Powerconnect drivers do not occupy contiguous positions.
        cliDiscoveryDrivers.add(new DellPowerconnect1DiscoveryDriver());
        cliDiscoveryDrivers.add(new DellPowerconnect2DiscoveryDriver());
        cliDiscoveryDrivers.add(new HalonSecurityrouterDiscoveryDriver());
        cliDiscoveryDrivers.add(new RuckusZonedirectorDiscoveryDriver());
        cliDiscoveryDrivers.add(new RuckusUnleashedDiscoveryDriver());
        cliDiscoveryDrivers.add(new Pfsense2xxDiscoveryDriver());
        cliDiscoveryDrivers.add(new ScreenosDiscoveryDriver());
        cliDiscoveryDrivers.add(new FortiosDiscoveryDriver());
        // Zxr10 is added before Zxa, so the two ZTE drivers are adjacent in iteration order with
        // Zxr10 first.
        cliDiscoveryDrivers.add(new ZteZxr10DiscoveryDriver());
        cliDiscoveryDrivers.add(new ZteZxaDiscoveryDriver());
        // As with the IOS pair at the top, the plain ASA driver comes directly before its Enable
        // variant, and CiscoAsaTd is added separately, much later.
        cliDiscoveryDrivers.add(new CiscoAsaDiscoveryDriver());
        cliDiscoveryDrivers.add(new CiscoAsaEnableDiscoveryDriver());
        cliDiscoveryDrivers.add(new CiscoNxosDiscoveryDriver());
        cliDiscoveryDrivers.add(new CiscoWlcDiscoveryDriver());
        // CiscoSmb1 is added here, but CiscoSmb2 comes much later, so many drivers sit between the
        // two in iteration order.
        cliDiscoveryDrivers.add(new CiscoSmb1DiscoveryDriver());
        cliDiscoveryDrivers.add(new WatchguardFirewareDiscoveryDriver());
        cliDiscoveryDrivers.add(new ExtremeXosDiscoveryDriver());
        cliDiscoveryDrivers.add(new ExtremewareDiscoveryDriver());
        cliDiscoveryDrivers.add(new BrocadeNosDiscoveryDriver());
        cliDiscoveryDrivers.add(new QuantaDiscoveryDriver());
        cliDiscoveryDrivers.add(new FusionswitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new PaloaltoFirewallDiscoveryDriver());
        cliDiscoveryDrivers.add(new PaloaltoPanoramaDiscoveryDriver());
        cliDiscoveryDrivers.add(new SophosUtmDiscoveryDriver());
        // The two Junos drivers are adjacent and in numeric order, 1 then 2.
        cliDiscoveryDrivers.add(new Junos1DiscoveryDriver());
        cliDiscoveryDrivers.add(new Junos2DiscoveryDriver());
        cliDiscoveryDrivers.add(new CambiumEpmpDiscoveryDriver());
        cliDiscoveryDrivers.add(new ExaltExtendairDiscoveryDriver());
        cliDiscoveryDrivers.add(new CumulusLinuxDiscoveryDriver());
        cliDiscoveryDrivers.add(new ZyxelSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new CalixE7DiscoveryDriver());
        // Timos is added before Sros, and the other Nokia drivers (Isam, Wavelite and the two
        // SrLinux drivers) come much later, so the Nokia family is split across the list.
        cliDiscoveryDrivers.add(new NokiaTimosDiscoveryDriver());
        cliDiscoveryDrivers.add(new NokiaSrosDiscoveryDriver());
        // Alliedware1 appears here and Alliedware2 much later, so their positions are far apart.
        cliDiscoveryDrivers.add(new Alliedware1DiscoveryDriver());
        cliDiscoveryDrivers.add(new AristaEosDiscoveryDriver());
        cliDiscoveryDrivers.add(new VyosDiscoveryDriver());
        cliDiscoveryDrivers.add(new DlinkManagedSwitchDiscoveryDriver());
        // The four Planet drivers are added in numeric order, but at widely separated points:
        // Planet1 here, Planet2, Planet3 and Planet4 progressively further down.
        cliDiscoveryDrivers.add(new Planet1DiscoveryDriver());
        // HuaweiH3c is added here. HuaweiVrp, the separate H3c driver and HuaweiSmartax come later
        // at scattered positions, so in iteration order HuaweiH3c precedes the H3c driver.
        cliDiscoveryDrivers.add(new HuaweiH3cDiscoveryDriver());
        cliDiscoveryDrivers.add(new BrocadeFosDiscoveryDriver());
        cliDiscoveryDrivers.add(new HpMsaStorageDiscoveryDriver());
        cliDiscoveryDrivers.add(new HpBladeSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new HpMsmControllerDiscoveryDriver());
        cliDiscoveryDrivers.add(new IronwareIcxMlxeDiscoveryDriver());
        cliDiscoveryDrivers.add(new SikluEtherhaulDiscoveryDriver());
        cliDiscoveryDrivers.add(new ArubaIapDiscoveryDriver());
        // The Fxos, Firepower Tdm and ASA Td drivers are consecutive. CiscoFirepowerVm is added
        // much further down, so the two Firepower drivers are not adjacent.
        cliDiscoveryDrivers.add(new CiscoFxosDiscoveryDriver());
        cliDiscoveryDrivers.add(new CiscoFirepowerTdmDiscoveryDriver());
        cliDiscoveryDrivers.add(new CiscoAsaTdDiscoveryDriver());
        cliDiscoveryDrivers.add(new CienaSaos1DiscoveryDriver());
        cliDiscoveryDrivers.add(new MetrolinqDiscoveryDriver());
        cliDiscoveryDrivers.add(new DlinkXstackDiscoveryDriver());
        // CiscoIosXr is added far from the IOS drivers at the top, and CiscoIosLinux even later,
        // so drivers whose names share the IOS prefix do not share neighbouring positions.
        cliDiscoveryDrivers.add(new CiscoIosXrDiscoveryDriver());
        cliDiscoveryDrivers.add(new LancomRouterDiscoveryDriver());
        cliDiscoveryDrivers.add(new HuaweiVrpDiscoveryDriver());
        cliDiscoveryDrivers.add(new CalixOccamosDiscoveryDriver());
        cliDiscoveryDrivers.add(new VyattaDiscoveryDriver());
        cliDiscoveryDrivers.add(new NetscalerDiscoveryDriver());
        cliDiscoveryDrivers.add(new DellFtosRtosDiscoveryDriver());
        cliDiscoveryDrivers.add(new ZywallDiscoveryDriver());
        cliDiscoveryDrivers.add(new AdtranNetvantaDiscoveryDriver());
        // The four numbered Fiberstore switch drivers are added in numeric order, immediately
        // followed by the IES variant, giving five consecutive positions.
        cliDiscoveryDrivers.add(new FiberstoreSwitch1DiscoveryDriver());
        cliDiscoveryDrivers.add(new FiberstoreSwitch2DiscoveryDriver());
        cliDiscoveryDrivers.add(new FiberstoreSwitch3DiscoveryDriver());
        cliDiscoveryDrivers.add(new FiberstoreSwitch4DiscoveryDriver());
        cliDiscoveryDrivers.add(new FiberstoreIESSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new GcomSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new RuckusApDiscoveryDriver());
        cliDiscoveryDrivers.add(new AraknisSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new HpBladesystemDiscoveryDriver());
        cliDiscoveryDrivers.add(new DellOs10DiscoveryDriver());
        cliDiscoveryDrivers.add(new MlnxosDiscoveryDriver());
        // The two Aruba wifi controller drivers are adjacent and in numeric order, 1 then 2.
        cliDiscoveryDrivers.add(new ArubaWifiController1DiscoveryDriver());
        cliDiscoveryDrivers.add(new ArubaWifiController2DiscoveryDriver());
        cliDiscoveryDrivers.add(new DellNseriesDiscoveryDriver());
        cliDiscoveryDrivers.add(new PattonSmartnodeDiscoveryDriver());
        cliDiscoveryDrivers.add(new ExtremeSlxosDiscoveryDriver());
        cliDiscoveryDrivers.add(new ExtremeWingApDiscoveryDriver());
        cliDiscoveryDrivers.add(new F5TmosDiscoveryDriver());
        // Here P1 precedes P2, the reverse of the Edgecore pairs near the top. Any caller that
        // relies on order sees the variants of each family in the order written, not in a rule
        // shared across families.
        cliDiscoveryDrivers.add(new HorizonCompactP1DiscoveryDriver());
        cliDiscoveryDrivers.add(new HorizonCompactP2DiscoveryDriver());
        cliDiscoveryDrivers.add(new AudiocodesMediantDiscoveryDriver());
        // Powerconnect3 is added here, far after Powerconnect 1 and 2, so its position is over
        // eighty slots later than theirs.
        cliDiscoveryDrivers.add(new DellPowerconnect3DiscoveryDriver());
        cliDiscoveryDrivers.add(new Hp1920sDiscoveryDriver());
        cliDiscoveryDrivers.add(new NomadixDiscoveryDriver());
        cliDiscoveryDrivers.add(new ZyxelMetroSwitchDiscoveryDriver());
        // This H3c driver is a separate class from HuaweiH3c, which is added earlier, so the set
        // holds both as distinct instances.
        cliDiscoveryDrivers.add(new H3cDiscoveryDriver());
        cliDiscoveryDrivers.add(new CiscoSmb2DiscoveryDriver());
        cliDiscoveryDrivers.add(new A10DiscoveryDriver());
        cliDiscoveryDrivers.add(new LenovoNosDiscoveryDriver());
        cliDiscoveryDrivers.add(new OcnosDiscoveryDriver());
        cliDiscoveryDrivers.add(new FirebrickDiscoveryDriver());
        cliDiscoveryDrivers.add(new TurrisLinuxDiscoveryDriver());
        cliDiscoveryDrivers.add(new InfinetDiscoveryDriver());
        cliDiscoveryDrivers.add(new RuckusWirelessBridgeDiscoveryDriver());
        cliDiscoveryDrivers.add(new SonicosDiscoveryDriver());
        cliDiscoveryDrivers.add(new ExablazeFusionDiscoveryDriver());
        cliDiscoveryDrivers.add(new TelcosysTmarcDiscoveryDriver());
        cliDiscoveryDrivers.add(new OmniswitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new MetamakoDiscoveryDriver());
        cliDiscoveryDrivers.add(new DraytekVigorDiscoveryDriver());
        cliDiscoveryDrivers.add(new ExindaDiscoveryDriver());
        cliDiscoveryDrivers.add(new HpeStorefabricDiscoveryDriver());
        cliDiscoveryDrivers.add(new HpeVirtualConnectDiscoveryDriver());
        cliDiscoveryDrivers.add(new CtsFosDiscoveryDriver());
        cliDiscoveryDrivers.add(new HarmonicDiscoveryDriver());
        cliDiscoveryDrivers.add(new CasaCmtsDiscoveryDriver());
        cliDiscoveryDrivers.add(new HpArubaosCxDiscoveryDriver());
        cliDiscoveryDrivers.add(new ZhoneMxkDiscoveryDriver());
        cliDiscoveryDrivers.add(new BlonderTongueCmtsDiscoveryDriver());
        cliDiscoveryDrivers.add(new UbntUfiberDiscoveryDriver());
        cliDiscoveryDrivers.add(new UbntEdgeOsDiscoveryDriver());
        cliDiscoveryDrivers.add(new OmnitronRuggednetDiscoveryDriver());
        cliDiscoveryDrivers.add(new CiscoIeDiscoveryDriver());
        cliDiscoveryDrivers.add(new MoxaSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new ArrisCerDiscoveryDriver());
        cliDiscoveryDrivers.add(new OpnsenseDiscoveryDriver());
        cliDiscoveryDrivers.add(new HuaweiSmartaxDiscoveryDriver());
        // ZyxelIes1 is added here and ZyxelIes2 later, with other drivers in between.
        cliDiscoveryDrivers.add(new ZyxelIes1DiscoveryDriver());
        cliDiscoveryDrivers.add(new NokiaIsamDiscoveryDriver());
        cliDiscoveryDrivers.add(new Alliedware2DiscoveryDriver());
        cliDiscoveryDrivers.add(new DellXseriesDiscoveryDriver());
        cliDiscoveryDrivers.add(new AviatWtmDiscoveryDriver());
        cliDiscoveryDrivers.add(new FortiWlcDiscoveryDriver());
        cliDiscoveryDrivers.add(new IbmNosDiscoveryDriver());
        cliDiscoveryDrivers.add(new InfobloxDiscoveryDriver());
        cliDiscoveryDrivers.add(new PerleIolanDiscoveryDriver());
        cliDiscoveryDrivers.add(new IxSystemsNasDiscoveryDriver());
        cliDiscoveryDrivers.add(new ExtremeErsDiscoveryDriver());
        cliDiscoveryDrivers.add(new MeinbergLinuxDiscoveryDriver());
        cliDiscoveryDrivers.add(new ZyxelIes2DiscoveryDriver());
        cliDiscoveryDrivers.add(new Planet2DiscoveryDriver());
        // AdvaFsp3xxSeries is added here, before AdvaFsp1xxSeries and AdvaFsp4xxSeries, which come
        // later. In iteration order the three Adva FSP drivers therefore run 3xx, 1xx, 4xx rather
        // than by series number.
        cliDiscoveryDrivers.add(new AdvaFsp3xxSeriesDiscoveryDriver());
        cliDiscoveryDrivers.add(new EltexDiscoveryDriver());
        // The leading underscore has the same cause as the _3com class names: an identifier cannot
        // start with a digit.
        cliDiscoveryDrivers.add(new _6windTurboRouterDiscoveryDriver());
        cliDiscoveryDrivers.add(new NetgearMseriesDiscoveryDriver());
        cliDiscoveryDrivers.add(new CiscoFirepowerVmDiscoveryDriver());
        cliDiscoveryDrivers.add(new DatacomDiscoveryDriver());
        cliDiscoveryDrivers.add(new SikluMultihaulDiscoveryDriver());
        cliDiscoveryDrivers.add(new FiberhomeDiscoveryDriver());
        cliDiscoveryDrivers.add(new Extreme200SeriesDiscoveryDriver());
        cliDiscoveryDrivers.add(new ExtremeVossDiscoveryDriver());
        cliDiscoveryDrivers.add(new DlinkDxsSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new MicrosensDiscoveryDriver());
        cliDiscoveryDrivers.add(new OpenwrtDiscoveryDriver());
        cliDiscoveryDrivers.add(new SafTehnikaLuminaDiscoveryDriver());
        cliDiscoveryDrivers.add(new OvertureDiscoveryDriver());
        cliDiscoveryDrivers.add(new IptubeDiscoveryDriver());
        cliDiscoveryDrivers.add(new UbntUdmDiscoveryDriver());
        cliDiscoveryDrivers.add(new Planet3DiscoveryDriver());
        cliDiscoveryDrivers.add(new FibrolanDiscoveryDriver());
        cliDiscoveryDrivers.add(new CambiumCnmatrixDiscoveryDriver());
        cliDiscoveryDrivers.add(new SophosSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new SikluLinuxEtherhaulDiscoveryDriver());
        cliDiscoveryDrivers.add(new AccedianDiscoveryDriver());
        cliDiscoveryDrivers.add(new TransitionDiscoveryDriver());
        // First of four Opengear drivers. The infrastructure manager, management gateway and Oob
        // drivers follow at separate, later points.
        cliDiscoveryDrivers.add(new OpengearConsoleServerDiscoveryDriver());
        cliDiscoveryDrivers.add(new ArrayDiscoveryDriver());
        cliDiscoveryDrivers.add(new NetelasticDiscoveryDriver());
        cliDiscoveryDrivers.add(new ArubaMobilityAccessSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new CiscoCatosDiscoveryDriver());
        cliDiscoveryDrivers.add(new DellVrtxDiscoveryDriver());
        cliDiscoveryDrivers.add(new PositronGamDiscoveryDriver());
        cliDiscoveryDrivers.add(new AlloyDiscoveryDriver());
        cliDiscoveryDrivers.add(new DdwrtDiscoveryDriver());
        cliDiscoveryDrivers.add(new PulsesecureDiscoveryDriver());
        // AdvaMrv sits here, apart from the Adva FSP drivers, and MrvOptiDriver is added further
        // down, so the two drivers whose names contain Mrv are not adjacent.
        cliDiscoveryDrivers.add(new AdvaMrvDiscoveryDriver());
        cliDiscoveryDrivers.add(new SecurepointUtmDiscoveryDriver());
        cliDiscoveryDrivers.add(new FortiAuthenticatorDiscoveryDriver());
        cliDiscoveryDrivers.add(new OpengearInfrastructureManagerDiscoveryDriver());
        cliDiscoveryDrivers.add(new DasanDiscoveryDriver());
        cliDiscoveryDrivers.add(new ExtremeWlcDiscoveryDriver());
        cliDiscoveryDrivers.add(new EnterasysSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new ExtremeSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new MetaswitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new SnrSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new BdcomOltDiscoveryDriver());
        cliDiscoveryDrivers.add(new RibbonApolloDiscoveryDriver());
        cliDiscoveryDrivers.add(new RibbonEdgemarcDiscoveryDriver());
        // For each of the four Checkpoint pairs added here, the variant suffixed 2 is added
        // directly before its unsuffixed counterpart. In iteration order every Driver2 therefore
        // precedes its matching Driver. CheckpointGaia is added separately, much later.
        cliDiscoveryDrivers.add(new CheckpointSmbGatewayDiscoveryDriver2());
        cliDiscoveryDrivers.add(new CheckpointSmbGatewayDiscoveryDriver());
        cliDiscoveryDrivers.add(new CheckpointSecurityGatewayDiscoveryDriver2());
        cliDiscoveryDrivers.add(new CheckpointSecurityGatewayDiscoveryDriver());
        cliDiscoveryDrivers.add(new CheckpointSecurityManagementServerDiscoveryDriver2());
        cliDiscoveryDrivers.add(new CheckpointSecurityManagementServerDiscoveryDriver());
        cliDiscoveryDrivers.add(new CheckpointVsxDiscoveryDriver2());
        cliDiscoveryDrivers.add(new CheckpointVsxDiscoveryDriver());
        cliDiscoveryDrivers.add(new NetappSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new OpengearManagementGatewayDiscoveryDriver());
        cliDiscoveryDrivers.add(new RiverbedSteelHeadDiscoveryDriver());
        cliDiscoveryDrivers.add(new MrvOptiDriverDiscoveryDriver());
        cliDiscoveryDrivers.add(new CiscoSdWanDiscoveryDriver());
        cliDiscoveryDrivers.add(new RadCarrierSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new CalixAxosDiscoveryDriver());
        // The three Ruckus vSZ drivers are consecutive in the order D, E, H. The other Ruckus
        // drivers were added earlier at scattered positions.
        cliDiscoveryDrivers.add(new RuckusVszDDiscoveryDriver());
        cliDiscoveryDrivers.add(new RuckusVszEDiscoveryDriver());
        cliDiscoveryDrivers.add(new RuckusVszHDiscoveryDriver());
        cliDiscoveryDrivers.add(new TrendnetDiscoveryDriver());
        cliDiscoveryDrivers.add(new CambiumCnpilotDiscoveryDriver());
        cliDiscoveryDrivers.add(new RadwareAlteonDiscoveryDriver());
        cliDiscoveryDrivers.add(new WestermoWeOsDiscoveryDriver());
        cliDiscoveryDrivers.add(new AdvaFsp1xxSeriesDiscoveryDriver());
        cliDiscoveryDrivers.add(new CiscoIseDiscoveryDriver());
        cliDiscoveryDrivers.add(new GrandstreamSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new AricentOsDiscoveryDriver());
        cliDiscoveryDrivers.add(new ComnetDiscoveryDriver());
        cliDiscoveryDrivers.add(new CasaCcapDiscoveryDriver());
        cliDiscoveryDrivers.add(new EricssonIposDiscoveryDriver());
        cliDiscoveryDrivers.add(new EricssonSgsnDiscoveryDriver());
        cliDiscoveryDrivers.add(new OpengearOobDiscoveryDriver());
        cliDiscoveryDrivers.add(new CheckpointGaiaDiscoveryDriver());
        cliDiscoveryDrivers.add(new StormshieldSnsDiscoveryDriver());
        cliDiscoveryDrivers.add(new ArubaGatewayDiscoveryDriver());
        cliDiscoveryDrivers.add(new TeltonikaRutOsDiscoveryDriver());
        cliDiscoveryDrivers.add(new ApcSmartUpsDiscoveryDriver());
        // The plain Adtran OLT driver comes directly before its Enable variant, the same
        // plain-then-Enable arrangement used for the IOS and ASA pairs.
        cliDiscoveryDrivers.add(new AdtranOltDiscoveryDriver());
        cliDiscoveryDrivers.add(new AdtranOltEnableDiscoveryDriver());
        cliDiscoveryDrivers.add(new BrocadeEdgeIronDiscoveryDriver());
        cliDiscoveryDrivers.add(new UbntWaveDiscoveryDriver());
        // Here the P1 variant is added before the unsuffixed Aethra driver. The Infinera pair just
        // below follows the same P1-first arrangement.
        cliDiscoveryDrivers.add(new AethraAtosntP1DiscoveryDriver());
        cliDiscoveryDrivers.add(new AethraAtosntDiscoveryDriver());
        cliDiscoveryDrivers.add(new EkinopsOneOS6DiscoveryDriver());
        cliDiscoveryDrivers.add(new CienaWaveserverDiscoveryDriver());
        cliDiscoveryDrivers.add(new InfineraP1DiscoveryDriver());
        cliDiscoveryDrivers.add(new InfineraDiscoveryDriver());
        cliDiscoveryDrivers.add(new RaisecomRaxDiscoveryDriver());
        cliDiscoveryDrivers.add(new RaisecomReapDiscoveryDriver());
        cliDiscoveryDrivers.add(new EdgecoreSonicOsDiscoveryDriver());
        // The three Is5 drivers are consecutive: Raptor first, then Switch1, then Switch2P1.
        cliDiscoveryDrivers.add(new Is5RaptorDiscoveryDriver());
        cliDiscoveryDrivers.add(new Is5Switch1DiscoveryDriver());
        cliDiscoveryDrivers.add(new Is5Switch2P1DiscoveryDriver());
        // CiscoIosLinux is added here, more than two hundred positions after CiscoIos, so it comes
        // late in iteration order.
        cliDiscoveryDrivers.add(new CiscoIosLinuxDiscoveryDriver());
        cliDiscoveryDrivers.add(new VertivMenuDiscoveryDriver());
        cliDiscoveryDrivers.add(new RacomRayDiscoveryDriver());
        cliDiscoveryDrivers.add(new PerleRouterDiscoveryDriver());
        cliDiscoveryDrivers.add(new AdvaFsp4xxSeriesDiscoveryDriver());
        cliDiscoveryDrivers.add(new FreeWaveDiscoveryDriver());
        cliDiscoveryDrivers.add(new VersaSDWanDiscoveryDriver());
        cliDiscoveryDrivers.add(new SupermicroBladeSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new SupermicroFulcrumSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new WiTekSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new LDANeoDiscoveryDriver());
        cliDiscoveryDrivers.add(new TelradLteRanDiscoveryDriver());
        cliDiscoveryDrivers.add(new NokiaWaveliteDiscoveryDriver());
        cliDiscoveryDrivers.add(new Planet4DiscoveryDriver());
        cliDiscoveryDrivers.add(new VSolOltDiscoveryDriver());
        cliDiscoveryDrivers.add(new KontronOltDiscoveryDriver());
        // The two SrLinux drivers are adjacent and in numeric order, 1 then 2.
        cliDiscoveryDrivers.add(new NokiaSrLinux1DiscoveryDriver());
        cliDiscoveryDrivers.add(new NokiaSrLinux2DiscoveryDriver());
        // The two Xigmanas drivers are adjacent, with the BashAndSh variant first.
        cliDiscoveryDrivers.add(new XigmanasBashAndShDiscoveryDriver());
        cliDiscoveryDrivers.add(new XigmanasCshAndTcshDiscoveryDriver());
        // Here the unsuffixed UnifiUSW driver comes before its P1 variant, the opposite of the
        // Aethra and Infinera pairs. Which of two related drivers comes first is set line by line
        // in this list.
        cliDiscoveryDrivers.add(new UnifiUSWDiscoveryDriver());
        cliDiscoveryDrivers.add(new UnifiUSWP1DiscoveryDriver());
        cliDiscoveryDrivers.add(new SafTehnikaIntegraDiscoveryDriver());
        cliDiscoveryDrivers.add(new LantronixSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new AditDiscoveryDriver());
        cliDiscoveryDrivers.add(new AudiocodesMpDiscoveryDriver());
        cliDiscoveryDrivers.add(new UbntEdgeswitchXDiscoveryDriver());
        cliDiscoveryDrivers.add(new DraytekVigorSwitchDiscoveryDriver());
        cliDiscoveryDrivers.add(new AdtranTaDiscoveryDriver());
        cliDiscoveryDrivers.add(new Zyxel1900SeriesDiscoveryDriver());
        // Last add, so this driver has the final position, 285. A driver appended after this line
        // would come after every other driver for any caller that walks the set in order.
        // Inserting one earlier shifts the position of every driver below the insertion point by
        // one.
        cliDiscoveryDrivers.add(new LancomSwitchDiscoveryDriver());
    }

    /**
     * Returns the field itself, not a copy or an unmodifiable view, so every caller receives the
     * same LinkedHashSet instance and iterates the drivers in the constructor's add order.
     * LinkedHashSet is not synchronized. Any add or remove made through this reference is seen by
     * every later caller, and a change made while another thread iterates the set can make that
     * iteration throw ConcurrentModificationException.
     */
    public Set<CliDiscoveryDriver> getCliDiscoveryDrivers() {
        // Calling this never constructs drivers again. The set was filled once, when INSTANCE was
        // initialized, and the same instances are returned on every call.
        return cliDiscoveryDrivers;
    }
}
