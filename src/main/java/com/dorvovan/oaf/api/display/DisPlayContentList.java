package com.dorvovan.oaf.api.display;

import java.util.List;

/**
 * Lines shown together, and the seconds they stay on screen.
 */
public class DisPlayContentList {
    private int timeout;
    private List<DisplayContentEntity> contents;

    public DisPlayContentList(int timeout, List<DisplayContentEntity> contents) {
        this.timeout = timeout;
        this.contents = contents;
    }

    public int getTimeout() {
        return timeout;
    }

    public List<DisplayContentEntity> getContents() {
        return contents;
    }
}
