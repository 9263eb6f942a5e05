/*
 * Normal or inverted text; REVERSED_DISPLAY is sent as 1, anything else as 0.
 */
package com.dorvovan.oaf.api.display;

public enum DisplayModeEnum {
    POSITIVE_DISPLAY, REVERSED_DISPLAY
}
