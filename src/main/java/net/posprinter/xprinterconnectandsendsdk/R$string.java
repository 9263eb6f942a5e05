/*
 * Android resource-ID holder exposing one string constant as a mutable static int.
 */
package net.posprinter.xprinterconnectandsendsdk;

public final class R$string {
    public static int app_name = 2130903040;
}
