/*
 * Runs invoice missions received on the event bus one at a time, from taking an invoice number to
 * uploading the invoice. A mission is started at once when the service is idle, otherwise it is
 * queued, and `beginNextMission` pulls the next one after each upload outcome. `processMission`
 * takes a number from the local pool or fetches numbers from the server and loops back, builds the
 * invoice, sends it for printing when required, then calls `uploadInvoice`. The fields
 * `currentMission`, `invoiceNumber` and `invoiceInfo` hold the state of the one active mission. A
 * five-minute timer re-uploads stored status -2 invoices, but only while idle and at least ten
 * minutes after the last timeout.
 */
package com.valbetor.umepos.service.invoice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.widget.Toast
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.valbetor.baselibrary.click.executeInService
import com.valbetor.baselibrary.data.event.InvoiceNotifyEvent
import com.valbetor.baselibrary.data.event.InvoiceTimeOutEvent
import com.valbetor.baselibrary.data.invoice.InvoiceCommonReq
import com.valbetor.baselibrary.data.invoice.InvoiceNumberBean
import com.valbetor.baselibrary.data.invoice.InvoiceShopBean
import com.valbetor.baselibrary.data.invoice.InvoiceUploadBean
import com.valbetor.baselibrary.data.invoice.InvoiceUploadRsp
import com.valbetor.baselibrary.data.invoice.UpLoadInvoiceReq
import com.valbetor.baselibrary.data.protocol.InvoiceInfo
import com.valbetor.baselibrary.data.protocol.InvoiceMissionEvent
import com.valbetor.baselibrary.room.RoomDbManager
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.rx.SimpleSubscriber
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.InvoiceUtils
import com.valbetor.baselibrary.utils.MarsLogger
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.invoicecenter.binding.InvoiceServiceImpl
import com.valbetor.umepos.R
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

/**
 * A started foreground service whose mission chain runs through RxJava callbacks, and whose
 * mission fields are shared by all of them.
 */
class AutoWriteInvoiceService : Service() {

    /**
     * Missions that arrive while another is running. `beginNextMission` polls them one at a time
     * in arrival order, and `resetAll` drops all of them.
     */
    private val pendingQueue = ConcurrentLinkedQueue<InvoiceMissionEvent>()
    /**
     * The interval subscription from `startTimer`. It is assigned in `onCreate`, before
     * `onDestroy` can unsubscribe it.
     */
    private lateinit var mSubscription: Subscription
    /**
     * Built in `onCreate`, and `createRepository` is called before any request goes out through
     * it.
     */
    private lateinit var invoiceService: InvoiceServiceImpl

    // 当前任务的所有状态统一存在这里
    private var currentMission: InvoiceMissionEvent? = null
    /**
     * The number taken for the current mission. After most upload outcomes it is passed to
     * `advanceInvoiceNumber` before the next mission starts.
     */
    private var invoiceNumber: InvoiceNumberBean? = null
    /**
     * Built from the number, the mission and `shopInfo`. `uploadInvoice` sets its `randomNumber`,
     * and it is stored with status -2 or -1 on some failures.
     */
    private var invoiceInfo: InvoiceInfo? = null

    /**
     * Counts consecutive non-`BaseException` failures of the number request. Trace: the first
     * failure makes it 1, then retry; 2, retry; 3, retry; the fourth failure makes it 4, which is
     * not below 4, so the service gives up. That is four attempts in total, and the counter is
     * reset to 0 on every exit path.
     */
    private var retryCount = 0

    /**
     * The time of the last timeout event or network-level upload failure. The timer retries only
     * more than 10 minutes after it, and the starting value of 0 lets the first eligible tick
     * retry.
     */
    private var lastTimeout = 0L
    /**
     * Read once when the service is created. `processMission` dereferences it with `!!`, so it
     * must be present before any mission runs.
     */
    private var shopInfo: InvoiceShopBean? = null
    /**
     * Maps an order number to the millisecond time it was accepted, and is used to reject repeats
     * of the same order for five minutes.
     */
    private lateinit var orderNoMap: MutableMap<String, Long>

