/*
 * Serializable initialization data: terminal number, key, merchant name, phone and address.
 */
package com.solsatia.core.model;

import java.io.Serializable;

public class InitVo implements Serializable {
    public String terNo; //终端号
    public String mainKey; //mainkey
    public String merName; //商户名
    public String storeTel; //商户Tel
    public String storeAddress; //商户地址
}
