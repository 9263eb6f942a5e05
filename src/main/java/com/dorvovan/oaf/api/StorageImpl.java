/*
 * Reads, writes and deletes numbered records on the device by posting protocol frames on the
 * default EventBus, and reports the typed results to one shared listener. Every request method
 * replaces that listener, so the most recent caller receives the next result of any kind. Deleting
 * a single record is sent as a write of an empty record. The deleting flag, set by deleteOneRecord
 * and cleared by writeRecord, tells the write-result subscriber whether to report a write outcome
 * or a delete outcome. Deleting all records uses its own command and result event.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.api.storage.DeleteRecordEntity;
import com.dorvovan.oaf.api.storage.DeleteRecordResultEnum;
import com.dorvovan.oaf.api.storage.OnStorageListener;
import com.dorvovan.oaf.api.storage.ResultRecordEntity;
import com.dorvovan.oaf.api.storage.Storage;
import com.dorvovan.oaf.api.storage.WriteRecordEntity;
import com.dorvovan.oaf.api.storage.WriteRecordResultEnum;

import oaf.datahub.protocol.FrameEvent;
import oaf.datahub.protocol.PackageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StorageImpl implements Storage {
    /**
     * Shared by all operations. Each request overwrites it before posting.
     */
    private OnStorageListener listener = null;
    /**
     * Caps how many index bytes go into the 16-byte index field. Since the index is always a
     * single byte, the copy is always one byte.
     */
    private final int recordLength = 16;
    private final int readAction = 0x01;
    private final int writeAction = 0x02;
    /**
     * The single byte sent as the delete-all payload.
     */
    private final int deleteAction = 0x01;
    /**
     * Stays true after a single delete until the next writeRecord. Until then, write results are
     * reported as delete results.
     */
    private boolean deleting = false;

    public StorageImpl() {
        LogUtils.debug("StorageImpl().");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void postProtocolEvent(byte[] cmd1, byte[] cmd2) {
        EventBus.getDefault().post(new FrameEvent(cmd1, cmd2));
    }

    @Override
    public void readRecord(int index, OnStorageListener l) {
        listener = l;
        byte[] cmd1 = PackageUtils.CMD_READ_RECORD;
        byte[] data1 = new byte[16];
        // The index is truncated to one byte, so 300 is sent as 44. The remaining 15 bytes of the
        // field stay zero.
        byte[] indexByte = new byte[]{(byte) index};
        System.arraycopy(indexByte, 0, data1, 0, Math.min(recordLength, indexByte.length));
        // The 17-byte payload is action byte 4 followed by the 16-byte index field.
        byte[] cmd2 = new byte[1 + data1.length];
        cmd2[0] = 4;
        System.arraycopy(data1, 0, cmd2, 1, data1.length);
        postProtocolEvent(cmd1, cmd2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultRecordEntity rWrapper) {
        LogUtils.debug( "onReceive ResultRecord result");
        if (listener != null) {
            // Passes the record through unchanged to whichever listener the most recent request
            // stored.
            listener.onReadRecordResult(rWrapper.getRecord());
        }
    }

    @Override
    public void writeRecord(int index, byte[] str, OnStorageListener l) {
        listener = l;
        // Cleared so the coming write result is reported through onWriteRecordResult.
        deleting = false;
        byte[] cmd1 = PackageUtils.CMD_WRITE_RECORD;
        byte[] data1 = new byte[16];
        byte[] data2 = new byte[str.length];
        byte[] indexByte = new byte[]{(byte) index};
        System.arraycopy(indexByte, 0, data1, 0, Math.min(recordLength, indexByte.length));
        byte[] h = ByteUtils.int2BCDByteArray(str.length);
        System.arraycopy(str, 0, data2, 0, str.length);
        // action + 16-byte index + BCD length + data
        byte[] cmd2 = new byte[1 + data1.length + 2 + data2.length];
        // The write action byte is 1. The delete-one path uses the same value.
        cmd2[0] = 1;
        System.arraycopy(data1, 0, cmd2, 1, data1.length);
        cmd2[1 + data1.length] = h[0];
        cmd2[1 + data1.length + 1] = h[1];
        System.arraycopy(data2, 0, cmd2, 1 + data1.length + 2, data2.length);
        postProtocolEvent(cmd1, cmd2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WriteRecordEntity wWrapper) {
        LogUtils.debug("onReceive ResultRecord result");
        // States 0 to 3 map to SUCCESS, SPACE_NOT_ENOUGH, RECORD_OUTOF_LENGTH and OTHER_ERROR.
        // Other values give no callback.
        if (!deleting) {
            switch (wWrapper.getState()) {
                case 0:
                    if (listener != null) {
                        listener.onWriteRecordResult(WriteRecordResultEnum.SUCCESS);
                    }
                    break;
                case 1:
                    if (listener != null) {
                        listener.onWriteRecordResult(WriteRecordResultEnum.SPACE_NOT_ENOUGH);
                    }
                    break;
                case 2:
                    if (listener != null) {
                        listener.onWriteRecordResult(WriteRecordResultEnum.RECORD_OUTOF_LENGTH);
                    }
                    break;
                case 3:
                    if (listener != null) {
                        listener.onWriteRecordResult(WriteRecordResultEnum.OTHER_ERROR);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // In delete mode only state 0 counts as success. Every other state is reported as
            // OTHER_ERROR.
            if (wWrapper.getState() == 0 && listener != null) {
                listener.onDeleteRecordResult(DeleteRecordResultEnum.SUCCESS);
            } else if (listener != null) {
                listener.onDeleteRecordResult(DeleteRecordResultEnum.OTHER_ERROR);
            }
        }

    }

    @Override
    public void deleteAllRecord(OnStorageListener l) {
        listener = l;
        // Leaves the deleting flag as it is, since its result comes back as a DeleteRecordEntity
        // rather than a write result.
        postProtocolEvent(PackageUtils.CMD_DELETE_RECORD, new byte[]{deleteAction});
    }

    @Override
    public void deleteOneRecord(int index, OnStorageListener l) {
        listener = l;
        // Set before posting so the write result that comes back is reported as a delete.
        deleting = true;
        // deleting is a write of an empty record
        byte[] cmd1 = PackageUtils.CMD_WRITE_RECORD;
        byte[] data2 = new byte[0];
        // The 19-byte frame holds action 1, the one-byte index at offset 1 with zeros through
        // offset 16, and the two BCD length bytes for 0 at offsets 17 and 18. The final copy moves
        // nothing.
        byte[] cmd2 = new byte[data2.length + 1 + 16 + 2];
        cmd2[0] = 1;
        byte[] indexByte = new byte[]{(byte) index};
        System.arraycopy(indexByte, 0, cmd2, 1, Math.min(recordLength, indexByte.length));
        byte[] h = ByteUtils.int2BCDByteArray(data2.length);
        cmd2[17] = h[0];
        cmd2[18] = h[1];
        System.arraycopy(data2, 0, cmd2, 19, data2.length);
        postProtocolEvent(cmd1, cmd2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteRecordEntity dWrapper) {
        LogUtils.debug("onReceive deRecordResult");
        // Only state 0 counts as success. Any other state is reported as OTHER_ERROR.
        if (dWrapper.getState() == 0 && listener != null) {
            listener.onDeleteRecordResult(DeleteRecordResultEnum.SUCCESS);
        } else if (listener != null) {
            listener.onDeleteRecordResult(DeleteRecordResultEnum.OTHER_ERROR);
        }
    }
}
