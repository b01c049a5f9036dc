package net.dravevan.core.drivers.vendors.ubnt;

/**
 * Helper builder class that can be extended and customized to fit specific UBNT device needs
 *
 */
abstract class AbstractUbntPromptBuilder {

    private boolean captureGroups;

    /**
     * Returns the core of the learning regex fragment that is universal for all UBNT devices.
     * <p>
     * DO NOT CHANGE THE __CAPTURE_MODEL__ and __CAPTURE_VERSION__, they are essential to determine the capture groups setting
     *
     * @return regex fragment, static, universal for all Ubiquiti devices
     */
    abstract String getLearnFragmentCoreRegex();

    /**
     * This field is initialised during superclass construction, before subclass fields are set.
     * Overrides of getLearnFragmentCoreRegex() and getVersionRegex() must therefore not read
     * subclass instance state.
     */
    private final String LEARN_FRAGMENT_TEMPLATE = "(?:.+-)?__CAPTURE_MODEL__"
            + getLearnFragmentCoreRegex() + "__CAPTURE_VERSION__" + getVersionRegex()
            + "__CAPTURE_VERSION_END__?__CAPTURE_MODEL_END__";

    private static final String PREFIX = "(?i)";
    private static final String SUFFIX = "# ";

    protected String getVersionRegex() {
        // For example, this matches ".v4.3.20", ".6.3.11.12" or ".2.0.9-RC1". The lazy quantifiers
        // still consume full digit runs because a dot or suffix must follow.
        return "\\.v?\\d+?\\.\\d+?(?:\\.\\d+?){0,2}(?:-[Uu]\\d+?|-cs.*?|-RC.*?|-beta.*?|-cpu.*?)?";
    }

    public AbstractUbntPromptBuilder withCaptureGroups(boolean captureGroups) {
        this.captureGroups = captureGroups;
        return this;
    }

    public String getPrefix() {
        return PREFIX;
    }

    public String getLearnFragment() {
        // With capture groups on, group 1 is the model plus version and group 2 is the version.
        // With them off, the fragment adds no groups to an enclosing regex.
        String groupStart = captureGroups ? "(" : "(?:";
        String groupEnd = ")";

        // The "?" after the version group's end marker makes the version part optional in the
        // built regex.
        return LEARN_FRAGMENT_TEMPLATE
                .replace("__CAPTURE_MODEL__", groupStart)
                .replace("__CAPTURE_MODEL_END__", groupEnd)
                .replace("__CAPTURE_VERSION__", groupStart)
                .replace("__CAPTURE_VERSION_END__", groupEnd);
    }

    public String getSuffix() {
        return SUFFIX;
    }

    public String build() {
        // For example, prefix "(?i)" + fragment + "# " yields a case-insensitive prompt regex
        // ending in "# ".
        return getPrefix() + getLearnFragment() + getSuffix();
    }

}
