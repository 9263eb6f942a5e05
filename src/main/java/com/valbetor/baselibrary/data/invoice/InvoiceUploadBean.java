/*
 * Carries the fields of one invoice upload, all filled in the only constructor from an
 * InvoiceInfo; the goods lines come from InvoiceInfo.convertGoods.
 */
package com.valbetor.baselibrary.data.invoice;

import com.valbetor.baselibrary.data.protocol.InvoiceInfo;

import java.util.List;

public class InvoiceUploadBean  {
    public String buyerIdentifier;
    public String carrierType;
    public String buyerName;
    public String carrierId1;
    public String carrierId2;
    public String donateMark;
    public String invoiceDate;
    /**
     * Takes whatever list InvoiceInfo.convertGoods returns, so its contents and nullness depend on
     * that method.
     */
    public List<InvoiceUploadGoods> invoiceDetail;
    public String invoiceNumber;
    public String invoiceTime;
    /**
     * The constructor overwrites the initializers on invoiceType, taxType and npoBan, so callers
     * never see those defaults; whatever InvoiceInfo returns, including null, replaces them.
     */
    public String invoiceType="07";
    public String npoBan = "";
    public String orderDate;
    public String orderId;
    public String payWay;
    public String randomNumber;
    /**
     * Amounts are kept as strings exactly as InvoiceInfo supplies them; no totals are computed or
     * checked here.
     */
    public String totalAmount;
    public String saleAmount;
    public String taxAmount;
    public String taxType="1";
    public String remark;
    public String buyerEmailAddress;
    public String freeTaxSalesAmount;
    public String zeroTaxSalesAmount;
    /**
     * Every field is assigned from a matching getter; a new field added without an assignment here
     * stays null or keeps its initializer.
     */
    public InvoiceUploadBean(InvoiceInfo invoiceInfo){
        this.buyerIdentifier=invoiceInfo.getBuyerIdentifier();
        this.carrierType=invoiceInfo.getCarrierType();
        this.buyerName=invoiceInfo.getBuyerName();
        this.carrierId1=invoiceInfo.getCarrierId1();
        this.carrierId2=invoiceInfo.getCarrierId2();
        this.donateMark=invoiceInfo.getDonateMark();
        this.invoiceDate=invoiceInfo.getInvoiceDate();
        this.invoiceDetail=invoiceInfo.convertGoods();
        this.invoiceNumber=invoiceInfo.getInvoiceNumber();
        this.invoiceTime=invoiceInfo.getInvoiceTime();
        this.invoiceType=invoiceInfo.getInvoiceType();
        this.npoBan=invoiceInfo.getNpoBan();
        this.orderDate=invoiceInfo.getOrderDate();
        this.orderId=invoiceInfo.getOrderId();
        this.payWay=invoiceInfo.getPayWay();
        this.randomNumber=invoiceInfo.getRandomNumber();
        this.totalAmount=invoiceInfo.getTotalAmount();
        this.saleAmount=invoiceInfo.getSaleAmount();
        this.taxAmount=invoiceInfo.getTaxAmount();
        this.taxType=invoiceInfo.getTaxType();
        this.remark=invoiceInfo.getRemark();
        this.buyerEmailAddress=invoiceInfo.getBuyerEmailAddress();
        this.freeTaxSalesAmount=invoiceInfo.getFreeTaxSalesAmount();
        this.zeroTaxSalesAmount=invoiceInfo.getZeroTaxSalesAmount();
    }

}
