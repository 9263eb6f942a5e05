/*
 * Holds one goods line of an invoice and can be built from an InvoiceUploadGoods by copying its
 * matching fields.
 */
package com.valbetor.baselibrary.data.invoice;

import java.io.Serializable;

public class InvoiceGoodsBean implements Serializable, Cloneable{
     public int quantity;
     public String unitPrice;
     public String amount;
     public String description;
     public String currtNo;
     public String productionCode;
     public String dType="";

    public InvoiceGoodsBean(){

    }
    /**
     * currtNo is not copied and stays null; dType takes the source's value, replacing the empty
     * default.
     */
    public InvoiceGoodsBean(InvoiceUploadGoods goods){
        this.quantity=goods.quantity;
        this.amount=goods.amount;
        this.description=goods.description;
        this.productionCode=goods.productionCode;
        this.unitPrice=goods.unitPrice;
        this.dType=goods.dType;
    }
    private static final long serialVersionUID = 1L;
}
