/*
 * Pairs a vehicle type code with its display name.
 */
package com.valbetor.baselibrary.data.invoice;

public class VehTypeBean {

    public String vehCode;
    public String vehName;

}
