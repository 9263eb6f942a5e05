// Stand-in for TakePhoto 4.1 (org.devio.takephoto, not served by the registry): only the model
// members this app uses. A taken or picked photo: its original file and its compressed copy.
package org.devio.takephoto.model;

import java.io.Serializable;

public class TImage implements Serializable {

    private String originalPath;
    private String compressPath;

    public static TImage of(String originalPath) {
        TImage image = new TImage();
        image.originalPath = originalPath;
        return image;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
