/*
 * Keeps a background service holding a WebSocket push connection open, merges its messages with
 * pushes posted on the event bus, and turns each new message into an acknowledgement, a
 * notification and, for payment results, a spoken alert. onStartCommand connects the client, takes
 * a partial wake lock and starts a handler heartbeat. That heartbeat reconnects a closed client
 * and sends PING, and the server can change its period. Bus listeners registered in onCreate also
 * upload push tokens and log files. Both message sources meet in handleIncomingPush, which drops
 * any msgId seen within the last ten minutes, and onDestroy tears all of it down.
 */
package com.valbetor.umepos.service.push

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.valbetor.baselibrary.click.executeInService
import com.valbetor.baselibrary.click.logD
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.common.ServerConfig
import com.valbetor.baselibrary.data.event.LogUploadEvent
import com.valbetor.baselibrary.rx.SimpleSubscriber
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.baselibrary.utils.TtsManager
import com.valbetor.baselibrary.widgets.NoOpSynthesizerListener
import com.valbetor.ordercenter.ui.activity.OrderListActivity
import com.valbetor.provide.navigation.Navigator
import com.valbetor.umepos.R
import com.valbetor.umepos.data.bean.MsgTypeEnum
import com.valbetor.umepos.data.bean.PushTokenEvent
import com.valbetor.umepos.data.protocol.PackageSimpleInfo
import com.valbetor.umepos.data.protocol.ResponMsgReq
import com.valbetor.umepos.data.protocol.UploadTokenReq
import com.valbetor.umepos.network.RetailServiceImpl
import com.valbetor.usercenter.ui.activity.MessageListActivity
import com.iflytek.cloud.SpeechError
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.db.CacheManager
import com.lzy.okgo.model.Response

import java.io.File
import java.lang.reflect.Type
import java.net.URI
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Returns no binder, so it is driven only through start intents and the event bus.
 */
class WebSocketService : Service() {
    /**
     * Id of the channel created in onCreate for the foreground notification; showNotification
     * posts to a different channel.
     */
    private val channelId = "WebSocketService"

    /**
     * Replaced on every connectWebSocket call; the heartbeat and sendMessage act on whichever
     * client is current, and null means none has been built yet.
     */
    private var webSocketClient: PushWebSocketClient? = null
    private lateinit var retailService: RetailServiceImpl
    /**
     *
     * 播放声音的线程池
     */
    private lateinit var executorService: ExecutorService

    /**
     * Built once in initSoundPool; playVoiceAlert loads downloaded voice files into it.
     */
    private lateinit var soundPool: SoundPool

    /**
     * Id of the sample last loaded from a downloaded voice file; 0 means nothing is loaded yet,
     * and a nonzero id is unloaded before the next load.
     */
    private var voiceSampleId = 0

    /**
     * Maps each handled msgId to the time in ms it was first seen; access is synchronized on the
     * map itself because both bus pushes and socket messages reach it.
     */
    private lateinit var msgIdMap: MutableMap<String, Long>

    /**
     * Heartbeat period in ms, 30 s until a server interval message overwrites it.
     */
    private var heartbeatDelay = 30000L

    /**
     * Partial wake lock taken on the first start command and held until onDestroy.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Null until the first start command; the null check in startHeartbeat keeps repeated start
     * commands from scheduling a second heartbeat loop.
     */
    private var heartbeatTask: Runnable? = null
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the service, and the heartbeat runs there.
     */
    private val handler = Handler()

    override fun onCreate() {
        // 如果API级别>=26，则需要配置NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH))
            val build = Notification.Builder(applicationContext, channelId).build()
            // Only API 26 and up enter the foreground here, with a blank notification on the
            // channel just created; below that the service runs as an ordinary started service.
            startForeground(802, build)
        }

