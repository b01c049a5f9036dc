/*
 * Supplies the model-prefix regex fragment for universal Ubiquiti prompts, and narrows
 * withCaptureGroups' return type so calls can be chained.
 */
package net.dravevan.core.drivers.vendors.ubnt;

public final class UbntUniversalPromptBuilder extends AbstractUbntPromptBuilder {

    @Override
    protected String getLearnFragmentCoreRegex() {
        return "\\d?(?:X[MWCS]|WA|TI|LTU.*?|AF.*?|EP|SW|BZ|GP|GBE?)\\d?";
    }

    @Override
    public UbntUniversalPromptBuilder withCaptureGroups(boolean captureGroups) {
        return (UbntUniversalPromptBuilder) super.withCaptureGroups(captureGroups);
    }
}
