/*
 * Room entity with a generated Int key and three string columns.
 */
package com.valbetor.baselibrary.data.invoice

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * @description: 爱心码
 */
@Entity
class LoveCodeBean {
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
    var loveCode: String = ""
    var vat: String = ""
    var name: String = ""
}
