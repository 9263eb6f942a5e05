package com.solsatia.core.model;

import java.io.Serializable;

/**
 * Amounts and times are strings; needSign is the only boolean and defaults to false.
 */
public class PayVo implements Serializable {
    public String money; //交易金额
    public String serialNumber; //生成的订单号
    public String payStatus; //交易状态
    public String conType; //交易类型
    public String time; //交易时间
    public String cardNoForDisplay; //卡号
    public String terNo; //终端号
    public String braId; //操作员
    public String txnChannel; //交易渠道
    public String returnToken; //返回token
    public String txnNo; //根据流水号获取签名ID
    public boolean needSign; //是否需要签名
}
