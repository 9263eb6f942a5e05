/*
 * Plain holder for a Bluetooth device's name and address, with public mutable fields.
 */
package com.solsatia.k206.model;

public class BluetoothBean {
    public String name;
    public String address;
}
