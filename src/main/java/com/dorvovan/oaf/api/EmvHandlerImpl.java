/*
 * Bridges EMV requests from the app to an attached POS device over the default EventBus. Each
 * request method stores its caller's listener, encodes its arguments into a byte payload and posts
 * the payload as a FrameEvent with a command label. Replies come back as events (APIResultEntity,
 * SetTlvResultEntity, ICCardWriteResultEntity and EmvResultEvent). The @Subscribe handlers receive
 * them on the main thread and pass each one to the listener last stored for that kind of request.
 * AID and CAPK entities are first flattened into uppercase hex TLV strings and then turned back
 * into bytes before sending. An instance must be constructed, which registers it, before any reply
 * can reach it.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.common.TlvUtils;
import com.dorvovan.oaf.api.common.APIResultEntity;
import com.dorvovan.oaf.api.emv.AidEntity;
import com.dorvovan.oaf.api.emv.CapkEntity;
import com.dorvovan.oaf.api.emv.EmvAttributeEntity;
import com.dorvovan.oaf.api.emv.EmvByteUtil;
import com.dorvovan.oaf.api.emv.EmvHandler;
import com.dorvovan.oaf.api.emv.EmvOnlineResultEntity;
import com.dorvovan.oaf.api.emv.ICCardEntity;
import com.dorvovan.oaf.api.emv.ICCardWriteResultEntity;
import com.dorvovan.oaf.api.emv.LoadEmvAttributeEnum;
import com.dorvovan.oaf.api.emv.OnCardWritebackListener;
import com.dorvovan.oaf.api.emv.OnEmvProcessListener;
import com.dorvovan.oaf.api.emv.OnLoadEmvAttributeListener;
import com.dorvovan.oaf.api.emv.OnSetTerminalConfigListener;
import com.dorvovan.oaf.api.emv.OperateCodeEnum;
import com.dorvovan.oaf.api.emv.SetTlvResultEntity;

import java.util.Locale;

import oaf.datahub.protocol.FrameEvent;
import oaf.datahub.protocol.PackageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sdk.emv.event.EmvResultEvent;

/**
 * Its only state is the four listener fields. Request methods write them on the calling thread,
 * and the event handlers read them on the main thread.
 */
public class EmvHandlerImpl implements EmvHandler {

    /**
     * Each listener field holds only the most recent caller. loadListener is shared by getTlv,
     * loadAID, loadPublicKey and setTlv, and terminalConfigListener by setTerminalConfig and setTlv
     * (both replies come as a SetTlvResultEntity), so a new request replaces the listener of one
     * still pending, and the reply goes to the newer listener.
     */
    private OnLoadEmvAttributeListener loadListener;
    /**
     * Set by startEmvProcess and read only when an EmvResultEvent arrives. It is not cleared after
     * a result, so any later result also reaches it.
     */
    private OnEmvProcessListener mOnEmvProcessListener;
    /**
     * setTerminalConfig stores the caller's listener here, while setTlv stores an adapter around
     * its load listener. Only the SetTlvResultEntity handler reads this field.
     */
    private OnSetTerminalConfigListener terminalConfigListener;
    /**
     * Set by onICCardWriteback and read only by the ICCardWriteResultEntity handler.
     */
    private OnCardWritebackListener mOnCardWritebackListener;

