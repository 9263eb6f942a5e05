/*
 * Singleton wrapper around the SDK's SpeechSynthesizer that speaks text with cloud synthesis and
 * fixed voice settings. getInstance creates the instance and starts init once; the SDK answers
 * through onInit, and speak calls made before then are parked in pendingContent and
 * pendingListener. Only the latest pending request is kept, and onInit replays it after a
 * successful start. The class also implements SynthesizerListener, logging completion errors and
 * session-id events.
 */
package com.valbetor.baselibrary.utils;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;

import com.valbetor.baselibrary.common.BaseApplication;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class TtsManager implements InitListener, SynthesizerListener {
    /**
     * volatile pairs with the double-checked locking in getInstance so the instance is created
     * only once.
     */
    private static volatile TtsManager instance;
    private SpeechSynthesizer synthesizer;
    private boolean ready = false;
    /**
     * True from init until onInit, which stops speak from starting a second init while one is
     * under way.
     */
    private boolean initializing = false;
    private String pendingContent;
    private SynthesizerListener pendingListener;

    public static TtsManager getInstance() {
        if (instance == null) {
            synchronized (TtsManager.class) {
                if (instance == null) {
                    instance = new TtsManager();
                    instance.init();
                }
            }
        }
        return instance;
    }

    public void init() {
        initializing = true;
        synthesizer = SpeechSynthesizer.createSynthesizer(BaseApplication.context, this);
        //2.合成参数设置，详见《科大讯飞MSC API手册(Android)》SpeechSynthesizer 类
        String speaker="xiaolin";
        synthesizer.setParameter("params", null);
        synthesizer.setParameter("engine_type", "cloud");//设置云端
        synthesizer.setParameter("voice_name",speaker);
        synthesizer.setParameter("speed", "50");
        synthesizer.setParameter("pitch", "50");
        synthesizer.setParameter("volume", "80");
        synthesizer.setParameter("stream_type", AudioManager.STREAM_MUSIC+"");
        synthesizer.setParameter("request_audio_focus","true");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        // 注：AUDIO_FORMAT参数语记需要更新版本才能生效
        synthesizer.setParameter("audio_format","pcm");
        synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+"/msc/tts.pcm");
    }

    public void stop(){
        synthesizer.stopSpeaking();
    }

    @Override
    public void onInit(int i) {
        initializing = false;
        // On a failure code ready stays false while initializing is cleared, so the next speak
        // call retries init.
        if (i == ErrorCode.SUCCESS) {
            ready = true;
            AppLogger.logDebug( "tts初始化成功");
            // The fields are cleared before calling speak, which now takes the ready path and does
            // not store them again.
            if (pendingContent != null) {
                String content = pendingContent;
                SynthesizerListener listener = pendingListener;
                pendingContent = null;
                pendingListener = null;
                speak(content, listener);
            }
        }
    }

    @Override
    public void onSpeakBegin() {

    }

    @Override
    public void onSpeakPaused() {

    }

    @Override
    public void onSpeakResumed() {

    }

    @Override
    public void onBufferProgress(int i, int i1, int i2, String s) {

    }

    @Override
    public void onSpeakProgress(int i, int i1, int i2) {

    }

    @Override
    public void onCompleted(SpeechError speechError) {
        if (speechError != null){
            AppLogger.logWarning("播放error:"+speechError.getErrorDescription());
        }
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {
        // 20001: session id event
        if (20001 == i){
            AppLogger.logWarning("--------sid:"+bundle.getString("session_id"));
        }
    }

    public void speak(String content,SynthesizerListener listener){
        if (ready) {
            // A running utterance is stopped first, so the newest text interrupts the current one.
            if (synthesizer.isSpeaking()){
                stop();
            }
            synthesizer.startSpeaking(content, listener);
        }else{
            // While not ready, a later call overwrites an earlier pending request, so only the
            // last text is spoken after init.
            pendingContent = content;
            pendingListener = listener;
            if (!initializing) {
                init();
            }
        }
    }
}
