// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served by the registry): only the members this app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays the activity out under a transparent status bar, optionally with dark status bar icons,
 * and pads a title view down by the status bar height so it stays visible.
 */
public class ImmersionBar {

    private final Activity activity;
    private boolean darkFont;
    private float darkAlpha;
    private View titleBar;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Dark status bar icons; where the system can't draw them, the bar is darkened by alpha. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        this.darkFont = isDarkFont;
        this.darkAlpha = statusAlpha;
        return this;
    }

    /** The view padded down by the status bar height when init() runs. */
    public ImmersionBar titleBar(View view) {
        this.titleBar = view;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int color = Color.TRANSPARENT;
        if (darkFont) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                color = Color.argb(Math.round(darkAlpha * 255), 0, 0, 0);
            }
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
        if (titleBar != null) {
            setTitleBar(activity, titleBar);
        }
    }

    /** Adds the status bar height to the view's top padding (and to a fixed height). */
    public static void setTitleBar(Activity activity, View view) {
        if (view == null) {
            return;
        }
        int statusBarHeight = 0;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(id);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
