// Stand-in for XCodeScanner (cn.simonlee.xcodescanner, camera host, not served by the registry):
// only the members this app calls. A TextureView that fits the camera frame to itself.
package cn.simonlee.xcodescanner.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

public class AdjustTextureView extends TextureView {

    public AdjustTextureView(Context context) {
        super(context);
    }

    public AdjustTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rotates the frame by frameDegree and scales it to cover the view without distortion,
     * centred (the parts that stick out are cut off).
     */
    public void setImageFrameMatrix(int frameWidth, int frameHeight, int frameDegree) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0 || frameWidth == 0 || frameHeight == 0) {
            return;
        }
        boolean swap = frameDegree % 180 != 0;
        float shownWidth = swap ? frameHeight : frameWidth;
        float shownHeight = swap ? frameWidth : frameHeight;
        float scale = Math.max(viewWidth / shownWidth, viewHeight / shownHeight);
        Matrix matrix = new Matrix();
        // The texture is stretched to the view by default; size it to the scaled frame, then rotate.
        matrix.setScale(frameWidth * scale / viewWidth, frameHeight * scale / viewHeight, viewWidth / 2f, viewHeight / 2f);
        matrix.postRotate(frameDegree, viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
    }
}
