/*
 * Room entity for one shop record; every field is a string except the generated key id0.
 */
package com.valbetor.baselibrary.data.invoice

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class InvoiceShopBean {
    @PrimaryKey(autoGenerate = true)
    var id0: Int? = null
    /**
     * Plain string column, not the primary key, so several rows may share a value.
     */
    var id = ""
    var topId = ""
    var name: String = ""
    var departName: String = ""
    var address: String = ""
    var personInCharge: String = ""
    var telephoneNumber: String = ""
    var facsimileNumber: String = ""
    var emailAddress: String = ""
    var carrierType: String = ""
    var qrCode: String = ""

}
