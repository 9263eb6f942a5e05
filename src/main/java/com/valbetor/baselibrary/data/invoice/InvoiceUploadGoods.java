/*
 * Holds one goods line in upload form, built from an InvoiceGoodsBean by copying its fields.
 */
package com.valbetor.baselibrary.data.invoice;

import java.io.Serializable;

public class InvoiceUploadGoods implements Serializable, Cloneable{
     public int quantity;
     public String amount;
     public String description;
     public String productionCode;
     public String unitPrice;
     public String unit;
    public String dType="";

    public InvoiceUploadGoods(InvoiceGoodsBean g){
        this.quantity=g.quantity;
        this.amount=g.amount;
        this.description=g.description;
        this.productionCode=g.productionCode;
        // unit has no counterpart in InvoiceGoodsBean, so it is always set to an empty string;
        // currtNo is not carried over.
        this.unit="";
        this.unitPrice=g.unitPrice;
        this.dType=g.dType;
    }
    private static final long serialVersionUID = 1L;
}
