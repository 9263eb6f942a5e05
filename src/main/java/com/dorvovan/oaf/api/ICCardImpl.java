/*
 * Drives IC card operations (state query, power on, power off, APDU exchange) by posting protocol
 * frames on the default EventBus and turning the typed result events that come back into listener
 * callbacks. Each request method stores its listener in a field and posts a frame. A matching
 * subscriber later reads a numeric state from the result and calls that listener. Because each
 * field holds only the most recent listener, an overlapping request of the same kind redirects the
 * earlier request's result to the newer listener.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.api.iccard.ApduResultEntity;
import com.dorvovan.oaf.api.iccard.CardSlotTypeEnum;
import com.dorvovan.oaf.api.iccard.CardStateEntity;
import com.dorvovan.oaf.api.iccard.CardTypeEnum;
import com.dorvovan.oaf.api.iccard.ICCardHandler;
import com.dorvovan.oaf.api.iccard.ICCardStateEntity;
import com.dorvovan.oaf.api.iccard.OnGetICCardStateListener;
import com.dorvovan.oaf.api.iccard.OnPowerOnListener;
import com.dorvovan.oaf.api.iccard.OnSendApduListener;
import com.dorvovan.oaf.api.iccard.PowerOnFailEnum;
import com.dorvovan.oaf.api.iccard.PowerOnResultEntity;
import com.dorvovan.oaf.api.iccard.SendApduFailEnum;

import oaf.datahub.protocol.FrameEvent;
import oaf.datahub.protocol.PackageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ICCardImpl implements ICCardHandler {

    /**
     * The three listener fields are independent. A power-on result never reaches the APDU or state
     * listener.
     */
    private OnPowerOnListener powerOnListener;
    private OnSendApduListener apduListener;
    private OnGetICCardStateListener stateListener;
    public ICCardImpl() {
        LogUtils.debug("ICCardImpl().");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void postProtocolEvent(byte[] cmd1, byte[] cmd2) {
        EventBus.getDefault().post(new FrameEvent(cmd1, cmd2));
    }

    @Override
    public void getICCardState(OnGetICCardStateListener l) {
        stateListener = l;
        // The state query carries an empty payload.
        postProtocolEvent(PackageUtils.CMD_IC_CARD_STATE, new byte[0]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PowerOnResultEntity powerOnEntity) {
        if (powerOnEntity != null) {
            // State 0 passes the whole entity on. States 1, 2 and 3 become PARAMETER_ERROR,
            // CARD_TYPE_ERROR and OTHER_ERROR. Any other value, or a missing listener, produces no
            // callback.
            switch (powerOnEntity.getState()) {
                case 0:
                    if (powerOnListener != null) {
                        powerOnListener.onPowerOnSuccess(powerOnEntity);
                    }
                    break;
                case 1:
                    if (powerOnListener != null) {
                        powerOnListener.onPowerOnFail(PowerOnFailEnum.PARAMETER_ERROR);
                    }
                    break;
                case 2:
                    if (powerOnListener != null) {
                        powerOnListener.onPowerOnFail(PowerOnFailEnum.CARD_TYPE_ERROR);
                    }
                    break;
                case 3:
                    if (powerOnListener != null) {
                        powerOnListener.onPowerOnFail(PowerOnFailEnum.OTHER_ERROR);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void powerOffIcc(CardSlotTypeEnum cardSlotType) {
        byte cmb2Cmd;
        // Slot codes: RF is 4, PSAM1 to PSAM3 are 1 to 3, and every other slot is 0. The code is
        // sent as a one-byte payload.
        switch (cardSlotType) {
            case RF:
                cmb2Cmd = 4;
                break;
            case PSAM1:
                cmb2Cmd = 1;
                break;
            case PSAM2:
                cmb2Cmd = 2;
                break;
            case PSAM3:
                cmb2Cmd = 3;
                break;
            default:
                cmb2Cmd = 0;
        }

        postProtocolEvent(PackageUtils.CMD_IC_POWER_OFF, new byte[]{cmb2Cmd});
    }

    @Override
    public void powerOnIcc(CardSlotTypeEnum cardSlotType, CardTypeEnum cardType, OnPowerOnListener powerOnListener) {
        // Stored before the frame is posted so the result subscriber can find it.
        this.powerOnListener = powerOnListener;
        byte slot;
        byte type;
        // Same slot codes as powerOffIcc.
        switch (cardSlotType) {
            case RF:
                slot = 4;
                break;
            case PSAM1:
                slot = 1;
                break;
            case PSAM2:
                slot = 2;
                break;
            case PSAM3:
                slot = 3;
                break;
            default:
                slot = 0;
        }

        switch (cardType) {
            case CARD_4428:
                type = 2;
                break;
            case CARD_4442:
                type = 4;
                break;
            case SAM:
                type = 8;
                break;
            case PSAM:
                type = 16;
                break;
            default:
                type = 1;
        }

        // The type is formatted in decimal and then parsed as hex digits, so the value's decimal
        // digits become its hex digits. For example, PSAM's 16 gives "00000016", which becomes
        // bytes 00 00 00 16 (0x16), while 2 gives 00 00 00 02.
        String data = String.format("000000%02d", (int) type);

        // The six-byte payload is the slot code, a zero byte, then the four type bytes at offsets
        // 2 to 5.
        byte[] cmd2 = new byte[6];
        cmd2[0] = slot;
        cmd2[1] = 0x00;
        System.arraycopy(ByteUtils.hexString2ByteArray(data), 0, cmd2, 2, 4);
        postProtocolEvent(PackageUtils.CMD_IC_POWER_ON, cmd2);
    }

    @Override
    public void sendApdu(CardSlotTypeEnum noContactTypeEnum, byte[] apdu, int apduLen, OnSendApduListener l) {
        this.apduListener = l;
        byte slot;
        // Only PSAM1 to PSAM3 map to 1 to 3 here. Every other slot, RF included, is sent as 0.
        switch (noContactTypeEnum) {
            case PSAM1:
                slot = 1;
                break;
            case PSAM2:
                slot = 2;
                break;
            case PSAM3:
                slot = 3;
                break;
            default:
                slot = 0;
        }
        byte[] cmdCode = PackageUtils.CMD_APDU;
        // The payload is the slot, two length bytes from the BCD helper, then the APDU, for
        // example 3 + 5 = 8 bytes for a five-byte APDU. apdu must hold at least apduLen bytes or
        // arraycopy throws, and a negative apduLen fails at allocation.
        byte[] data = new byte[3 + apduLen];
        byte[] apduLenByte = ByteUtils.int2BCDByteArray(apduLen);
        data[0] = slot;
        data[1] = apduLenByte[0];
        data[2] = apduLenByte[1];
        System.arraycopy(apdu, 0, data, 3, apduLen);
        postProtocolEvent(cmdCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApduResultEntity apduResultEntity) {
        // Results that arrive before any sendApdu has stored a listener are dropped.
        if (apduListener == null) {
            return;
        }
        if (apduResultEntity != null) {
            // State 0 passes the entity on. States 1, 2 and 3 become PARAMETER_ERROR,
            // RESPONSE_CANCEL and OTHER_ERROR. Other values are ignored.
            switch (apduResultEntity.getState()) {
                case 0:
                    if (apduListener != null) {
                        apduListener.onSendApduSuccess(apduResultEntity);
                    }
                    break;
                case 1:
                    if (apduListener != null) {
                        apduListener.onSendApduFail(SendApduFailEnum.PARAMETER_ERROR);
                    }
                    break;
                case 2:
                    if (apduListener != null) {
                        apduListener.onSendApduFail(SendApduFailEnum.RESPONSE_CANCEL);
                    }
                    break;
                case 3:
                    if (apduListener != null) {
                        apduListener.onSendApduFail(SendApduFailEnum.OTHER_ERROR);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ICCardStateEntity iccardStateEntity) {
        // The first byte of the state array is the card state, so the array needs at least one
        // byte. A query that does not succeed is reported as CARD_NOT_IN_POSITION.
        if (iccardStateEntity.hasSuccess()) {
            byte[] data = iccardStateEntity.getState();
            // 0, 1 and 2 map to not in position, in position and already powered. Any other first
            // byte gives no callback.
            switch (data[0]) {
                case 0:
                    if (stateListener != null) {
                        stateListener.onIcCardState(CardStateEntity.ICCardStateEnum.CARD_NOT_IN_POSITION);
                    }
                    break;
                case 1:
                    if (stateListener != null) {
                        stateListener.onIcCardState(CardStateEntity.ICCardStateEnum.CARD_IN_POSITION);
                    }
                    break;
                case 2:
                    if (stateListener != null) {
                        stateListener.onIcCardState(CardStateEntity.ICCardStateEnum.CARD_ALREADY_POWERED);
                    }
                    break;
                default:
                    break;
            }
        } else {
            if (stateListener != null) {
                stateListener.onIcCardState(CardStateEntity.ICCardStateEnum.CARD_NOT_IN_POSITION);
            }
        }
    }


}
