/*
 * Keeps process-wide connection and terminal state in an eagerly created singleton. Loading the
 * class registers that instance on the default EventBus. From then on, ConnectEvent, DeviceInfo2,
 * SpiEvent and ErrorEvent posts update the connection type, machine, device name and connected
 * flag; the other fields change only through setters. All fields are plain, non-volatile values
 * with no locking.
 */
package org.fenvivio;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConnectionState {

    private static ConnectionState instance = new ConnectionState();
    private String plainCardNumber = "";
    private String machineCode = "";
    /**
     * These defaults hold until a ConnectEvent or setConnectMachine replaces them.
     */
    private Event.ConnectMachine connectMachine = Event.ConnectMachine.K100;
    private Event.ConnectType connectType = Event.ConnectType.UNKNOWN;
    private String deviceName;
    private String appVersion;
    private String firmwareVersion;
    private int firmwareDownType;

    private int firmwareDownSize;
    private boolean connected;
    private boolean encryptCardNumber = false;
    /**
     * Starts at 2, and within this class only getTimeout reads it.
     */
    private int timeout = 2;
    private boolean authorized;
    private ConnectionState() {

    }

    static {
        // Runs after instance is assigned, because that declaration comes first in the class, so
        // registration never sees null; moving this block above the field would break that.
        initEventBus();
    }

    private static void initEventBus() {
        // The isRegistered check keeps the same instance from being registered twice.
        if (!EventBus.getDefault().isRegistered(instance)) {
            EventBus.getDefault().register(instance);
        }
    }


    public static ConnectionState getInstance() {
        return instance;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPlainCardNumber() {
        return plainCardNumber;
    }

    public Event.ConnectMachine getConnectMachine() {
        return connectMachine;
    }

    public int getTimeout() {
        return timeout;
    }
    public int getFirmwareDownSize() {
        return firmwareDownSize;
    }

    public int getFirmwareDownType() {
        return firmwareDownType;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public boolean isConnected() {
        return connected;
    }
    public boolean isEncryptCardNumber() {
        return encryptCardNumber;
    }

    /**
     * Lower-cases firmwareVersion and returns true if it contains any of four markers; null or
     * empty gives false. Example: "Build-VA0.2" becomes "build-va0.2", which contains "va0".
     */
    public boolean isSeparateUpdate() {
        if (!TextUtils.isEmpty(firmwareVersion)) {
            return firmwareVersion.toLowerCase().contains("v9f") || firmwareVersion.toLowerCase().contains("va0") || firmwareVersion.toLowerCase().contains("va7") || firmwareVersion.toLowerCase().contains("v9b");
        }
        return false;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    /**
     * After this call, no subscribed event updates the state again. Nothing in this class
     * registers the instance afresh, since initEventBus runs only from the static initializer.
     */
    public void unregister() {
        if (EventBus.getDefault().isRegistered(instance)) {
            EventBus.getDefault().unregister(instance);
        }
    }
    /**
     * Always replaces the type and the machine, but takes the address as deviceName only for BLE
     * and SPP; other types keep the previous name, and connected is not touched. A null type
     * throws NullPointerException at the switch after both fields are set.
     */
    @Subscribe
    public void onEvent(ConnectEvent event) {
        connectType= event.getConnectType();
        connectMachine=event.getMachine();
        switch (connectType){
            case BLE:
            case SPP:
                deviceName=event.getAddress();
                break;
            default:
                break;
        }

    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPlainCardNumber(String plainCardNumber) {
        this.plainCardNumber = plainCardNumber;
    }

    public void setFirmwareDownSize(int firmwareDownSize) {
        this.firmwareDownSize = firmwareDownSize;
    }

    public void setFirmwareDownType(int firmwareDownType) {
        this.firmwareDownType = firmwareDownType;
    }

    public void setConnectMachine(Event.ConnectMachine connectMachine) {
        this.connectMachine = connectMachine;
    }

    public void onStatus(int status) {

    }

    public void onError(int error) {

    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public void setEncryptCardNumber(boolean encryptCardNumber) {
        this.encryptCardNumber = encryptCardNumber;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }



    /**
     * Takes deviceName from the event's address, not its name, and marks the connection as up.
     */
    @Subscribe
    public void onEvent(DeviceInfo2 event) {
        deviceName = event.getAddress();
        event.getName();
        connected = true;
    }


    /**
     * Marks the connection as up over SPI; the machine and device name keep their values.
     */
    @Subscribe
    public void onEvent(SpiEvent event) {
        connected = true;
        connectType = Event.ConnectType.SPI;
    }

    /**
     * Clears connected only; the type, machine and device name keep their last values.
     */
    @Subscribe
    public void onEvent(ErrorEvent event) {
        connected = false;
    }


}
