package com.dorvovan.oaf.api.terminal;

/**
 * Progress of a firmware update in percent; state 0 while it goes well, 1 after a failure.
 */
public class UpdateProgressEntity {
    private int state;
    private double progress;

    public void setState(int state) {
        this.state = state;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public double getProgress() {
        return progress;
    }
}
