/*
 * Room entity holding one invoice number range per row; LogoutInvoiceNumBean copies seven of its
 * fields.
 */
package com.valbetor.baselibrary.data.invoice

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class InvoiceNumberBean {
    /**
     * Left null so Room generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
    var userName = ""//微行动用户名
    var site: String? = null
    var stockNo: String? = null
    var compCode: String = ""//公司统编
    var trnYear: String = ""//核配年度
    var trnMonth: String = ""//核配期别
    var prefix: String = ""//字轨
    var startNo: String = ""//开始号码
    var endNo: String = ""//截止号码
    var currtNo: String = ""//当前号码
    var tmNo: String = ""//当前号码号码
    var invoiceType: String = ""//票种
    var invoicePlatform: String = ""//平台
    var applyId: String = ""

}
