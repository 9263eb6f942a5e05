/*
 * A process-wide facade over the Room DAOs for invoices, invoice numbers, shop data, love codes
 * and hung orders, so callers go through one object instead of the DAOs. The DAOs are fetched once
 * in the constructor from the shared UmeRoomDatabase, and because the constructor is private, the
 * lazily created INSTANCE is the only way to get a manager. Invoice details and hung-order goods
 * are stored as fastjson strings. Save methods serialize the in-memory list into the matching Json
 * field before inserting, and read methods parse it back onto the loaded object. Every method
 * returns its result directly, on the caller's thread.
 */
package com.valbetor.baselibrary.room

import com.alibaba.fastjson.JSON
import com.valbetor.baselibrary.data.beans.HungOrderBean
import com.valbetor.baselibrary.data.invoice.InvoiceGoodsBean
import com.valbetor.baselibrary.data.invoice.InvoiceNumberBean
import com.valbetor.baselibrary.data.invoice.InvoiceShopBean
import com.valbetor.baselibrary.data.invoice.LoveCodeBean
import com.valbetor.baselibrary.data.protocol.InvoiceInfo
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.room.dao.HungOrderBeanDao
import com.valbetor.baselibrary.room.dao.InvoiceInfoDao
import com.valbetor.baselibrary.room.dao.InvoiceNumberBeanDao
import com.valbetor.baselibrary.room.dao.InvoiceShopBeanDao
import com.valbetor.baselibrary.room.dao.LoveCodeBeanDao
import com.valbetor.baselibrary.utils.InvoiceUtils
import kotlin.LazyThreadSafetyMode

 class RoomDbManager private constructor() {

    /**
     * Each DAO reference is fixed at construction and shared by every caller of INSTANCE.
     */
    private val invoiceInfoDao: InvoiceInfoDao
    private val hungOrderBeanDao: HungOrderBeanDao
    private val loveCodeBeanDao: LoveCodeBeanDao
    private val invoiceShopBeanDao: InvoiceShopBeanDao
    private val invoiceNumBeanDao: InvoiceNumberBeanDao



    /**
     * Touching UmeRoomDatabase.instance here builds the database on first use, so creating
     * INSTANCE needs BaseApplication.context to be ready.
     */
    init {
        invoiceInfoDao = UmeRoomDatabase.instance.invoiceInfoDao()
        hungOrderBeanDao = UmeRoomDatabase.instance.hungOrderBeanDao()
        loveCodeBeanDao = UmeRoomDatabase.instance.loveCodeBeanDao()
        invoiceShopBeanDao = UmeRoomDatabase.instance.invoiceShopBeanDao()
        invoiceNumBeanDao = UmeRoomDatabase.instance.invoiceNumberBeanDao()
    }

    companion object {
        /**
         * A SYNCHRONIZED lazy makes concurrent first callers share one manager instead of each
         * building one.
         */
        val INSTANCE:RoomDbManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RoomDbManager()
        }
    }

    /**
     * Calls deleteAll on the invoice-number, shop and love-code DAOs only; the InvoiceInfo and
     * hung-order DAOs are not touched here.
     */
    fun clearInvoiceDBData() {
        invoiceNumBeanDao.deleteAll()
        invoiceShopBeanDao.deleteAll()
        loveCodeBeanDao.deleteAll()
    }

    fun clearHungOrderBean() {
        hungOrderBeanDao.deleteAll()
    }

    /**
     * Both filter arguments are read from InvoiceUtils at call time, so the result follows the
     * period and year current at the moment of the call.
     */
    fun getAvaliableInvoiceNum(): List<InvoiceNumberBean> {
        return invoiceNumBeanDao.queryAvaliableInvoiceNum(InvoiceUtils.getCurrentPeriod(), InvoiceUtils.getRocYear())
    }

    /**
     * insertOrSave uses REPLACE, so saving a bean whose key already exists overwrites that row
     * rather than failing.
     */
    fun saveInvoiceShopBean(invoiceShopBean: InvoiceShopBean) {
        invoiceShopBeanDao.insertOrSave(invoiceShopBean)
    }

    fun saveLoveCodes(loveCodeBeanList: List<LoveCodeBean>) {
        loveCodeBeanDao.insertList(loveCodeBeanList)
    }

    fun saveInvoiceNumBeans(invoiceNumList: List<InvoiceNumberBean>) {
        invoiceNumBeanDao.insertList(invoiceNumList)
    }

    /**
     * An update is just a REPLACE insert, so a bean whose key is not yet stored is added as a new
     * row.
     */
    fun updateInvoiceNumBean(invoiceNumBean: InvoiceNumberBean) {
        invoiceNumBeanDao.insertOrSave(invoiceNumBean)
    }

    fun getLikeLoveList(loveCode: String): List<LoveCodeBean> {
        return loveCodeBeanDao.getSimilarLoveCodeBeans(loveCode)
    }

    /**
     * Writes invoiceDetail into invoiceDetailJson on the caller's object before the insert,
     * because the read methods rebuild invoiceDetail from that JSON; the passed object is changed
     * as a side effect.
     */
    fun saveInvoiceInfo(invoiceInfo: InvoiceInfo) {
        val goodsListJson = JSON.toJSONString(invoiceInfo.invoiceDetail)
        invoiceInfo.invoiceDetailJson = goodsListJson
        invoiceInfoDao.insertOrSave(invoiceInfo)
    }

    fun deleteInvoiceInfo(invoiceInfo: InvoiceInfo) {
        invoiceInfoDao.deleteSomeOne(invoiceInfo)
    }

    /**
     * Each returned item gets invoiceDetail rebuilt from its stored JSON; an empty result is
     * returned as is.
     */
    fun queryInvoiceByStatus(status: Int): List<InvoiceInfo> {
        val list = invoiceInfoDao.queryInvoiceInfoByStatus(status)
        if (list.isNotEmpty()) {
            for (item in list){
                val invoiceGoodsJson = JSON.parseArray(item.invoiceDetailJson, InvoiceGoodsBean::class.java)
                item.invoiceDetail = invoiceGoodsJson
            }
        }
        return list
    }

    fun deleteInvoiceNumBeans(invoiceNumberBean: InvoiceNumberBean) {
        invoiceNumBeanDao.deleteSomeOne(invoiceNumberBean)
    }


    /**
     * 获取InvoiceInfo
     * @param orderId
     * @return
     */
    fun getFailedInvoiceInfoByOrderId(orderId: String): InvoiceInfo? {
        // Queries this order with status -1 and rebuilds the details of the first match only;
        // returns null when nothing matches.
        val list = invoiceInfoDao.queryInvoiceInfoByOrderIdAndStatus(orderId, -1)
        if (list.isNotEmpty()) {
            val invoiceGoodsJson = JSON.parseArray(list[0].invoiceDetailJson, InvoiceGoodsBean::class.java)
            list[0].invoiceDetail = invoiceGoodsJson
            return list[0]
        } else {
            return null
        }
    }

    /**
     * 获取InvoiceInfo
     * @param orderId
     * @return
     */
    fun getInvoiceInfoByOrderId(orderId: String): InvoiceInfo? {
        // If several rows share the order id, only the first one returned is filled in and
        // returned.
        val list = invoiceInfoDao.queryInvoiceInfoByOrderId(orderId)
        return if (list.isNotEmpty()) {
            val invoiceGoodsJson = JSON.parseArray(list[0].invoiceDetailJson, InvoiceGoodsBean::class.java)
            list[0].invoiceDetail = invoiceGoodsJson
            list[0]
        } else {
            null
        }
    }

    /**
     * 获取InvoiceInfo
     * @param invoiceNo
     * @return
     */
    fun getInvoiceInfoByInvoiceNo(invoiceNo: String): InvoiceInfo? {
        // Same pattern as the order-id lookup, keyed by invoice number; returns null when no row
        // matches.
        val list = invoiceInfoDao.queryInvoiceInfoByInvoiceNum(invoiceNo)
        return if (list.isNotEmpty()) {
            val invoiceGoodsJson = JSON.parseArray(list[0].invoiceDetailJson, InvoiceGoodsBean::class.java)
            list[0].invoiceDetail = invoiceGoodsJson
            list[0]
        } else {
            null
        }
    }

    /**
     * Mirrors saveInvoiceInfo: goodList is written to goodsListJson on the passed bean, then
     * inserted with REPLACE.
     */
    fun saveHungOrder(hungOrderBean: HungOrderBean) {
        val goodsJson = JSON.toJSONString(hungOrderBean.goodList)
        hungOrderBean.goodsListJson = goodsJson
        hungOrderBeanDao.insertOrSave(hungOrderBean)
    }

    fun getInvoiceShopBean(): InvoiceShopBean {
        return invoiceShopBeanDao!!.queryInvoiceShopBean()
    }

    /**
     * True when the DAO counts at least one row for this love code; a count of zero gives false.
     */
    fun checkLoveCodeExist(loveCode: String): Boolean {
        return loveCodeBeanDao.queryCountByLoveCode(loveCode) > 0
    }

    fun deleteInvoiceInfoByOrderId(orderId: String) {
        // Loads the matching rows first because deleteList removes entities by primary key; the
        // empty check skips a delete call that would do nothing.
        val list = invoiceInfoDao.queryInvoiceInfoByOrderId(orderId)
        if (list.isNotEmpty()) {
            invoiceInfoDao.deleteList(list)
        }
    }

    /**
     * This method does not parse goodsListJson; getHungOrderBean does that for a single bean.
     */
    fun getHungOrderList(): List<HungOrderBean> {
        return hungOrderBeanDao!!.getAllHungOrders()
    }

    /**
     * Restores goodList from goodsListJson and then deletes the row, so calling this takes the
     * hung order out of storage; the returned bean holds its data after the row is gone.
     */
    fun getHungOrderBean(hungOrderBean: HungOrderBean): HungOrderBean {
        val goodsList = JSON.parseArray(hungOrderBean.goodsListJson, ProductInfo::class.java)
        hungOrderBean.goodList = goodsList
        hungOrderBeanDao.deleteSomeOne(hungOrderBean)
        return hungOrderBean
    }
}
