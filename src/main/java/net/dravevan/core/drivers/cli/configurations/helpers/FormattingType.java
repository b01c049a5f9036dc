/*
 * Formatting operation kinds; FormattingOperation uses each constant to decide which optional
 * fields must be set.
 */
package net.dravevan.core.drivers.cli.configurations.helpers;

public enum FormattingType {
    STRIP_FIRST_LINE,
    STRIP_LEAD_EXCLUSIVE,
    STRIP_LEAD_INCLUSIVE,
    STRIP_TAIL_INCLUSIVE,
    STRIP_TAIL_EXCLUSIVE,
    FIND_AND_REPLACE,
    FIND_AND_REPLACE_IN_LEAD,
    FIND_AND_REPLACE_IN_TAIL
}