        super.onCreate()
        // The map, the network service and the executor must exist before registerBusEvents,
        // because any bus event from then on uses them.
        msgIdMap = mutableMapOf()
        initRetailService()
        initSoundPool()
        registerBusEvents()
        logD("WebSocketService onCreate")
    }

    override fun onDestroy() {
        // Unregistering first stops new bus events from reaching members that are released below.
        Bus.unregister(this)
        heartbeatTask?.let { handler.removeCallbacks(it) }
        heartbeatTask = null
        webSocketClient?.close()
        webSocketClient = null
        wakeLock?.takeIf { it.isHeld }?.release()
        wakeLock = null
        // shutdownNow interrupts a running playVoiceAlert, including its 2 s sleep, and drops
        // queued alerts.
        executorService.shutdownNow()
        soundPool.release()
        logD("WebSocketService onDestroy")
        super.onDestroy()
    }

    /**
     * Every start command builds a fresh connection, but the wake lock and heartbeat are created
     * only once, so repeated starts only reconnect.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        connectWebSocket()
        acquireWakeLock()
        startHeartbeat()
        logD("WebSocketService onStartCommand")
        // START_STICKY asks the system to recreate the service after it is killed; the restart
        // runs this method again with a null intent.
        return Service.START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * 事件总线监听
     */
    private fun registerBusEvents() {
        // registerInBus ties each of the three subscriptions to this service, so Bus.unregister in
        // onDestroy disposes them all.
        Bus.observe<Map<String, String>>()
            .subscribe { pushData ->
                logD("收到MyFcmService BusEvent")
                // A map posted on the bus is treated as a push message and acknowledged with the
                // source string push, unlike socket messages.
                handleIncomingPush(pushData, "push")
            }.registerInBus(this)
        Bus.observe<PushTokenEvent>()
            .subscribe {
                logD("收到MyFcmService PushTokenEvent")
                uploadPushToken(it.token)
            }.registerInBus(this)
        Bus.observe<LogUploadEvent>()
            .subscribe {
                logD("收到MyFcmService LogUploadEvent")
                uploadLogFile(it.filePath)
            }.registerInBus(this)
    }

    /**
     * 客户端向服务端发送心跳
     */
    private fun startHeartbeat() {
        if (heartbeatTask == null) {
            // Each tick first repairs the connection: a closed client is reconnected on a new
            // thread and a missing one is created; PING is then sent right away, while a reconnect
            // may still be in progress.
            heartbeatTask = object : Runnable {
                override fun run() {
                    if (webSocketClient != null) {
                        if (webSocketClient!!.isClosed()) {
                            logD("webSocketClient关闭了====")
                            reconnectWebSocket()
                        }
                    } else {
                        connectWebSocket()
                    }
                    sendMessage("PING")
                    // The task reposts itself with the current heartbeatDelay, so a changed
                    // interval applies from here; it stops only when onDestroy removes the
                    // callback.
                    handler.postDelayed(this, heartbeatDelay)
                }
            }
            // The first tick comes one full period after starting, not at once.
            handler.postDelayed(heartbeatTask!!, heartbeatDelay)
        }
    }

    /**
     * 初始化后台网络
     */
    private fun initRetailService() {
        retailService = RetailServiceImpl()
        retailService.initRepository()
        /**
         * 接收到推送后需要播放声音或者弹出通知时请用此方法
         */
        executorService = Executors.newSingleThreadExecutor()
    }

    private fun connectWebSocket() {
        // The branch id stored in preferences is appended to the configured base URL.
        val uri = URI.create(ServerConfig.websocketUrl + PreferenceUtils.getStringOrEmpty("SP_BARID"))
        // Any previous client gets close() before being replaced, because each onStartCommand builds a
        // new client.
        webSocketClient?.close()
        webSocketClient = object : PushWebSocketClient(uri) {
            override fun onMessage(message: String) {
                logD("WebSocketService 收到的消息=====>$message")
                // Messages are ignored while the user is not logged in, even though the socket
                // stays open.
                if (message.isNotEmpty() && Navigator.isLoggedIn()) {
                    val interval = if (message.contains("interval")) parseInterval(message) else null
                    if (interval != null) {
                        // The server sends the interval in seconds. For example {"interval":45}
                        // gives 45000 ms, which the heartbeat uses from its next reschedule on.
                        // A message without a readable interval value goes to the push handler.
                        heartbeatDelay = interval * 1000

                    } else {
                        // A message that is not a JSON object is dropped silently; an object
                        // without msgId is dropped later in handleIncomingPush.
                        val msgBody: Map<String, String>? = try {
                            JSON.parseObject<Map<String, String>>(message, Map::class.java as Type)
                        } catch (e: Exception) {
                            null
                        }
                        if (msgBody != null) handleIncomingPush(msgBody, "socket")
                    }
                }
            }
        }
        startWebSocketClient()
    }

    /**
     *
     * 初始化语音盒子
     */
    private fun initSoundPool() {
        // One stream means only one voice alert sample sounds at a time.
        val builder = SoundPool.Builder()
        //传入最多播放音频数量,
        builder.setMaxStreams(1)
        //AudioAttributes是一个封装音频各种属性的方法
        val attrBuilder = AudioAttributes.Builder()
        //设置音频流的合适的属性
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC)
        //STREAM_SYSTEM(系统声音)，STREAM_RING(电话铃声)，STREAM_MUSIC（音乐），STREAM_ALARM（警报），STREAM_NOTIFICATION（窗口顶部状态栏通知声）
        //加载一个AudioAttributes
        builder.setAudioAttributes(attrBuilder.build())
        soundPool = builder.build()
    }

    private fun parseInterval(message: String): Long? {
        return try {
            // getLong yields null when the key is absent, and parse errors also give null, so the
            // caller treats such a message as a push instead.
            JSON.parseObject(message)?.getLong("interval")
        } catch (e: Exception) {
            null
        }
    }

    private fun reconnectWebSocket() {
        // reconnectBlocking would block the heartbeat's thread, so it runs on a throwaway thread;
        // each tick that finds the client closed starts another such thread.
        Thread(Runnable {
            try {
                logD("WebSocketService=====>开启重连")
                webSocketClient?.reconnectBlocking()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }).start()
    }

    private fun uploadPushToken(token: String) {
        // Before login the token is neither uploaded nor saved, so it is sent only when another
        // PushTokenEvent arrives after login.
        if (!Navigator.isLoggedIn()) {
            logD("sendRegistrationToServer===>用户未登录,无需上报push token")
            return
        }
        executeInService<String>(
            retailService.uploadFirebaseToken(
                UploadTokenReq(
                    PreferenceUtils.getStringOrEmpty("SP_BARID"),
                    PreferenceUtils.getStringOrEmpty("SP_MERID"),
                    token,
                    PreferenceUtils.getStringOrEmpty("SP_USER_NO")
                )
            ),
            object : SimpleSubscriber<String>() {
                override fun onNext(data: String?) {
                    // The token is saved only after the server accepts it.
                    PreferenceUtils.putString("SP_FIREBASE_TOKEN", token)
                    logD("upLoadFireBaseToken 上传token到后台成功")
                }

                override fun onError(e: Throwable?) {
                    logD("upLoadFireBaseToken 上传token到后台失败")
                }
            })
    }

    private fun uploadLogFile(path: String) {
        if (!Navigator.isLoggedIn()) {
            return
        }
        val file = File(path)
        // The whole file is sent as a multipart part named file, with the branch id and a fixed
        // project name as text parts.
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val params = mutableMapOf<String, RequestBody>()
        params["braId"] = RequestBody.create(
            MediaType.parse("text/plain"),
            PreferenceUtils.getStringOrEmpty("SP_BARID")
        )
        params["projectName"] =
            RequestBody.create(MediaType.parse("text/plain"), "umepos_app_Android")

        executeInService<PackageSimpleInfo>(retailService.uploadAppLog(body, params),
            object : SimpleSubscriber<PackageSimpleInfo>() {
                override fun onNext(data: PackageSimpleInfo?) {
                    logD("upLoadLogFile上传成功")
                }

                override fun onError(e: Throwable?) {
                    logD("uupLoadLogFile失败")
                }
            })
    }

    /**
     *
     * message 通用参数：
     * msgId:本次推送ID
     * title:标题
     * content:内容
     * msgType:类型
     * voiceUrl:语音url
     */
    private fun handleIncomingPush(data: Map<String, String>, msgSource: String) {
        // Messages without msgId are ignored entirely, with no acknowledgement.
        val msgId = data["msgId"] ?: return
        // Check and insert happen under one lock, so the same msgId arriving from both the bus and
        // the socket is handled once; a msgId stored at 0 ms stays blocked until an insert after
        // 600000 ms evicts it.
        synchronized(msgIdMap) {
            if (msgIdMap.containsKey(msgId)) return
            msgIdMap[msgId] = System.currentTimeMillis()
            removeExpiredMsgIds()
        }
        // The acknowledgement is sent before any notification or sound, and even when msgType is
        // absent.
        sendMessageResponse(msgSource, msgId)
        val title = data["title"]
        val content = data["content"]
        val type = data["msgType"]
        val voiceUrl = data["voiceUrl"]
        if (type != null) {
            // Notifications are shown only when the application reports open activities; the
            // payment voice alert below does not depend on this.
            if (BaseApplication.context.hasActivities) {
                notifyWithWakeScreen(title ?: "", type, content ?: "")
            }
            /** 支付结果播报 */
            if (type == MsgTypeEnum.QROCDE_PAY.msgType) {
                // Playback runs on the executor because it may sleep for 2 s.
                executorService.execute { playVoiceAlert(voiceUrl, content) }
            }
        }
    }

    private fun playVoiceAlert(voiceUrl: String?, content: String?) {
        /** 根据推送的url下载缓存音频文件 */
        if (voiceUrl != null && voiceUrl.isNotEmpty() && voiceUrl.startsWith("http")) {
            OkGo.get<File>(voiceUrl) // 请求方式和请求url
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)  // 缓存模式
                .cacheKey(voiceUrl)
                .execute(object : FileCallback() {
                    // A cache hit goes straight to onSuccess, so cached and freshly downloaded
                    // files load the same way.
                    override fun onCacheSuccess(response: Response<File>?) {
                        super.onCacheSuccess(response)
                        logD("CacheSuccess: -------------------")
                        onSuccess(response)
                    }

                    override fun onError(response: Response<File>?) {
                        super.onError(response)
                        logD("filePathOnError")
                        // Removing the cache entry makes the next alert with this URL download
                        // again.
                        CacheManager.getInstance().remove(voiceUrl)
                    }

                    override fun onSuccess(response: Response<File>?) {
                        response?.also {
                            val filePath = it.body().absolutePath
                            if (filePath.isNotEmpty()) {
                                // The previous sample is unloaded first so the pool holds one
                                // sample at a time.
                                if (voiceSampleId != 0) soundPool.unload(voiceSampleId)
                                voiceSampleId = soundPool.load(filePath, 1)
                                logD("在线语音播报加载完成=====")
                            } else {
                                logD("在线语音获取为空")
                                CacheManager.getInstance().remove(voiceUrl)
                            }
                        }
                    }
                })
            // The listener is replaced on each alert and plays whichever sample finishes loading,
            // at full volume with no loop.
            soundPool.setOnLoadCompleteListener { soundPool: SoundPool, sampleId: Int, status: Int ->
                //status:0成功；
                if (status == 0) {
                    logD("在线语音播报完成===========")
                    soundPool.play(sampleId, 1f, 1f, 1, 0, 1f)
                } else {
                    logD("onLoadCompleteOnError")
                }
            }
            // The sleep holds the single executor thread for 2 s, so the next queued alert starts
            // no sooner; the download itself continues asynchronously.
            Thread.sleep(2000)
        }

        /** 没有在线语音时使用讯飞语音播报 */
        if ((voiceUrl == null || voiceUrl.isEmpty() || !voiceUrl.startsWith("http")) && content != null) {

            // The content text is spoken only when no playable URL came with the message; a null
            // content gives silence.
            TtsManager.getInstance().speak(content, object : NoOpSynthesizerListener() {
                override fun onCompleted(error: SpeechError?) {
                    logD("讯飞语音播报完成===========")
                }
            })
        }
    }

    private fun startWebSocketClient() {
        // connectBlocking waits for the handshake, so it runs on its own thread; any exception is
        // only printed.
        Thread(Runnable {
            try {
                webSocketClient?.connectBlocking()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }).start()
    }

    /**
     * 在通知栏显示通知
     */
    private fun showNotification(title: String, msgType: String, content: String) {
        // System messages open the message list; website and after-sale orders open the order list
        // with KEY_SHOW_NET_ORDER 1 or 2; any other type opens the order list with no extra.
        val intent = when (msgType) {
            MsgTypeEnum.SYSTEM.msgType -> {
                Intent(BaseApplication.context, MessageListActivity::class.java)
            }
            MsgTypeEnum.ORDER_WEBSITE.msgType -> {
                Intent(BaseApplication.context, OrderListActivity::class.java).apply {
                    putExtra("KEY_SHOW_NET_ORDER", 1)
                }
            }
            MsgTypeEnum.ORDER_AFTER_SALE.msgType -> {
                Intent(BaseApplication.context, OrderListActivity::class.java).apply {
                    putExtra("KEY_SHOW_NET_ORDER", 2)
                }
            }
            else -> {
                Intent(BaseApplication.context, OrderListActivity::class.java)
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The time-based id gives each notification its own id, so a new one does not replace the
        // previous one. Truncation to Int may produce negative values. As the request code it
        // gives each notification its own pending intent; FLAG_ONE_SHOT lets it fire only once.
        val id = System.currentTimeMillis().toInt()
        val pendingIntent = PendingIntent.getActivity(
            BaseApplication.context,
            id,
            intent,
            PendingIntent.FLAG_ONE_SHOT
        )
        // This channel differs from the foreground one and is created below on API 26 and up
        // before notify; creating an existing channel again leaves it in place.
        val builder = NotificationCompat.Builder(BaseApplication.context, "com.valbetor.umepos")
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setContentTitle(title)
        builder.setPriority(4)
        builder.setContentText(content)
        builder.setAutoCancel(true)
        builder.setDefaults(-1)
        builder.setContentIntent(pendingIntent)
        val manager = ContextCompat.getSystemService(BaseApplication.context, NotificationManager::class.java) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(
                    "com.valbetor.umepos",
                    "umePos",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
        manager.notify(id, builder.build())
    }

    private fun sendMessageResponse(
        msgSource: String,
        msgId: String?
    ) {
        if (msgId == null) return
        // The message id is sent with a body naming the source, push or socket; the result is only
        // logged.
        executeInService<String>(
            retailService.receiveMessage(ResponMsgReq(msgSource), msgId),
            object : SimpleSubscriber<String>() {
                override fun onNext(data: String) {
                    logD("responseMessage===>接受到推送的回馈 success")
                }

                override fun onError(e: Throwable) {
                    logD("responseMessage===>接受到推送的回馈 fail")
                }
            })
    }

    /**
     * 获取WakeLock
     */
    @SuppressLint("InvalidWakeLockTag")
    private fun acquireWakeLock() {
        // Acquired once without a timeout, so it stays held until onDestroy releases it.
        if (wakeLock == null) {
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK or
                        PowerManager.ON_AFTER_RELEASE, "PostLocationService"
            )
            wakeLock?.acquire()
        }
    }

    private fun sendMessage(message: String) {
        logD("WebSocketService发送的消息：$message")
        try {
            // With no client built yet the send is skipped; any error from send is caught and
            // printed, so a failed PING cannot stop the heartbeat tick before it reposts itself.
            webSocketClient?.send(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *      如果App 屏幕处于开启状态 则直接显示消息，
     *      如果App 屏幕处于锁屏状态 则点亮屏幕显示消息
     */
    private fun notifyWithWakeScreen(title: String, msgType: String, content: String) {
        val km = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // The screen is woken only when the device is locked and the screen is off; an unlocked or
        // already lit device just gets the notification.
        if (km.isKeyguardLocked) {//锁屏状态下判断是否屏幕点亮
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            // API >= 20 使用powerManager.isInteractive()进行判断
            if (!powerManager.isInteractive) {
                //点亮屏幕
                val wl = powerManager.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP
                            or PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    "bright"
                )
                // Acquiring with ACQUIRE_CAUSES_WAKEUP turns the screen on; releasing at once
                // leaves the normal screen timeout to turn it off again.
                wl.acquire();
                wl.release();
            }
        }
        showNotification(title, msgType, content)
    }

    /**
     * 防止存储msgId的map一直占用内存
     */
    private fun removeExpiredMsgIds() {
        // Callers hold the msgIdMap lock; entries older than 600000 ms are removed, and this runs
        // only when a new msgId is added, so old entries stay while no new messages arrive.
        val now = System.currentTimeMillis()
        val iterator = msgIdMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (now - entry.value > 10 * 60 * 1000) {  // 10分钟，单位：毫秒
                iterator.remove()
            }
        }
    }
}
