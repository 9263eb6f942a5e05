/*
 * Android resource-ID holder for attributes, with no constants declared.
 */
package net.posprinter.xprinterconnectandsendsdk;

public final class R$attr {
}
