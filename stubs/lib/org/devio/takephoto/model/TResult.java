// Stand-in for TakePhoto 4.1 (org.devio.takephoto, not served by the registry): only the model
// members this app uses. The outcome of a take/pick: the chosen images.
package org.devio.takephoto.model;

import java.util.ArrayList;
import java.util.List;

public class TResult {

    private final ArrayList<TImage> images;

    public static TResult of(TImage image) {
        ArrayList<TImage> images = new ArrayList<>();
        images.add(image);
        return new TResult(images);
    }

    public TResult(List<TImage> images) {
        this.images = new ArrayList<>(images);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    /** The first image, or null when there is none. */
    public TImage getImage() {
        return images.isEmpty() ? null : images.get(0);
    }
}
