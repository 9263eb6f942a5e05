/*
 * Holds one invoice's header fields as strings, its goods lines and upload status fields, and is
 * saved whole through Java serialization. convertGoods turns the goods lines into their upload
 * form, one InvoiceUploadGoods per InvoiceGoodsBean.
 */
package com.valbetor.baselibrary.data.protocol;

import com.valbetor.baselibrary.data.invoice.InvoiceGoodsBean;
import com.valbetor.baselibrary.data.invoice.InvoiceUploadGoods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvoiceDetailInfo implements Serializable {
    /**
     * Fixed so instances serialized earlier still load after compatible field changes; changing it
     * makes older serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 5208456731263438954L;

    public String compCode;
    public String invoiceNumber;
    public String invoiceDate;
    public String invoiceTime;
    public String buyerIdentifier;
    public String buyerName;
    public String buyerEmailAddress;
    public String departName;
    public String taxType;
    public String saleAmount;
    public String totalAmount;
    public String freeTaxSalesAmount;
    public String zeroTaxSalesAmount;
    public String carrierType;
    public String carrierId1;
    public String carrierId2;
    public String npoBan;
    public String randomNumber;
    public String donateMark;
    public String remark;
    public String deviceType;
    public String payWay;
    public String orderId;
    public String orderDate;
    public String orderNo;
    public String taxAmount;


    public String prefix;
    public String invoiceType;
    public String trnYear;
    public String trnMonth;
    public String currtNo;
    public String table;
    public String time;
    public String name;
    public String format;
    public String qrCode;
    public String address;
    public String elecTitle;

    /**
     * May be null; convertGoods treats null as no goods.
     */
    public List<InvoiceGoodsBean> invoiceDetail;

    private int isPrintBody;

    private int status;

    private int retryCount;  // 上传尝试次数

    private String failReason;


    /**
     * Builds a new list on every call, so changing it leaves invoiceDetail untouched; three beans
     * give three upload goods in the same order.
     */
    public List<InvoiceUploadGoods> convertGoods() {
        List<InvoiceUploadGoods> result = new ArrayList<>();

        // Without this guard a missing goods list would throw NullPointerException instead of
        // returning an empty list.
        if (null != invoiceDetail) {
            for (InvoiceGoodsBean invoiceGoods : invoiceDetail) {
                result.add(new InvoiceUploadGoods(invoiceGoods));
            }
        }

        return result;
    }
}
