// Stand-in for BadgeView (q.rorbin.badgeview, not served by the registry): only the members this app calls.
package q.rorbin.badgeview;

import android.view.View;

/** A number badge drawn over a target view. Sizes are in dp when isDpValue is true, else px. */
public interface Badge {
    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isDpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge stroke(int color, float width, boolean isDpValue);

    Badge bindTarget(View targetView);
}
