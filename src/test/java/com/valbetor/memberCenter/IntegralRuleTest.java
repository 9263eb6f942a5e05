/*
 * Opens the points rule screen from the menu, checks it shows the rule the server holds, edits
 * three fields and saves. The screen is then rebuilt to confirm the new values are read back.
 * Before editing, the server's rule gives 100 for etPerConsume and 10 for etCardDonate. After the
 * save, the first rule in MemberHarness.server().rules must hold 50, 3 and 30 in the edited
 * fields, while rechargeRule's amountQuantity stays at 100.
 */
package com.valbetor.memberCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.method.NumberKeyListener;
import android.widget.EditText;

import com.valbetor.memberCenter.ui.activity.IntegralRuleActivity;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.MemberState;

/** The points rule from the function menu: shown as the server holds it, saved as edited. */
@RunWith(RobolectricTestRunner.class)
public class IntegralRuleTest {

    @Test
    public void editsThePointsRule() throws Exception {
        Activity menu = AppHarness.logInToMenu();
        Activity rule = AppHarness.openMenu(menu, R.string.menuPointRule);
        EditText perConsume = rule.findViewById(R.id.etPerConsume);
        // Waits for the loaded rule to fill the field before reading or changing anything.
        assertTrue(AppHarness.waitFor(() -> "100".equals(perConsume.getText().toString()), 10000));
        assertEquals("10", text(rule, R.id.etCardDonate));
        assertTrue(AppHarness.shows(rule.findViewById(R.id.headerBar), rule.getString(R.string.integral_rules)));
        // The fields take digits only: a typed "12.5" reaches the field as "125".
        assertEquals("125", ((NumberKeyListener) perConsume.getKeyListener())
                .filter("12.5", 0, 4, new SpannableStringBuilder(), 0, 0).toString());

        perConsume.setText("50");
        ((EditText) rule.findViewById(R.id.etConsumeIntegral)).setText("3");
        ((EditText) rule.findViewById(R.id.etCardDonate)).setText("30");
        // Saving sends all three edited fields together.
        rule.findViewById(R.id.btSave).performClick();
        assertTrue(AppHarness.waitFor(rule::isFinishing, 10000));
        assertEquals(rule.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        MemberState.Rule saved = MemberHarness.server().rules.get(0);
        assertEquals(50, saved.consumeRule.amountQuantity);
        assertEquals(3, saved.consumeRule.giftIntegral);
        assertEquals(30, saved.cardGift);
        // The recharge rule was not edited, so its amount must still be 100.
        assertEquals(100, saved.rechargeRule.amountQuantity);

        // A new instance is built directly, so its fields come from a fresh load of the saved
        // rule.
        Activity again = Robolectric.buildActivity(IntegralRuleActivity.class).setup().get();
        assertTrue(AppHarness.waitFor(() -> "50".equals(text(again, R.id.etPerConsume)), 10000));
        assertEquals("3", text(again, R.id.etConsumeIntegral));
    }

    /**
     * Reads an EditText's current text as a String.
     */
    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }
}
