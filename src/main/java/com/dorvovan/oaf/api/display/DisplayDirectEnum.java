/*
 * Line alignment; the ordinal, 0 to 2, is the byte sent.
 */
package com.dorvovan.oaf.api.display;

public enum DisplayDirectEnum {
    ALIGN_LEFT_DISPLAY, ALIGN_CENTER_DISPLAY, ALIGN_RIGHT_DISPLAY
}
