// Stand-in for the Star Micronics StarIO Extension (not served by the registry): only the members
// this app calls.
package com.starmicronics.starioextension;

public class StarIoExt {

    public enum Emulation {
        StarLine
    }

    public static ICommandBuilder createCommandBuilder(Emulation emulation) {
        return new StarLineCommandBuilder();
    }
}
