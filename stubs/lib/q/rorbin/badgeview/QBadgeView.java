// Stand-in for BadgeView (q.rorbin.badgeview, not served by the registry): only the members this app calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A red pill with a white number (over 99 shows "99+", 0 shows nothing), placed on the target
 * view's bounds by gravity and offsets. bindTarget puts this view in the overlay of the target's
 * parent, so the parent's own layout is left as it is; hiding this view hides the badge.
 */
public class QBadgeView extends View implements Badge {

    private int badgeNumber;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private float padding;
    private float strokeWidth;
    private int strokeColor;
    private View target;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final View.OnLayoutChangeListener targetLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            layoutOverParent();
        }
    };

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE84E40);
        strokePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(11));
        padding = dp(5);
        offsetX = dp(1);
        offsetY = dp(1);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float size(float value, boolean isDpValue) {
        return isDpValue ? dp(value) : value;
    }

    /**
     * A negative number is drawn here as its digits with a minus sign, as in "-1". BadgeView
     * instead draws a plain dot with no text for any number below zero.
     */
    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.badgeGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = size(offsetX, isDpValue);
        this.offsetY = size(offsetY, isDpValue);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        textPaint.setTextSize(size(size, isDpValue));
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = size(padding, isDpValue);
        invalidate();
        return this;
    }

    @Override
    public Badge stroke(int color, float width, boolean isDpValue) {
        this.strokeColor = color;
        this.strokeWidth = size(width, isDpValue);
        invalidate();
        return this;
    }

    /**
     * BadgeView takes the target out of its parent and puts it, with the badge, into a new
     * container at the target's place. This stub never changes the parent's children.
     */
    @Override
    public Badge bindTarget(View targetView) {
        if (targetView != target) {
            if (target != null) {
                target.removeOnLayoutChangeListener(targetLayoutListener);
            }
            target = targetView;
            ((ViewGroup) targetView.getParent()).getOverlay().add(this);
            targetView.addOnLayoutChangeListener(targetLayoutListener);
            layoutOverParent();
        }
        invalidate();
        return this;
    }

    private void layoutOverParent() {
        View parent = (View) target.getParent();
        layout(0, 0, parent.getWidth(), parent.getHeight());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (target == null || badgeNumber == 0) {
            return;
        }
        String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float height = fm.descent - fm.ascent + 2 * padding;
        float width = Math.max(height, textPaint.measureText(text) + 2 * padding);
        Rect targetRect = new Rect(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        Rect out = new Rect();
        Gravity.apply(badgeGravity, Math.round(width), Math.round(height), targetRect,
                Math.round(offsetX), Math.round(offsetY), out, getLayoutDirection());
        RectF badge = new RectF(out);
        float radius = badge.height() / 2;
        canvas.drawRoundRect(badge, radius, radius, backgroundPaint);
        if (strokeWidth > 0) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawRoundRect(badge, radius, radius, strokePaint);
        }
        canvas.drawText(text, badge.centerX(), badge.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
