/*
 * Declares one accessor that supplies a normalization sequence string.
 */
package net.dravevan.core.cli.interaction.interfaces;

public interface CliOutputNormalization {
    String getNormalizationSequence();
}
