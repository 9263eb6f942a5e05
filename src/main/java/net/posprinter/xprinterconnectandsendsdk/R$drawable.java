/*
 * Android resource-ID holder exposing one drawable constant as a mutable static int.
 */
package net.posprinter.xprinterconnectandsendsdk;

public final class R$drawable {
    public static int ic_launcher = 2130837504;
}
