package com.dorvovan.oaf.api.iccard;

/**
 * Track data read from an IC card, as hex text. Anything but a non-empty, even-length hex string
 * is refused with IllegalArgumentException.
 */
public class IcTrackInfoEntity {
    private String trackData;

    public IcTrackInfoEntity(String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0 || !hex.matches("[0-9A-Fa-f]+")) {
            throw new IllegalArgumentException("bad track data");
        }
        this.trackData = hex;
    }
}
