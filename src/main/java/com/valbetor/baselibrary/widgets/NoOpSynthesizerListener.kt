/*
 * Gives empty bodies to the buffer, event, begin, pause, resume and progress callbacks of the
 * speech synthesizer listener, so a subclass only supplies the callbacks not overridden here.
 */
package com.valbetor.baselibrary.widgets

import android.os.Bundle
import com.iflytek.cloud.SynthesizerListener

abstract class NoOpSynthesizerListener : SynthesizerListener {
    override fun onBufferProgress(p0: Int, p1: Int, p2: Int, p3: String?) {

    }

    override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {

    }

    override fun onSpeakBegin() {

    }

    override fun onSpeakPaused() {

    }

    override fun onSpeakProgress(p0: Int, p1: Int, p2: Int) {

    }

    override fun onSpeakResumed() {

    }
}
