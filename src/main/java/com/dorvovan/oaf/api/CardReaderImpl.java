/*
 * Turns card-search requests into a read-card frame on the shared EventBus and turns the card
 * event that comes back into one callback on the caller's listener. startSearch stores the
 * listener, then packs the search mode, timeout, key index, track algorithm and optional order and
 * random data into the parameter bytes. The MAIN-thread subscriber reports either a mapped failure
 * or the card info. It then drops the listener, so each search yields one callback. stopSearch
 * posts a cancel frame and leaves the listener in place.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.api.cardReader.CardInfoEntity;
import com.dorvovan.oaf.api.cardReader.CardReader;
import com.dorvovan.oaf.api.cardReader.CardReaderEntity;
import com.dorvovan.oaf.api.cardReader.CardReaderFailEnum;
import com.dorvovan.oaf.api.cardReader.OnCardReaderListener;

import oaf.datahub.protocol.FrameEvent;
import oaf.datahub.protocol.PackageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardReaderImpl implements CardReader {
    /**
     * Set by startSearch and cleared after the first card event, so a later event with no new
     * search reaches no one.
     */
    private OnCardReaderListener listener;

    public CardReaderImpl() {
        LogUtils.debug("SearchCardImpl().");

        // The isRegistered check keeps a second registration of the same object from being
        // attempted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void sendCommand(byte[] cmd, byte[] param) {
        EventBus.getDefault().post(new FrameEvent(cmd, param));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CardInfoEntity cardInfoEntity) {
        LogUtils.error("cardType:{}", cardInfoEntity.getCardType());
        if (cardInfoEntity != null) {
            // Card types 0, 49, 17 and 16 are failures and map to cancel, other error, read error
            // and timeout. Any other value counts as a card and is passed on whole.
            switch (cardInfoEntity.getCardType()) {
                case 0:
                    if (this.listener != null) {
                        this.listener.onSearchFail(CardReaderFailEnum.CANCEL_READ_CARD);
                    }
                    break;
                case 49:
                    if (this.listener != null) {
                        this.listener.onSearchFail(CardReaderFailEnum.OTHER_ERROR);
                    }
                    break;
                case 17:
                    if (this.listener != null) {
                        this.listener.onSearchFail(CardReaderFailEnum.READ_CARD_ERROR);
                    }
                    break;
                case 16:
                    if (this.listener != null) {
                        this.listener.onSearchFail(CardReaderFailEnum.READ_CARD_TIMEOUT);
                    }
                    break;
                default:
                    if (this.listener != null) {
                        this.listener.onSearchResult(cardInfoEntity);
                    }
                    break;
            }
            // Cleared on success and on failure alike. A caller that wants another result must
            // call startSearch again.
            this.listener = null;
        }
    }

    /**
     * 开始寻卡
     *
     * @param cardReaderEntity 寻卡
     * @param listener         监听
     */
    @Override
    public void startSearch(CardReaderEntity cardReaderEntity, OnCardReaderListener listener) {
        // The listener is stored even when cardReaderEntity is null. In that case no frame is sent
        // and no callback follows until some card event arrives.
        this.listener = listener;
        byte[] cmd = PackageUtils.CMD_READ_CARD;
        byte[] data = null;
        if (cardReaderEntity != null) {
            // Defaults to 3 for any reader type the switch does not list.
            int searchCardModeEnum = 3;
            switch (cardReaderEntity.getCardReaderTypeEnum()) {
                case WAIT_MAG_CARD:
                    searchCardModeEnum = 1;
                    break;
                case WAIT_IC_CARD:
                    searchCardModeEnum = 2;
                    break;
                case WAIT_RF_CARD:
                    searchCardModeEnum = 4;
                    break;
                case WAIT_MAG_RF_CARD:
                    searchCardModeEnum = 5;
                    break;
                case WAIT_IC_RF_CARD:
                    searchCardModeEnum = 6;
                    break;
                case WAIT_MAG_IC_RF_CARD:
                    searchCardModeEnum = 7;
                    break;
                case WAIT_FALLBACK_CARD:
                    searchCardModeEnum = 9;
                    break;
                default:
                    searchCardModeEnum = 3;
                    break;
            }

            // Stays -1 when no enum case matches. That becomes the byte 0xFF once cast at data[4].
            int trackAlgorithMode = -1;
            try {
                switch (cardReaderEntity.getTrackAlgorithmModeEnum()) {
                    case STANDARD_UNIONPAY_ALGORITH:
                        trackAlgorithMode = 1;
                        break;
                    case FULL_TRACK_ENCRYPTION:
                        trackAlgorithMode = 2;
                        break;
                    case DISPERSED_BY_MASTERKEY:
                        trackAlgorithMode = 5;
                        break;
                    case DISPERSED_BY_RANDOM:
                        trackAlgorithMode = 6;
                        break;
                    case ENCRYPT_BY_STANDARD_WKEY:
                        trackAlgorithMode = 7;
                        break;
                    case DUKPT:
                        trackAlgorithMode = 9;
                        break;
                    default:
                        break;
                }
            } catch (NullPointerException e) {
                LogUtils.debug("error:{}", e);
            }

            // A nonzero raw getTrackAlgorithmMode() takes precedence over the enum mapping above.
            if (cardReaderEntity.getTrackAlgorithmMode() != 0) {
                trackAlgorithMode = cardReaderEntity.getTrackAlgorithmMode();
            }

            if ((cardReaderEntity.getOrderId() != null) && (cardReaderEntity.getRandomData() != null)) {
                // The 7 fixed bytes are mode, two timeout bytes, key index, algorithm and two
                // length bytes. For example, an 8-byte order id and 4-byte random data give 19
                // bytes. The order id sits at 6..13, the random length at 14 and the random data
                // at 15..18.
                int length = 7 + cardReaderEntity.getOrderId().length + cardReaderEntity.getRandomData().length;
                // The timeout is cast to short first, so values above 32767 wrap before being
                // split into two bytes.
                byte[] timeData = ByteUtils.short2ByteArrayHigh((short) cardReaderEntity
                        .getTimeOut());

                data = new byte[length];
                data[0] = (byte) searchCardModeEnum;
                data[1] = timeData[0];
                data[2] = timeData[1];
                data[3] = (byte) cardReaderEntity.getKeyIndex();
                data[4] = (byte) trackAlgorithMode;
                // Only the second byte of the int2BCDByteArray result is kept, so each length has
                // a single byte in the frame.
                data[5] = ByteUtils.int2BCDByteArray(cardReaderEntity.getOrderId().length)[1];
                System.arraycopy(cardReaderEntity.getOrderId(), 0, data, 6, cardReaderEntity
                        .getOrderId().length);
                data[(cardReaderEntity.getOrderId().length + 6)] = ByteUtils.int2BCDByteArray(cardReaderEntity
                        .getRandomData().length)[1];
                System.arraycopy(cardReaderEntity.getRandomData(), 0, data, 7 + cardReaderEntity
                        .getOrderId().length, cardReaderEntity.getRandomData().length);
                LogUtils.debug("buffer length {} ", new Object[]{Integer.valueOf(data.length)});
                sendCommand(cmd, data);
            } else {
                // Without both an order id and random data, only the 5 fixed leading bytes are
                // sent.
                byte[] timeData = ByteUtils.short2ByteArrayHigh((short) cardReaderEntity
                        .getTimeOut());

                data = new byte[5];
                data[0] = (byte) searchCardModeEnum;
                data[1] = timeData[0];
                data[2] = timeData[1];
                data[3] = (byte) cardReaderEntity.getKeyIndex();
                data[4] = (byte) trackAlgorithMode;
                sendCommand(cmd, data);
            }
        }
    }

    /**
     * 停止寻卡
     */
    @Override
    public void stopSearch() {
        byte[] cmd = PackageUtils.CMD_CANCEL;
        byte[] data = new byte[1];
        // The cancel frame's single parameter byte is fixed at 7.
        data[0] = 7;
        sendCommand(cmd, data);
    }
}
