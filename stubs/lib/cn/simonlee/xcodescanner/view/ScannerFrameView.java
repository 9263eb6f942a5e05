// Stand-in for XCodeScanner (cn.simonlee.xcodescanner, camera host, not served by the registry):
// only the members this app uses. The view marking the scan area: a plain border with corner marks;
// its bounds are the area handed to the scanner.
package cn.simonlee.xcodescanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ScannerFrameView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScannerFrameView(Context context) {
        this(context, null);
    }

    public ScannerFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float corner = Math.min(w, h) / 8f;
        paint.setStrokeWidth(2f);
        canvas.drawRect(1f, 1f, w - 1f, h - 1f, paint);
        paint.setStrokeWidth(8f);
        canvas.drawLine(0, 0, corner, 0, paint);
        canvas.drawLine(0, 0, 0, corner, paint);
        canvas.drawLine(w, 0, w - corner, 0, paint);
        canvas.drawLine(w, 0, w, corner, paint);
        canvas.drawLine(0, h, corner, h, paint);
        canvas.drawLine(0, h, 0, h - corner, paint);
        canvas.drawLine(w, h, w - corner, h, paint);
        canvas.drawLine(w, h, w, h - corner, paint);
    }
}