    public EmvHandlerImpl(){
        LogUtils.debug("EmvHandlerImpl().");
        // Registering lets the four @Subscribe methods receive replies. The isRegistered check
        // guards against EventBus throwing when the same object is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * 构建AID的TLV数据
     * @param aid AID数据对象 {@link AidEntity}
     * @return String类型AID的TLV数据
     */
    private String buildAidTlv(AidEntity aid) {
        // Appends one TLV per entity field in a fixed order, each converted from bytes to hex, so
        // the order of the appends here is the order in which the fields are sent.
        StringBuilder str = new StringBuilder();
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("9f06", ByteUtils.hexString2ByteArray(aid.getAid()))));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("df01", new byte[]{(byte)aid.getAsi()})));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("9f09", ByteUtils.hexString2ByteArray(aid.getAppVerNum()))));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("df11", ByteUtils.hexString2ByteArray(aid.getTacDefault()))));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("df12", ByteUtils.hexString2ByteArray(aid.getTacOnline()))));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("df13", ByteUtils.hexString2ByteArray(aid.getTacDenial()))));
        // The floor limit becomes four binary bytes: it is cast to int, written in hex and
        // left-padded to eight digits. For example, 5000 gives "1388", then "00001388", which
        // becomes the bytes 00 00 13 88. The threshold under df15 is encoded the same way.
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("9f1b", ByteUtils.hexString2ByteArray(
                                padLeft(Integer.toHexString((int) aid.getFloorLimit()), 8, '0')))));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("df15", ByteUtils.hexString2ByteArray(
                                padLeft(Integer.toHexString((int) aid.getThreshold()), 8, '0')))));
        // The byte cast keeps only the low eight bits of single-byte fields, so a value of 300
        // would be sent as 44. These values must stay within 0 to 255.
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("df16", new byte[]{(byte)aid.getMaxTargetPercent()})));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("df17", new byte[]{(byte)aid.getTargetPercent()})));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("df14", ByteUtils.hexString2ByteArray(aid.getDDOL()))));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("df18", new byte[]{(byte)aid.getOnlinePinCap()})));
        // The four limit amounts are written as twelve decimal digits and then read as hex, so
        // each becomes six bytes of packed digits. For example, 1500 gives "000000001500", which
        // becomes the bytes 00 00 00 00 15 00.
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("9f7b", ByteUtils.hexString2ByteArray(
                                String.format(Locale.ENGLISH, "%012d", aid.getTransLimit())))));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("df21", ByteUtils.hexString2ByteArray(
                                String.format(Locale.ENGLISH, "%012d", aid.getContactlessCvmLimit())))));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("df20", ByteUtils.hexString2ByteArray(
                                String.format(Locale.ENGLISH, "%012d", aid.getContactlessTransLimit())))));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("df19", ByteUtils.hexString2ByteArray(
                                String.format(Locale.ENGLISH, "%012d", aid.getContactlessFloorLimit())))));
        // loadAID is the only caller, and it converts this string straight back into bytes.
        return str.toString().toUpperCase();
    }

    /**
     * 构建CAPK的TLV数据
     * @param capk  CAPK数据对象 {@link CapkEntity }
     * @return String类型CAPK的TLV数据
     */
    private String buildCapkTlv(CapkEntity capk) {
        // Follows the same pattern as buildAidTlv. The index and the hash and algorithm indicators
        // keep only their low eight bits, and the exponent under df04 is appended before the
        // checksum under df03.
        StringBuilder str = new StringBuilder();
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("9f06", ByteUtils.hexString2ByteArray(capk.getRid()))));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("9f22", new byte[]{(byte)capk.getCapkIdx()})));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("df05", ByteUtils.hexString2ByteArray(capk.getExpireDate()))));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("df06", new byte[]{(byte)capk.getHashInd()})));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("df07", new byte[]{(byte)capk.getArithInd()})));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("df02", ByteUtils.hexString2ByteArray(capk.getModulus()))));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("df04", ByteUtils.hexString2ByteArray(capk.getExponent()))));
        str.append(
                ByteUtils.byteArray2HexString(
                        TlvUtils.getTLVData("df03", ByteUtils.hexString2ByteArray(capk.getCheckSum()))));
        return str.toString().toUpperCase();
    }

    /**
     * 将 feedback 的内容封装为自定义格式数据，并且向下位机（POS）发送该数据
     * @param instruction 需要向下位机发送的指令类型
     * @param feedback 需要向下位机发送的业务数据
     */
    private void sendOperateCode(OperateCodeEnum instruction, byte[] feedback, byte[] lable) {
        byte[] content = null;
        // Maps the operation to a leading byte. CLEAN_ALL (0x01) and READ_ALL (0x04) send an empty
        // body and ignore feedback. ADD_ONE (0x02), DELETE_ONE (0x03) and READ_ONE (0x05) carry
        // feedback. loadAID calls this with CMD_SET_AID as the label.
        switch (instruction) {
            case CLEAN_ALL:
                content = new EmvByteUtil((byte)0x01, new byte[]{}).toBytes();
                break;
            case ADD_ONE:
                content = new EmvByteUtil((byte)0x02, feedback).toBytes();
                break;
            case DELETE_ONE:
                content = new EmvByteUtil((byte)0x03, feedback).toBytes();
                break;
            case READ_ALL:
                content = new EmvByteUtil((byte)0x04, new byte[]{}).toBytes();
                break;
            case READ_ONE:
                content = new EmvByteUtil((byte)0x05, feedback).toBytes();
                break;
            default:
                break;
        }
        postMessage(lable, content);
    }

    /**
     * 将 feedback 的内容封装为自定义格式数据，并且向下位机（POS）发送该数据
     * @param instruction 需要向下位机发送的指令类型
     * @param feedback 需要向下位机发送的业务数据
     */
    private void sendEmvOperation(OperateCodeEnum instruction,  byte[] feedback, byte[] lable) {
        byte[] content = null;
        // Produces the same bytes as sendOperateCode but is a separate copy, used by loadPublicKey
        // with CMD_SET_PUBLIC_KEY. A change to one mapping does not reach the other.
        switch (instruction) {
            case CLEAN_ALL:
                content = new EmvByteUtil((byte)0x01, new byte[]{}).toBytes();
                break;
            case ADD_ONE:
                content = new EmvByteUtil((byte)0x02, feedback).toBytes();
                break;
            case DELETE_ONE:
                content = new EmvByteUtil((byte)0x03, feedback).toBytes();
                break;
            case READ_ALL:
                content = new EmvByteUtil((byte)0x04, new byte[]{}).toBytes();
                break;
            case READ_ONE:
                content = new EmvByteUtil((byte)0x05, feedback).toBytes();
                break;
            default:
                break;
        }
        postMessage(lable, content);
    }

    /**
     * 在 feedback 前加上两字节BCD长度，放入到 FrameEvent 对象中，并且发出该事件消息
     * @param feedback 需要向下位机发送的业务数据
     */
    private void sendEmvOperation(byte[] lable, byte[] feedback) {
        // Frames the payload as two length bytes followed by the data. With the BCD encoding the
        // Chinese comment describes, a 123-byte payload starts 01 23. Only the first two length
        // bytes are copied, so the length must fit in four BCD digits. setTerminalConfig and
        // setTlv send through here.
        byte[] pass = new byte[feedback.length + 2];
        byte[] len = ByteUtils.int2BCDByteArray(feedback.length);
        pass[0] = len[0];
        pass[1] = len[1];
        System.arraycopy(feedback,0, pass, 2, feedback.length);
        postMessage(lable, pass);
    }

    /**
     * Uses the same framing as the two-argument sendEmvOperation. getTlv sends through here with
     * CMD_GET_TERMINAL_ATTRIBUTE.
     */
    private void sendPass(byte[]  lable, byte[] feedback){
        byte[] pass = new byte[feedback.length + 2];
        byte[] len = ByteUtils.int2BCDByteArray(feedback.length);
        pass[0] = len[0];
        pass[1] = len[1];
        System.arraycopy(feedback,0, pass, 2, feedback.length);
        postMessage(lable, pass);
    }

    private void postMessage(byte[]  lable, byte[] content){
        // Every outgoing request ends here: the label selects the command and content is its body.
        // Nothing here waits for a reply.
        EventBus.getDefault().post(new FrameEvent(lable,content));
    }

    /**
     * 左边补齐
     * @param str 需要补齐的字符串
     * @param length 字符串长度
     * @param ch 填充字符
     * @return 补齐后的字符串
     */
    private String padLeft(String str, int length, char ch) {
        // A string already at or over the requested length is returned unchanged, not truncated.
        // Null is treated as empty, so padLeft(null, 4, '0') gives "0000".
        if (str != null && str.length() >= length) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str == null ? "" : str);
        while (sb.length() < length) {
            sb.insert(0, ch);
        }
        return sb.toString();
    }

    @Override
    public void getTlv(byte[] Tags, OnLoadEmvAttributeListener l) {
        // The listener is stored before posting so that it is in place when the reply arrives. The
        // reply is an APIResultEntity with instruction GET_TERMINAL_ATTRIBUTE, which goes to
        // onGetTlv.
        this.loadListener = l;
        sendPass(PackageUtils.CMD_GET_TERMINAL_ATTRIBUTE, Tags);

    }

    @Override
    public void loadAID(OperateCodeEnum code, byte[] tags, OnLoadEmvAttributeListener l) {
        // The reply is an APIResultEntity with instruction SET_AID, routed to onUpdateAID.
        this.loadListener = l;
        sendOperateCode(code, tags, PackageUtils.CMD_SET_AID);
    }

    @Override
    public void loadAID(OperateCodeEnum code, AidEntity aidEntity, OnLoadEmvAttributeListener l) {
        // A null entity is reported at once through l as PARAMETER_ERROR, without storing the
        // listener or sending anything. l itself must not be null here.
        if (aidEntity == null){
            l.onUpdateAID(LoadEmvAttributeEnum.PARAMETER_ERROR, null);
            return;
        }
        // Converts the hex TLV string back into bytes and sends them through the byte-array
        // overload, so both paths share one listener and one encoding.
        byte[] tags = ByteUtils.hexString2ByteArray(buildAidTlv(aidEntity));
        loadAID(code, tags, l);
    }

    @Override
    public void loadPublicKey(OperateCodeEnum code, byte[] tags, OnLoadEmvAttributeListener l) {
        // The reply is an APIResultEntity with instruction SET_PUBLIC_KEY, routed to
        // onUpdatePublicKey.
        this.loadListener = l;
        sendEmvOperation(code, tags, PackageUtils.CMD_SET_PUBLIC_KEY);
    }

    @Override
    public void loadPublicKey(OperateCodeEnum code, CapkEntity capkEntity, OnLoadEmvAttributeListener l) {
        // Handles a null entity the same way as loadAID, but reports it through onUpdatePublicKey.
        if (capkEntity == null){
            l.onUpdatePublicKey(LoadEmvAttributeEnum.PARAMETER_ERROR, null);
            return;
        }
        byte[] tags = ByteUtils.hexString2ByteArray(buildCapkTlv(capkEntity));
        loadPublicKey(code, tags, l);
    }

    @Override
    public void startEmvProcess(EmvAttributeEntity emvAttributes, OnEmvProcessListener l) {
        // The outcome of the process arrives later as an EmvResultEvent.
        this.mOnEmvProcessListener = l;
        sendEmvAttributes(emvAttributes);
    }

    @Override
    public void onICCardWriteback(EmvOnlineResultEntity emvOnlineResult, OnCardWritebackListener l) {
        // The outcome arrives later as an ICCardWriteResultEntity.
        this.mOnCardWritebackListener = l;
        sendOnlineResult(emvOnlineResult);

    }

    public void requestIcTrack() {
        // Sends CMD_READ_TRACK with an empty body and stores no listener. No handler in this class
        // takes a reply to it.
        postMessage(PackageUtils.CMD_READ_TRACK, new byte[]{});
    }


    public void requestSendApduEx(int type, byte[] sndBuf, int sndLen, byte[] recvBuf, int recvLen) {
        byte[] command  = PackageUtils.CMD_SEND_APDU;
        // The layout is: a type byte, two BCD length bytes, sndLen bytes of sndBuf, two BCD length
        // bytes, then recvLen bytes of recvBuf. For example, sndLen 5 and recvLen 0 give 1+2+5+2+0
        // = 10 bytes.
        byte[] data = new byte[1 + 2 + sndLen + 2 + recvLen];
        int offset = 0;

        // Only the low eight bits of type are kept.
        data[offset++] = (byte) type;

        byte[] dataLen = ByteUtils.int2BCDByteArray((int) sndLen);
        data[offset++] = dataLen[0];
        data[offset++] = dataLen[1];

        // sndBuf must hold at least sndLen bytes, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(sndBuf, 0x00, data, offset, (int) sndLen);
        offset+=sndLen;

        dataLen = ByteUtils.int2BCDByteArray((int) recvLen);
        data[offset++] = dataLen[0];
        data[offset++] = dataLen[1];

        // recvBuf's first recvLen bytes are copied into the request; the buffer is not filled in
        // by this method.
        System.arraycopy(recvBuf, 0x00, data, offset, (int) recvLen);

        postMessage(command, data);

    }

    @Override
    public void setTerminalConfig(byte[] tag, OnSetTerminalConfigListener l) {
        this.terminalConfigListener = l;
        // The tag bytes are sent as given, behind the two-byte length. The reply arrives as a
        // SetTlvResultEntity and reaches the listener through onResult.
        sendEmvOperation(PackageUtils.CMD_SET_TLV, tag);
    }

    @Override
    public void setTlv(byte[] tag, byte[] value, OnLoadEmvAttributeListener l) {
        this.loadListener = l;
        // The method reference adapts the load listener to OnSetTerminalConfigListener, so a
        // SetTlvResultEntity reply calls l.onSetTlv with the mapped status. A null l clears both
        // fields, and the reply is then dropped.
        this.terminalConfigListener = l == null ? null : l::onSetTlv;
        byte[] command = PackageUtils.CMD_SET_TLV;
        // The value length is a single byte, so the value must not exceed 255 bytes. For example,
        // a 2-byte tag and a 3-byte value give 6 bytes (tag, 03, value), which are framed with two
        // length bytes to make 8 bytes in all.
        byte[] len =  {(byte)value.length};
        byte[] data = new byte[tag.length+len.length+value.length];

        System.arraycopy(tag, 0x00, data, 0x00, tag.length);
        System.arraycopy(len, 0x00, data, tag.length, len.length);
        System.arraycopy(value,0, data, tag.length+len.length, value.length);

        sendEmvOperation(command,data);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ICCardWriteResultEntity iCCardWriteResult){
        LogUtils.debug("onReceive ICCardWriteResult.");
        // A write-back reply that arrives with no stored listener is only logged.
        if (mOnCardWritebackListener != null) {
            mOnCardWritebackListener.onEmvICCardWriteback(iCCardWriteResult);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SetTlvResultEntity resultEntity){
        LogUtils.debug("onReceive ResultEntity.");
        if (resultEntity != null) {
            // States 0, 1 and 3 map to SUCCESS, PARAMETER_ERROR and OTHER_ERROR. Any other state,
            // such as 2, calls nothing, whereas the APIResultEntity handler turns unknown states
            // into OTHER_ERROR. The listener is not cleared afterwards.
            switch (resultEntity.getState()) {
                case 1:
                    if (terminalConfigListener != null) {
                        terminalConfigListener.onResult(LoadEmvAttributeEnum.PARAMETER_ERROR);
                    }
                    break;
                case 0:
                    if (terminalConfigListener != null) {
                        terminalConfigListener.onResult(LoadEmvAttributeEnum.SUCCESS);
                    }
                    break;
                case 3:
                    if (terminalConfigListener != null) {
                        terminalConfigListener.onResult(LoadEmvAttributeEnum.OTHER_ERROR);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 监听 APIResultEntity 事件，当取到数据之后根据不同的指令和状态，触发对应的监听器
     *
     * @param resultEntity 包含状态和数据的回执对象 {@link APIResultEntity}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(APIResultEntity resultEntity) {
        LogUtils.debug("onReceive APIResultEntity");
        if (resultEntity != null) {
            LogUtils.debug("instruction:{}", resultEntity.getInstruction());
            // The instruction picks the callback and the state picks the status. Only state 0
            // passes the reply data; both error cases pass null. Other instructions are ignored.
            switch (resultEntity.getInstruction()) {
                case SET_AID:
                    switch (resultEntity.getState()) {
                        case 1:
                            if (loadListener != null) {
                                loadListener.onUpdateAID(LoadEmvAttributeEnum.PARAMETER_ERROR, null);
                            }
                            break;
                        case 0:
                            if (loadListener != null) {
                                loadListener.onUpdateAID(LoadEmvAttributeEnum.SUCCESS, resultEntity.getData());
                            }
                            break;
                        default:
                            if (loadListener != null) {
                                loadListener.onUpdateAID(LoadEmvAttributeEnum.OTHER_ERROR, null);
                            }
                            break;
                    }
                    break;
                case SET_PUBLIC_KEY:
                    switch (resultEntity.getState()) {
                        case 1:
                            if (loadListener != null) {
                                loadListener.onUpdatePublicKey(LoadEmvAttributeEnum.PARAMETER_ERROR, null);
                            }
                            break;
                        case 0:
                            if (loadListener != null) {
                                loadListener.onUpdatePublicKey(LoadEmvAttributeEnum.SUCCESS, resultEntity.getData());
                            }
                            break;
                        default:
                            if (loadListener != null) {
                                loadListener.onUpdatePublicKey(LoadEmvAttributeEnum.OTHER_ERROR, null);
                            }
                            break;
                    }
                    break;
                case GET_TERMINAL_ATTRIBUTE:
                    switch (resultEntity.getState()) {
                        case 1:
                            if (loadListener != null) {
                                loadListener.onGetTlv(LoadEmvAttributeEnum.PARAMETER_ERROR, null);
                            }
                            break;
                        case 0:
                            if (loadListener != null) {
                                loadListener.onGetTlv(LoadEmvAttributeEnum.SUCCESS, resultEntity.getData());
                            }
                            break;
                        default:
                            if (loadListener != null) {
                                loadListener.onGetTlv(LoadEmvAttributeEnum.OTHER_ERROR, null);
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 向下位机发送EMV流程参数，非接和接触使用不同的指令
     */
    private void sendEmvAttributes(EmvAttributeEntity emvAttr) {
        // isRf chooses the RF start command over the contact one. The TLV is framed with the same
        // two-byte length as sendPass.
        byte[] command = emvAttr.isRf() ? PackageUtils.CMD_START_EMV_RF : PackageUtils.CMD_START_EMV;
        byte[] tlv = emvAttr.getTlv();
        byte[] data = new byte[tlv.length + 2];
        int len = 0;
        byte[] size = ByteUtils.int2BCDByteArray(tlv.length);
        data[len++] = size[0];
        data[len++] = size[1];

        System.arraycopy(tlv, 0, data, len, tlv.length);

        postMessage(command, data);
    }

    /**
     * 向下位机发送卡密IC卡回写数据
     *
     */
    private void sendOnlineResult(EmvOnlineResultEntity onlineResult) {
        byte[] command = PackageUtils.CMD_IC_CARD_WRITE;
        // Uses the same two-byte length framing as sendEmvAttributes, under CMD_IC_CARD_WRITE.
        byte[] tlv = onlineResult.getTLVData();
        byte[] data = new byte[tlv.length + 2];

        int len = 0;
        byte[] size = ByteUtils.int2BCDByteArray(tlv.length);
        data[len++] = size[0];
        data[len++] = size[1];

        System.arraycopy(tlv, 0, data, len, tlv.length);

        postMessage(command, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmvResultEvent event) {
        LogUtils.debug("onReceive EmvResult.");

            // The raw event data is wrapped in an ICCardEntity. If no process listener is stored,
            // the event is only logged.
            if (mOnEmvProcessListener != null) {
                mOnEmvProcessListener.onEmvProcessResult(new ICCardEntity(event.getData()));
            }
    }



}
