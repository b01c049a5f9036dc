/*
 * Turns a Brocade FOS numeric switch type into a model description. The int overload is a fixed
 * switch that returns the literal "Unknown" for any unlisted number. The String overload parses
 * the text, calls the int overload, and turns both a parse failure and "Unknown" into null so
 * callers can fall back to their own text. The class is package-private, so only code in this
 * package can call it.
 */
package net.dravevan.core.drivers.vendors.brocade;

final class FosSwitchTypeTranslator {

    /**
     * Null, empty or non-numeric input, or digits padded with spaces, makes parseInt throw
     * NumberFormatException, and the method returns null. A leading sign is accepted, so "-5"
     * parses and still ends as null through Unknown.
     */
    static String getSwitchName(final String switchType) {
        try {
            // directly getting number form string so exception can be caught here and handled
            String type = getSwitchName(Integer.parseInt(switchType));
            // Depends on the default branch's exact text "Unknown"; changing that literal would
            // let it through as a model name.
            return type.equals("Unknown") ? null : type;

        } catch (NumberFormatException ignore) {
            return null;
        }
    }

    /**
     * Several numbers share a result (2 and 6, 4 and 5, 162 and 183, 173 and 184), which the
     * DuplicateBranchesInSwitch inspection would otherwise report.
     */
    @SuppressWarnings("DuplicateBranchesInSwitch")
    static String getSwitchName(final int switchType) {
        // The listed values are not contiguous; any gap, such as 8, 11 or 13, lands in default.
        switch (switchType) {

            case 1:
                return "1000 switch";

            // 2 and 6 fall through to the same name.
            case 2:
            case 6:
                return "2800 switch";

            case 3:
                return "2100 or 2400 switch";

            case 4:
                return "20x0 switch";

            // 4 and 5 repeat the same text in separate cases instead of falling through.
            case 5:
                return "20x0 switch";

            case 7:
                return "2000 switch";

            case 9:
                return "3800 switch";

            case 10:
                return "12000 director";

            case 12:
                return "3900 switch";

            case 16:
                return "3200 switch";

            case 17:
                return "3800VL";

            case 18:
                return "3000 switch";

            case 21:
                return "24000 director";

            case 22:
                return "3016 switch";

            case 26:
                return "3850 switch";

            case 27:
                return "3250 switch";

            case 29:
                return "4012 embedded switch";

            case 32:
                return "4100 switch";

            case 33:
                return "3014 switch";

            case 34:
                return "200E switch";

            case 37:
                return "4020 embedded switch";

            case 38:
                return "7420 SAN router";

            // 40 and 41 return routing-domain labels instead of a hardware model.
            case 40:
                return "Fibre Channel Routing (FCR) front domain";

            case 41:
                return "Fibre Channel Routing, (FCR) xlate domain";

            case 42:
                return "48000 director";

            case 43:
                return "4024 embedded switch";

            case 44:
                return "4900 switch";

            case 45:
                return "4016 embedded switch";

            case 46:
                return "7500 switch";

            case 51:
                return "4018 embedded switch";

            case 55:
                return "7600 switch";

            case 58:
                return "5000 switch";

            case 61:
                return "4424 embedded switch";

            case 62:
                return "DCX backbone";

            case 64:
                return "5300 switch";

            case 66:
                return "5100 switch";

            case 67:
                return "Encryption switch";

            case 69:
                return "5410 blade";

            case 70:
                return "5410 embedded switch";

            case 71:
                return "300 switch";

            case 72:
                return "5480 embedded switch";

            case 73:
                return "5470 embedded switch";

            case 75:
                return "M5424 embedded switch";

            case 76:
                return "8000 switch";

            case 77:
                return "DCX-4S backbone";

            case 83:
                return "7800 extension switch";

            case 86:
                return "5450 embedded switch";

            case 87:
                return "5460 embedded switch";

            case 90:
                return "8470 embedded switch";

            case 92:
                return "VA-40FC switch";

            case 95:
                return "VDX 6720-24 data center switch";

            case 96:
                return "VDX 6730-32 data center switch";

            case 97:
                return "VDX 6720-60 data center switch";

            case 98:
                return "VDX 6730-76 data center switch";

            case 108:
                return "M8428-k FCoE embedded switch";

            case 109:
                return "6510 switch";

            case 116:
                return "VDX 6710 data center switch";

            case 117:
                return "6547 embedded switch";

            case 118:
                return "6505 switch";

            case 120:
                return "DCX 8510-8 backbone";

            case 121:
                return "DCX 8510-4 backbone";

            // 162 here and 183 below both give "Brocade G620", and 173 and 184 both give "Brocade
            // G630". These entries carry the vendor name, unlike the others.
            case 162:
                return "Brocade G620";

            case 170:
                return "Brocade G610";

            case 173:
                return "Brocade G630";

            case 183:
                return "Brocade G620";

            case 184:
                return "Brocade G630";

            // The int overload passes this sentinel on unchanged, so FOS discovery reports
            // "Unknown" for unlisted types. The String overload maps it to null.
            default:
                return "Unknown";
        }
    }

}
