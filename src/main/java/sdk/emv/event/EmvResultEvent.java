package sdk.emv.event;

/**
 * The terminal's answer to an EMV process or to its cancellation; canceled tells the two apart.
 */
public class EmvResultEvent {
    private byte[] data;
    private boolean canceled;

    public EmvResultEvent(byte[] data) {
        this.data = data;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public byte[] getData() {
        return data;
    }
}
