package oaf.datahub.protocol;

/**
 * One progress reading of a BLE firmware update, as the OTA engine reports it.
 */
public class OtaProgress {
    private int percent;
    private int speed;
    private int time;

    public OtaProgress(int percent, int speed, int time) {
        this.percent = percent;
        this.speed = speed;
        this.time = time;
    }

    public int getPercent() {
        return percent;
    }

    public int getSpeed() {
        return speed;
    }

    public int getTime() {
        return time;
    }
}
