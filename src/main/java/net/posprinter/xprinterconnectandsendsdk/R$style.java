/*
 * Android resource-ID holder exposing two style constants as mutable static ints.
 */
package net.posprinter.xprinterconnectandsendsdk;

public final class R$style {
    public static int AppBaseTheme = 2130968576;
    public static int AppTheme = 2130968577;
}
