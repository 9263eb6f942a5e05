package com.valbetor.baselibrary.data.n5.core;

//付款类型标识
/*
Value	Transaction Type
0x00	支付交易
0x20	撤销交易
 */
public class N5PayType {

    /**
     * Transaction type byte; only these two values from the table are defined.
     */
    public static final byte PAY = 0x00;
    public static final byte CANCLE = 0x20;
}
