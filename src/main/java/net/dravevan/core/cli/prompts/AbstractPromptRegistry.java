/*
 * Keeps the prompt definitions that subclasses add through registerPrompt in one set. getPrompts
 * returns that same mutable set, so callers also see later registrations.
 */
package net.dravevan.core.cli.prompts;

import java.util.HashSet;
import java.util.Set;

/**
 * Base class for registries of device prompts
 */
public abstract class AbstractPromptRegistry {

    private final Set<AbstractPromptDefinition> prompts = new HashSet<>();

    protected final void registerPrompt(AbstractPromptDefinition prompt) {
        this.prompts.add(prompt);
    }

    public Set<AbstractPromptDefinition> getPrompts() {
        return prompts;
    }

}
