/*
 * Event object pairing a ProductInfo with a flag telling whether the cart change deletes it.
 */
package com.valbetor.goodscenter.data.events

import com.valbetor.baselibrary.data.protocol.ProductInfo

class CartNotifyEvent {
    var isDeleteIt:Boolean = false
    var productInfo : ProductInfo

    constructor( isDeleteIt:Boolean,productInfo:ProductInfo){
        this.isDeleteIt = isDeleteIt
        this.productInfo = productInfo
    }

}
