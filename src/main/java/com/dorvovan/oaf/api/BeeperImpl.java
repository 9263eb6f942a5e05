/*
 * Sends beep requests to the device as protocol frames over the default EventBus and reports
 * completion to a listener when a beeper result comes back. The constructor subscribes the
 * instance to the bus. beep checks its arguments, stores the listener and packs the four settings
 * into an eight-byte payload posted as a FrameEvent. The subscriber method calls that stored
 * listener when any BEEPER result arrives, so a later beep replaces the listener of an earlier
 * one.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.api.beeper.Beeper;
import com.dorvovan.oaf.api.beeper.OnBeepListener;
import com.dorvovan.oaf.api.common.APIResultEntity;

import oaf.datahub.protocol.FrameEvent;
import oaf.datahub.protocol.PackageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeeperImpl implements Beeper {

    private OnBeepListener beepListener;

    public BeeperImpl() {
        LogUtils.debug("BeeperImpl().");
        // EventBus throws if the same subscriber registers twice, so the check keeps repeated
        // construction paths from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            LogUtils.debug("BeeperImpl,this:{}", this);
            EventBus.getDefault().register(this);
        }
    }

    private void postProtocolEvent(byte[] cmd1, byte[] cmd2) {
        EventBus.getDefault().post(new FrameEvent(cmd1, cmd2));
    }

    @Override
    public void beep(int beepMode, int frequency, int onTimeInterval, int offTimeInterval, OnBeepListener l) {
        // The range is inclusive: 1000 and 10000 pass, 999 fails. A rejected call reports -2 at
        // once, posts nothing and does not store the listener.
        if (beepMode == 0 || frequency < 1000 || frequency > 10000) {
            l.onComplete(-2);
        } else {
            beepListener = l;
            byte[] cmd2 = new byte[8];
            // Each int is cast to short, so values above 32767 wrap. The payload is mode,
            // frequency, on time and off time, two bytes each, in the order the helper returns
            // them.
            byte[] bMode = ByteUtils.short2ByteArrayHigh((short) beepMode);
            byte[] bFreq = ByteUtils.short2ByteArrayHigh((short) frequency);
            byte[] bOnTimeInterval = ByteUtils.short2ByteArrayHigh((short) onTimeInterval);
            byte[] bOffTimeInterval = ByteUtils.short2ByteArrayHigh((short) offTimeInterval);
            cmd2[0] = bMode[0];
            cmd2[1] = bMode[1];
            cmd2[2] = bFreq[0];
            cmd2[3] = bFreq[1];
            cmd2[4] = bOnTimeInterval[0];
            cmd2[5] = bOnTimeInterval[1];
            cmd2[6] = bOffTimeInterval[0];
            cmd2[7] = bOffTimeInterval[1];
            postProtocolEvent(PackageUtils.CMD_BEEPER, cmd2);
        }
    }

    /**
     * Any BEEPER result completes with 0, whatever it holds. This relies on an accepted beep
     * having stored a listener first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(APIResultEntity cardResultEntity) {
        if (cardResultEntity != null) {
            if (cardResultEntity.getInstruction() == APIResultEntity.InstructionEmum.BEEPER) {
                beepListener.onComplete(0);
            }
        }
    }
}
