/*
 * Describes a connection as an address, a connection type, a secure flag and a machine model. Both
 * constructors derive the boolean flag and the machine from each other, so both values can be read
 * whichever constructor was used.
 */
package org.fenvivio;

public class ConnectEvent {
    private String address;

    private Event.ConnectType connectType;
    private boolean secure;
    private boolean flag;

    private Event.ConnectMachine machine;

    /**
     * Maps the flag to a machine: true gives K100 and false gives K200, so this constructor can
     * never produce K100P.
     */
    @Deprecated
    public ConnectEvent(String address,Event.ConnectType connectType, boolean secure, boolean flag) {
        this.address = address;
        this.connectType = connectType;
        this.secure = secure;
        this.flag = flag;

        if (flag){
            machine=Event.ConnectMachine.K100;
        }else {
            machine=Event.ConnectMachine.K200;
        }
    }

    public Event.ConnectMachine getMachine() {
        return machine;
    }

    public String getAddress() {
        return address;
    }

    public Event.ConnectType getConnectType() {
        return connectType;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * Derives the flag from the machine: K100 and K100P give true, and any other value, null
     * included, gives false.
     */
    public ConnectEvent(String address, Event.ConnectType connectType, boolean secure, Event.ConnectMachine machine) {
        this.address = address;
        this.connectType = connectType;
        this.secure = secure;
        this.machine = machine;

        if (machine == Event.ConnectMachine.K100 || machine==Event.ConnectMachine.K100P){
            flag=true;
        }else {
            flag=false;
        }
    }
}
