/*
 * Plain holder of public string fields with no behaviour; every field is null until it is
 * assigned.
 */
package com.valbetor.umepos.data.bean;

public class UserInfoForWeb {

    public String token;
    public String merId;
    public String terNo;
    public String merName;
    public String braId;
    public String braName;
    public String os;
    public String appVer;
    public String packageName;

}
