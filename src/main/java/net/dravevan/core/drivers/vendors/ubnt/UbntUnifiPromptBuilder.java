package net.dravevan.core.drivers.vendors.ubnt;

public final class UbntUnifiPromptBuilder extends AbstractUbntPromptBuilder {

    @Override
    protected String getLearnFragmentCoreRegex() {
        //regex allows an optional leading and trailing single digit
        return "\\d?(?:US|UM)\\d?";
    }

    @Override
    public UbntUnifiPromptBuilder withCaptureGroups(final boolean captureGroups) {
        return (UbntUnifiPromptBuilder) super.withCaptureGroups(captureGroups);
    }
}
