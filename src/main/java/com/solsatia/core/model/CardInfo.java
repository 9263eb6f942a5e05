/*
 * Plain holder of card fields: masked number, three tracks, expiry date, service code, serial
 * number and swipeMethod.
 */
package com.solsatia.core.model;

public class CardInfo{
    public String track1;//一磁道
    public String track2;//二磁道
    public String track3;//三磁道
    public String panWithMask;//卡号
    public String expDate;//有效日期
    public String serviceCode;//服务码
    public String csn;//卡片序列号
    public int swipeMethod;

    @Override
    public String toString() {
        // Labels and joins every field except swipeMethod, with >> between them.
        return "卡号:" + panWithMask +
                ">>track1:" + track1 +
                ">>track2:" + track2 +
                ">>track3:" + track3 +
                ">>serviceCode:" + serviceCode +
                ">>expDate:" + expDate +
                ">>csn:" + csn;
    }
}
