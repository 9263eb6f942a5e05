/*
 * Carries a device name and address; the constructor takes the name first, then the address.
 */
package org.fenvivio;

public class DeviceInfo2 {
    private String address;
    private String name;

    public DeviceInfo2(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
