/*
 * Prompt regex builder that needs no device session: it takes the four prompts from the device
 * family spec and uses each definition's own regex unchanged, with the caller's end-of-string
 * flag.
 */
package net.dravevan.core.cli.prompt;

import lombok.Builder;
import lombok.NonNull;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

public final class SimplePromptRegexBuilder extends AbstractPromptRegexBuilder {

    @Builder
    SimplePromptRegexBuilder(@NonNull DeviceFamilySpecification driverSpec) {
        super(driverSpec.getBasePrompt(), driverSpec.getEnablePrompt(), driverSpec.getSectionPrompt(),
                driverSpec.getConfigurePrompt());
    }

    @Override
    public String getPromptRegexOf(AbstractPromptDefinition promptDefinition, boolean withEOS) {
        return promptDefinition.getPromptRegex(withEOS);
    }
}