    /**
     * On API 26 and above, creates a notification channel and promotes the service to the
     * foreground, then sets up the repository, shop data, timer, dedup map and bus subscriptions.
     */
    override fun onCreate() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // 8.0 以下 do nothing
        } else {
            val manager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                "AutoWriteInvoiceService",
                getString(R.string.autoservice_desc),
                NotificationManager.IMPORTANCE_HIGH
            )
            manager.createNotificationChannel(channel)
            // The notification is built on the channel id created just above, so the channel must
            // exist before this call. The value 801 is the notification id.
            startForeground(
                801,
                Notification.Builder(applicationContext, "AutoWriteInvoiceService").build()
            )
        }
        super.onCreate()
        invoiceService = InvoiceServiceImpl()
        invoiceService.createRepository()
        shopInfo = RoomDbManager.INSTANCE.getInvoiceShopBean()
        startTimer()
        // Must be set before `subscribeBus`, because the mission handler reads this `lateinit` map
        // as soon as an event arrives.
        orderNoMap = mutableMapOf()
        subscribeBus()
    }

    /**
     * `Bus.unregister(this)` removes both subscriptions registered with `registerInBus(this)`, and
     * the timer is stopped too, so no callback runs after destruction.
     */
    override fun onDestroy() {
        Bus.unregister(this)
        mSubscription.unsubscribe()
        super.onDestroy()
    }

    /**
     * Binding is not supported, so the service only runs through start requests.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    // ---------------------------
    // 核心：全局锁 = 当前任务是否为空
    // ---------------------------

    private fun clearState() {
        // Setting `currentMission` to null is what releases the service. `isIdle` then reports
        // true once the queue is also empty.
        currentMission = null
        invoiceNumber = null
        invoiceInfo = null
    }

    /**
     * Drops dedup entries older than five minutes. For example, an entry stored at t=1,000,000 is
     * removed at now=1,300,001, where the difference is 300,001 ms, but is kept at exactly
     * 1,300,000. Removing through the iterator allows deletion during the loop.
     */
    private fun cleanExpiredOrders() {
        // 5分钟 = 300,000 毫秒
        val expireTime = 300_000L
        val now = System.currentTimeMillis()
        val iterator = orderNoMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (now - entry.value > expireTime) {
                iterator.remove()
            }
        }
    }

    /**
     * `isIdle` gates both the start of a new mission and the timer's background retry, so a retry
     * batch never runs while a mission is active or queued.
     */
    private val isIdle: Boolean
        // 当前任务 + 队列都为空 → 才能拿号
        get() = pendingQueue.isEmpty() && currentMission == null

    // ---------------------------
    // 1. 总线接收单子
    // ---------------------------
    private fun subscribeBus() {
        // Each mission event is filtered by amount, checked against recent order numbers,
        // recorded, and then either run at once or queued.
        Bus.observe<InvoiceMissionEvent>()
            .subscribe(object : Action1<InvoiceMissionEvent> {
                override fun call(event: InvoiceMissionEvent) {
                    // 没有金额的订单不要
                    val money = event.orderDetailInfo.orderPayAmt
                    // An order with a zero or negative amount is dropped without being recorded,
                    // so a later valid event for the same order is still accepted.
                    if (money <= 0.0) {
                        return
                    }
                    // The expiry cleanup runs before the duplicate check, so an entry older than
                    // 5 minutes no longer matches here.
                    cleanExpiredOrders()
                    // If the order number is still in the map after cleanup, it was accepted
                    // within the last five minutes. The event is dropped with a toast.
                    if (orderNoMap.containsKey(event.orderDetailInfo.orderNo)) {
                        cleanExpiredOrders()
                        val toast = getString(R.string.this_order_is_opening)
                        Toast.makeText(this@AutoWriteInvoiceService, toast, Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                    MarsLogger.logInvoice(
                        event.orderDetailInfo.orderNo,
                        "--",
                        "\u63a5\u6536\u5230\u53d1\u7968\u4efb\u52a1,InvoiceStep1"
                    )
                    // The order is recorded before processing starts, so a repeat arriving while
                    // this mission is still running is rejected.
                    orderNoMap[event.orderDetailInfo.orderNo] = System.currentTimeMillis()
                    cleanExpiredOrders()
                    // When idle, the mission becomes current and `processMission` runs directly
                    // inside this bus callback.
                    if (isIdle) {
                        MarsLogger.logInvoice(
                            event.orderDetailInfo.orderNo,
                            "--",
                            "\u53d1\u7968\u670d\u52a1\u7a7a\u95f2,\u7acb\u5373\u5f00\u59cb\u5f00\u7968\u6d41\u7a0b,InvoiceStep2"
                        )
                        currentMission = event
                        processMission()
                    } else {
                        MarsLogger.logInvoice(
                            event.orderDetailInfo.orderNo,
                            "--",
                            "\u53d1\u7968\u670d\u52a1\u7e41\u5fd9,\u5148\u52a0\u5165\u961f\u5217,InvoiceStep2"
                        )
                        pendingQueue.add(event)
                    }
                }
            })
            .registerInBus(this)

        // Timeout events only stamp `lastTimeout`, which pushes the timer's next retry at least
        // ten minutes later.
        Bus.observe<InvoiceTimeOutEvent>()
            .subscribe(object : Action1<InvoiceTimeOutEvent> {
                override fun call(invoiceTimeOutEvent: InvoiceTimeOutEvent) {
                    lastTimeout = System.currentTimeMillis()
                }
            })
            .registerInBus(this)
    }

    /**
     * Requires currentMission to be set. shopInfo is read in onCreate; MainActivity restarts the
     * service when the e-invoice account is bound.
     */
    private fun processMission() {
        // 尝试从池子拿号
        invoiceNumber = InvoiceUtils.pickAvailableInvoiceNumber()
        // If the local pool yields a number, the invoice is built and uploaded. Otherwise
        // `requestInvoiceNumber` fetches numbers, saves them, and calls `processMission` again so
        // that the pool is tried a second time.
        if (invoiceNumber != null) {
            MarsLogger.logInvoice(
                currentMission!!.orderDetailInfo.orderNo,
                invoiceNumber!!.currtNo,
                "\u672c\u5730\u53d6\u53d1\u7968\u53f7\u6210\u529f,InvoiceStep3"
            )
            // Uses the mission's description and order details plus `shopInfo`. A null `shopInfo`
            // here throws.
            invoiceInfo = InvoiceUtils.buildInvoiceInfo(
                invoiceNumber!!,
                currentMission!!.invoiceDescibeMsg,
                currentMission!!.orderDetailInfo,
                shopInfo!!
            )
            // 打印
            if (invoiceInfo!!.donateMark == "2" || invoiceInfo!!.printBody == 1) {
                MarsLogger.logInvoice(
                    currentMission!!.orderDetailInfo.orderNo,
                    invoiceNumber!!.currtNo,
                    "\u53d1\u8d77\u6253\u5370\u53d1\u7968\u8bf7\u6c42,InvoiceStep4-0"
                )

                // A `donateMark` of "2" or a `printBody` of 1 sends the built invoice on the bus
                // for printing. The upload follows without waiting for the print.
                Bus.send(invoiceInfo!!)
            }
            // The upload's callbacks decide whether the number is advanced and when the next
            // mission starts.
            uploadInvoice()
        } else {
            // 没拿到 → 向服务器取号
            MarsLogger.logInvoice(
                currentMission!!.orderDetailInfo.orderNo,
                "--",
                "\u672c\u5730\u53d6\u53d1\u7968\u53f7\u5931\u8d25,\u89e6\u53d1\u5411\u670d\u52a1\u5668\u53d6\u53f7\u52a8\u4f5c,InvoiceStep2-0"
            )
            // The mission stays current while the request runs, so new events keep queuing behind
            // it.
            requestInvoiceNumber()
        }
    }

    // ---------------------------
    // 3. 向服务器取号
    // ---------------------------
    private fun requestInvoiceNumber() {
        // The request is signed with the uppercase SHA-256 of `invoiceToken,randomStr,appSecret`.
        // For example, a token "T", random "R" and secret "S" give the hash of "T,R,S".
        val req = InvoiceCommonReq()
        req.invoiceToken = PreferenceUtils.instance.getStringOrEmpty("SP_INVOICE_TOKEN")
        req.randomStr = InvoiceUtils.getTimestampSuffix4()
        req.token = AppUtils.sha256Upper(
            (req.invoiceToken + "," + req.randomStr + "," + PreferenceUtils.instance
                .getStringOrEmpty("SP_APP_SECRET"))
        )
        // Success saves the numbers and resumes the mission. Business errors and an empty list
        // abort everything, and other errors are retried.
        executeInService(
            invoiceService.getInvoiceNumbers(req),
            object : SimpleSubscriber<List<InvoiceNumberBean>>() {
                override fun onError(e: Throwable) {
                    // A `BaseException` is treated as a server-side business error. It is not
                    // retried, and `resetAll` discards this mission and every queued one.
                    if (e is BaseException) {
                        MarsLogger.logInvoice(
                            currentMission!!.orderDetailInfo.orderNo,
                            "--",
                            "\u670d\u52a1\u5668\u53d6\u53d1\u7968\u53f7\u4e1a\u52a1\u5c42\u9519\u8bef,\u539f\u56e0:" +
                                    e.msg + ",\u5f39\u7a97\u8b66\u544a,InvoiceStep2-1"
                        )
                        retryCount = 0
                        resetAll()
                    } else {
                        // Any other throwable is counted as transient, and the request is repeated
                        // until the counter reaches 4.
                        retryCount++
                        if (retryCount < 4) {
                            MarsLogger.logInvoice(
                                currentMission!!.orderDetailInfo.orderNo,
                                "--",
                                "\u670d\u52a1\u5668\u53d6\u53d1\u7968\u53f7\u8d85\u65f6\u5bfc\u81f4\u5931\u8d25,\u5f00\u59cb\u91cd\u8bd5,\u7b2c" +
                                        retryCount + "\u91cd\u8bd5,InvoiceStep2-1"
                            )
                            // The retry is issued immediately, with no delay between attempts, and
                            // builds a fresh random string and token.
                            requestInvoiceNumber()
                        } else {
                            retryCount = 0
                            MarsLogger.logInvoice(
                                currentMission!!.orderDetailInfo.orderNo,
                                "--",
                                "\u670d\u52a1\u5668\u53d6\u53d1\u7968\u53f7\u8d85\u65f6\u5bfc\u81f4\u5931\u8d25,\u91cd\u8bd53\u6b21\u4e86,\u5f39\u7a97\u8b66\u544a,InvoiceStep2-2"
                            )
                            resetAll()
                        }
                    }
                }

                // Any successful response ends the retry sequence, so the counter starts from zero
                // next time.
                override fun onNext(invoiceNumList: List<InvoiceNumberBean>) {
                    retryCount = 0
                    // An empty list means no numbers are available, so all missions are abandoned
                    // just as for a business error.
                    if (invoiceNumList.isEmpty()) {
                        MarsLogger.logInvoice(
                            currentMission!!.orderDetailInfo.orderNo,
                            "--",
                            "\u670d\u52a1\u5668\u53d6\u53d1\u7968\u53f7\u4e3a\u7a7a,\u5546\u5bb6\u6ca1\u914d\u7f6e\u53d1\u7968\u53f7,\u5f39\u7a97\u8b66\u544a,InvoiceStep2-1"
                        )
                        resetAll()
                    } else {
                        MarsLogger.logInvoice(
                            currentMission!!.orderDetailInfo.orderNo,
                            "--",
                            "\u670d\u52a1\u5668\u53d6\u53d1\u7968\u53f7\u6210\u529f\u4e86,\u7ee7\u7eed\u6d41\u7a0b,InvoiceStep2-1"
                        )
                        // The received numbers go into the local pool. The callback then waits one
                        // second before `processMission` tries the pool again.
                        RoomDbManager.INSTANCE.saveInvoiceNumBeans(invoiceNumList)
                        Thread.sleep(1000)
                        processMission()
                    }
                }
            })
    }


    /**
     * Clears the dedup map, the current mission and the queue, so the service becomes idle. It
     * then sends an `InvoiceNotifyEvent` with type 2 and the `describe21` text.
     */
    private fun resetAll() {
        orderNoMap.clear()
        clearState()
        pendingQueue.clear()
        val desc = getString(R.string.describe21)
        Bus.send(InvoiceNotifyEvent(2, desc, ""))
    }

    /**
     * Ticks every five minutes on the main thread. A retry needs more than 600,000 ms since
     * `lastTimeout` and an idle service. For example, a timeout at minute 3 blocks the ticks at 5
     * and 10 and allows the one at 15.
     */
    private fun startTimer() {
        mSubscription = Observable.interval(5, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<Long?> {
                override fun call(aLong: Long?) {
                    val isLongTimeOut = (System.currentTimeMillis() - lastTimeout > 10 * 60 * 1000)
                    if (isLongTimeOut && isIdle) {
                        // Status -2 is the value `uploadInvoice` stores after a network-level
                        // failure. An empty result skips the request.
                        val invoiceInfoList = RoomDbManager.INSTANCE
                            .queryInvoiceByStatus(-2)
                        if (invoiceInfoList.isNotEmpty()){
                            retryFailedUploads(invoiceInfoList)
                        }
                    }
                }
            })
    }

    // ---------------------------
    // 4. 上传
    // ---------------------------
    private fun uploadInvoice() {
        // This is signed the same way as the number request. The random string is also written
        // into `invoiceInfo`, so a record stored after a failure keeps the value used here.
        val request = UpLoadInvoiceReq()
        request.invoiceToken = PreferenceUtils.instance.getStringOrEmpty("SP_INVOICE_TOKEN")
        request.randomStr = InvoiceUtils.getTimestampSuffix4()
        invoiceInfo!!.randomNumber = request.randomStr
        request.token = AppUtils.sha256Upper(
            (request.invoiceToken + "," + request.randomStr + "," + PreferenceUtils.instance
                .getStringOrEmpty("SP_APP_SECRET"))
        )
        // Only the current invoice is sent, wrapped in a single-element list.
        val invoiceUploadBeans = arrayListOf<InvoiceUploadBean>()
        val bean = InvoiceUploadBean(invoiceInfo)
        invoiceUploadBeans.add(bean)
        request.invoiceData = invoiceUploadBeans
        MarsLogger.logInvoice(
            invoiceInfo!!.orderId,
            invoiceInfo!!.invoiceNumber,
            "\u53d1\u8d77\u4e0a\u4f20\u53d1\u7968\u8bf7\u6c42,InvoiceStep4-1"
        )
        executeInService<List<InvoiceUploadRsp>>(
            invoiceService.uploadInvoices(request),
            object : SimpleSubscriber<List<InvoiceUploadRsp>>() {

                override fun onError(e: Throwable) {
                    // On a business error the number is advanced and the chain moves on. Nothing
                    // is stored, so the timer never retries this invoice.
                    if (e is BaseException) {
                        MarsLogger.logInvoice(
                            invoiceInfo!!.orderId,
                            invoiceInfo!!.invoiceNumber,
                            "\u4e0a\u4f20\u53d1\u7968\u4e1a\u52a1\u5c42\u9519\u8bef\u5931\u8d25,\u539f\u56e0:" +
                                    e.msg + ",InvoiceStep5"
                        )
                        InvoiceUtils.advanceInvoiceNumber(invoiceNumber!!)
                        beginNextMission()
                    } else {
                        MarsLogger.logInvoice(
                            invoiceInfo!!.orderId,
                            invoiceInfo!!.invoiceNumber,
                            "\u4e0a\u4f20\u53d1\u7968\u5931\u8d25,\u539f\u56e0:\u7f51\u7edc\u5c42\u539f\u56e0,InvoiceStep5"
                        )
                        // Store Record
                        lastTimeout = System.currentTimeMillis()
                        // On a network-level failure the invoice is stored with status -2 for the
                        // timer to retry. Stamping `lastTimeout` delays that retry by ten minutes,
                        // and the number is still advanced so the next mission uses a new one.
                        invoiceInfo!!.status = -2
                        RoomDbManager.INSTANCE.saveInvoiceInfo(invoiceInfo!!)
                        InvoiceUtils.advanceInvoiceNumber(invoiceNumber!!)
                        beginNextMission()
                    }
                }

                override fun onNext(invoiceUploadRsps: List<InvoiceUploadRsp>) {
                    // Each response item is handled on its own, and every branch below ends by
                    // calling `beginNextMission`.
                    for (invoiceUploadRsp in invoiceUploadRsps) {
                        // On success a toast is shown, the number is advanced and the next mission
                        // starts. The invoice is not stored locally.
                        if ("success" == invoiceUploadRsp.status) {
                            MarsLogger.logInvoice(
                                invoiceInfo!!.orderId,
                                invoiceInfo!!.invoiceNumber,
                                "\u4e0a\u4f20\u53d1\u7968\u6210\u529f,InvoiceStep5"
                            )
                            val toast = getString(R.string.invoice_upload_success)
                            Toast.makeText(this@AutoWriteInvoiceService, toast, Toast.LENGTH_SHORT)
                                .show()
                            InvoiceUtils.advanceInvoiceNumber(invoiceNumber!!)
                            beginNextMission()
                        } else {
                            MarsLogger.logInvoice(
                                invoiceInfo!!.orderId,
                                invoiceInfo!!.invoiceNumber,
                                "\u4e0a\u4f20\u53d1\u7968\u5931\u8d25,\u539f\u56e0:" +
                                        invoiceUploadRsp.resultMsg + ",InvoiceStep5"
                            )
                            // On any rejected item, buffered logs are flushed before the result
                            // code is examined.
                            MarsLogger.flushAndUpload()
                            val tip = invoiceUploadRsp.resultCode
                            // A result code containing "M:" stores the invoice with status -1 and
                            // the server message as `failReason`. It also sends an
                            // `InvoiceNotifyEvent` of type 1 carrying the order id, with
                            // `describe20` formatted from the order id and that message.
                            if (tip.contains("M:")) {
                                invoiceInfo!!.status = -1
                                invoiceInfo!!.failReason = invoiceUploadRsp.resultMsg
                                RoomDbManager.INSTANCE.saveInvoiceInfo(invoiceInfo!!)
                                InvoiceUtils.advanceInvoiceNumber(invoiceNumber!!)
                                // 通知开发票失败
                                val noticeDes = getString(R.string.describe20)
                                Bus.send(
                                    InvoiceNotifyEvent(
                                        1,
                                        String.format(
                                            noticeDes,
                                            invoiceInfo!!.orderId,
                                            invoiceUploadRsp.resultMsg
                                        ),
                                        invoiceInfo!!.orderId
                                    )
                                )
                                beginNextMission()
                            } else if ("upload_filter_orderid_used" == invoiceUploadRsp.resultCode) {
                                beginNextMission()
                            } else {
                                // Every other rejection advances the number and moves on, with
                                // nothing stored.
                                InvoiceUtils.advanceInvoiceNumber(invoiceNumber!!)
                                beginNextMission()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Sends every stored status -2 invoice in one signed request. The stored `randomNumber` values
     * are not changed, and each response item is matched back to a record by invoice number.
     */
    private fun retryFailedUploads(invoiceInfoList: List<InvoiceInfo>) {
        MarsLogger.logInvoice(
            "--",
            "--",
            "\u652f\u7ebf\u4efb\u52a1,\u91cd\u8bd5\u4e0a\u4f20\u8d85\u65f6\u5bfc\u81f4\u5931\u8d25\u7684\u53d1\u7968,InvoiceStep1-1"
        )
        val request = UpLoadInvoiceReq()
        request.invoiceToken = PreferenceUtils.instance.getStringOrEmpty("SP_INVOICE_TOKEN")
        request.randomStr = InvoiceUtils.getTimestampSuffix4()
        request.token = AppUtils.sha256Upper(
            (request.invoiceToken + "," + request.randomStr + "," + PreferenceUtils.instance
                .getStringOrEmpty("SP_APP_SECRET"))
        )
        val invoiceUploadBeans = arrayListOf<InvoiceUploadBean>()
        for (info in invoiceInfoList) {
            val bean = InvoiceUploadBean(info)
            invoiceUploadBeans.add(bean)
        }

        request.invoiceData = invoiceUploadBeans
        executeInService<List<InvoiceUploadRsp>>(
            invoiceService.uploadInvoices(request),
            object : SimpleSubscriber<List<InvoiceUploadRsp>>() {
                override fun onError(e: Throwable) {
                    // A business error deletes every record in the batch. Any other error keeps
                    // them all and stamps `lastTimeout`, so the next attempt waits at least
                    // another ten minutes.
                    if (e is BaseException) {
                        for (info in invoiceInfoList) {
                            RoomDbManager.INSTANCE.deleteInvoiceInfo(info)
                        }
                    } else {
                        lastTimeout = System.currentTimeMillis()
                    }
                }

                override fun onNext(invoiceUploadRsps: List<InvoiceUploadRsp>) {
                    for (invoiceUploadRsp in invoiceUploadRsps) {
                        // A response whose invoice number matches no record in the batch is
                        // ignored in every branch below.
                        val sameInvoiceId =
                            invoiceInfoList.find { it.invoiceNumber == invoiceUploadRsp.invoiceNumber }
                        // A successfully re-uploaded invoice is removed from the local table.
                        if ("success" == invoiceUploadRsp.status) {
                            if (sameInvoiceId != null) {
                                MarsLogger.logInvoice(
                                    sameInvoiceId.orderId,
                                    sameInvoiceId.invoiceNumber,
                                    "\u652f\u7ebf\u4efb\u52a1,\u91cd\u8bd5\u4e0a\u4f20\u8d85\u65f6\u5bfc\u81f4\u5931\u8d25\u7684\u53d1\u7968,\u91cd\u8bd5\u4e0a\u4f20\u6210\u529f,InvoiceStep1-2"
                                )
                                RoomDbManager.INSTANCE.deleteInvoiceInfo(sameInvoiceId)
                            }
                        } else {
                            val tip = invoiceUploadRsp.resultCode
                            // A result code containing "M:" changes the record to status -1 with
                            // the server message, so later timer queries for -2 no longer pick it
                            // up. The same failure notification as in `uploadInvoice` is also
                            // sent.
                            if (tip.contains("M:")) {
                                if (sameInvoiceId != null) {
                                    MarsLogger.logInvoice(
                                        sameInvoiceId.orderId,
                                        sameInvoiceId.invoiceNumber,
                                        "\u652f\u7ebf\u4efb\u52a1,\u91cd\u8bd5\u4e0a\u4f20\u8d85\u65f6\u5bfc\u81f4\u5931\u8d25\u7684\u53d1\u7968,\u4e0a\u4f20\u53d1\u7968\u5931\u8d25,\u539f\u56e0:" +
                                                invoiceUploadRsp.resultMsg + ",InvoiceStep5"
                                    )
                                    sameInvoiceId.status = -1
                                    sameInvoiceId.failReason = invoiceUploadRsp.resultMsg
                                    RoomDbManager.INSTANCE.saveInvoiceInfo(sameInvoiceId)
                                    // 通知开发票失败
                                    val noticeDes = getString(R.string.describe20)
                                    Bus.send(
                                        InvoiceNotifyEvent(
                                            1,
                                            String.format(
                                                noticeDes,
                                                sameInvoiceId.orderId,
                                                invoiceUploadRsp.resultMsg
                                            ),
                                            sameInvoiceId.orderId
                                        )
                                    )

                                }
                            } else {
                                // Any other rejection deletes the record, which ends retries for
                                // it.
                                if (sameInvoiceId != null) {
                                    MarsLogger.logInvoice(
                                        sameInvoiceId.orderId,
                                        sameInvoiceId.invoiceNumber,
                                        "\u652f\u7ebf\u4efb\u52a1,\u91cd\u8bd5\u4e0a\u4f20\u8d85\u65f6\u5bfc\u81f4\u5931\u8d25\u7684\u53d1\u7968,\u4e0a\u4f20\u53d1\u7968\u5931\u8d25,\u539f\u56e0:" +
                                                invoiceUploadRsp.resultMsg + ",InvoiceStep5"
                                    )
                                    RoomDbManager.INSTANCE.deleteInvoiceInfo(sameInvoiceId)
                                }
                            }
                        }
                    }
                }
            })
    }

    // ---------------------------
    // 5. 任务链闭环，处理下一个
    // ---------------------------
    private fun beginNextMission() {
        // Releases the finished mission and starts the next queued one. When the queue is empty
        // the service simply goes idle.
        MarsLogger.logInvoice("--","--","beginNextMission,\u6e05\u7406\u6570\u636e,InvoiceStep")
        clearState() // 清除状态
        if (!pendingQueue.isEmpty()) {
            MarsLogger.logInvoice("--","--","beginNextMission,\u5f00\u542f\u4e0b\u4e00\u4e2a\u53d1\u7968\u4efb\u52a1,InvoiceStep2")
            // The polled mission becomes current before `processMission` runs, because that method
            // reads `currentMission` with `!!`.
            currentMission = pendingQueue.poll()
            processMission()
        }
    }

}
