/*
 * Drives the payment-function application from Mine through OpenPayFunActivity over three visits.
 * The first visit fills pay ways, bank, branch, account name and one ID photo, then leaves; the
 * second checks the draft came back, adds the other photos and commits twice, refused locally with
 * 9 digits, accepted with 13. The stored application is then checked field by field, and the test
 * rejects only the account in the server state. The resubmission must keep the branch. Helpers
 * build each screen from the intent the app started and wait on dialogs and toasts, since lists
 * and uploads finish later.
 */
package com.valbetor.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valbetor.baselibrary.widgets.RegisterMsgView;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;
import com.valbetor.usercenter.ui.activity.ChooseBankActivity;
import com.valbetor.usercenter.ui.activity.OpenPayFunActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.StandInServer;
import standin.UserState;

/**
 * From "Mine", apply for payment functions as a personal merchant: pay ways, ID card photos and
 * passbook picked from the gallery and uploaded, bank and branch, account; the draft is kept when
 * the form is left; a 9-digit account is refused on commit; the application then shows per channel.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenPayFunTest {

    @Test
    public void applyAsPersonalMerchant() throws Exception {
        UserCentreFlow.logIn("1001", "123456");
        Activity mine = UserCentreFlow.openMenu(R.string.menuMy);
        // Mine shows the application state in this row; 未申請 is the state expected before any
        // application exists.
        assertTrue(AppHarness.waitFor(() -> UserCentreTexts.of(mine.findViewById(R.id.mmvProcess)).contains("未申請"), 10000));

        // First visit: fill part of the form and leave it.
        ActivityController<OpenPayFunActivity> first = openForm(mine);
        OpenPayFunActivity form = first.get();
        // The personal type chosen here is restored with the draft, hides the company code field,
        // and is later stored as individualBusiness "1".
        form.findViewById(R.id.rbPersonal).performClick();
        choosePayWays(form, "信用卡", "LINE Pay");
        // The chosen pay-way names are shown joined by a comma with no space.
        assertEquals("信用卡,LINE Pay", text(form, R.id.tvPayWays));
        chooseBank(form, "富邦", "台北富邦銀行");
        form.findViewById(R.id.rmvWithDrawBranch).performClick();
        // The branch list opens as a dialog after a server reply, so the test waits for that
        // dialog before clicking a row.
        assertTrue(AppHarness.waitFor(() -> dialogWith(R.id.rvBankBranchs) != null, 10000));
        ManageStaffTest.clickRow(dialogWith(R.id.rvBankBranchs).getWindow().getDecorView(), R.id.rvBankBranchs, "總行");
        // The branch field shows the bank name and branch name joined by a space; the same text is
        // later stored as stlCnapsName.
        assertEquals("台北富邦銀行 總行", rmv(form, R.id.rmvWithDrawBranch).getBelowValue());
        rmv(form, R.id.rmvWithDrawAccountName).setBelowEtValue("王小明");
        // Only the front ID photo is picked on this visit, so the draft must also keep an uploaded
        // image.
        String front = pickPhoto(form, R.id.llIdCardPositive, "02");
        // Leaving by back and then destroying the activity makes the next visit a new instance, so
        // whatever it shows came from the saved draft.
        form.onBackPressed();
        first.pause().stop().destroy();

        // Second visit: the draft comes back.
        OpenPayFunActivity again = openForm(mine).get();
        assertTrue(((RadioButton) again.findViewById(R.id.rbPersonal)).isChecked());
        assertEquals(View.GONE, again.findViewById(R.id.rmvCompanyCode).getVisibility());
        assertEquals("信用卡,LINE Pay", text(again, R.id.tvPayWays));
        assertEquals("台北富邦銀行", rmv(again, R.id.rmvWithDrawBank).getBelowValue());
        assertEquals("台北富邦銀行 總行", rmv(again, R.id.rmvWithDrawBranch).getBelowValue());
        assertEquals("王小明", rmv(again, R.id.rmvWithDrawAccountName).getBelowValue());
        // The front photo preview is visible again, showing the draft kept the uploaded front
        // image.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ivIdFrontImg).getVisibility());

        String back = pickPhoto(again, R.id.llIdCardNegative, "03");
        String passbook = pickPhoto(again, R.id.llBankBook, "01");

        // The account must have 10 to 14 digits: 9 is refused before anything is sent.
        rmv(again, R.id.rmvWithDrawAccount).setBelowEtValue("123456789");
        // The 9-digit account is checked on the device: the toast appears and no request to the
        // apply endpoint reaches the server.
        again.findViewById(R.id.btCommit).performClick();
        assertEquals(again.getString(R.string.bank_account_too_long), ShadowToast.getTextOfLatestToast());
        assertFalse(StandInServer.requests().stream().anyMatch(r -> r.path.endsWith("/rest/member/payment/apply")));

        // Thirteen digits lies within the 10 to 14 range, so this commit goes through.
        rmv(again, R.id.rmvWithDrawAccount).setBelowEtValue("1234567890123");
        again.findViewById(R.id.btCommit).performClick();
        Activity done = AppHarness.next(10000);
        assertNotNull("commit opened nothing", done);
        assertEquals("CommitPayFunSuccessActivity", done.getClass().getSimpleName());
        // One channel row per chosen pay way, so two here, each shown with its review state.
        assertTrue(AppHarness.waitFor(() -> ManageStaffTest.rows(done, R.id.rvChannel) == 2, 10000));
        String channels = UserCentreTexts.of(done.findViewById(R.id.rvChannel));
        assertTrue(channels, channels.contains("信用卡 審核中") && channels.contains("LINE Pay 審核中"));

        synchronized (StandInServer.lock()) {
            UserState us = StandInServer.state().module("user", UserState.class);
            // The server keeps the application under key B001 in the user module; each field
            // checked below is what the form sent.
            JsonObject app = us.applications.getAsJsonObject("B001");
            assertEquals("1", app.get("individualBusiness").getAsString());
            assertEquals("all", app.get("applyType").getAsString());
            // Pay ways are sent as codes in a JSON array, not as the names shown in the form, in
            // the same order they were chosen.
            assertEquals("[\"creditCard\",\"linePay\"]", app.get("paymentType").toString());
            // The photo fields hold the ids pickPhoto got back from each upload, so every image is
            // tied to its own field.
            assertEquals(front, app.get("idCardFrontPic").getAsString());
            assertEquals(back, app.get("idCardBackPic").getAsString());
            assertEquals(passbook, app.get("passbook").getAsString());
            // The bank and branch go out as the codes carried by the picked rows, not as their
            // display names.
            assertEquals("012", app.get("stlBank").getAsString());
            assertEquals("0120012", app.get("stlCnaps").getAsString());
            assertEquals("1234567890123", app.get("stlAcc").getAsString());
            assertEquals("王小明", app.get("stlName").getAsString());
            assertEquals("審核中", us.paymentStatus.getAsJsonObject("B001").get("paymentApplyStatusDesc").getAsString());
        }
        // A successful commit also finishes the form.
        assertTrue(again.isFinishing());

        // Refused on the account alone: the reapplication sends the stored bank and branch again.
        synchronized (StandInServer.lock()) {
            // The server state is edited directly under its lock. Every reject field is blank
            // except stlAcc, and the status becomes "4" with the text 未通過, so the app sees a
            // refusal on the account alone.
            UserState us = StandInServer.state().module("user", UserState.class);
            JsonObject reasons = new JsonObject();
            // Each listed field gets an empty reason first; stlAcc is then overwritten with a real
            // one.
            for (String field : ("applyType registerCertificateReject stlName stlAcc taxDeclaration paymentTypeReject umeStoreUrl bizLic "
                    + "idCardFrontPic stlCnapsName braId stlBankName braName passbook taxNo idCardBackPic").split(" ")) reasons.addProperty(field, "");
            reasons.addProperty("stlAcc", "帳號有誤");
            us.applications.getAsJsonObject("B001").add("rejectReason", reasons);
            us.paymentStatus.getAsJsonObject("B001").addProperty("paymentApplyStatus", "4");
            us.paymentStatus.getAsJsonObject("B001").addProperty("paymentApplyStatusDesc", "未通過");
        }
        // Mine is reopened so it fetches the status again and shows 未通過.
        Activity mineAgain = UserCentreFlow.reopen(mine);
        assertTrue(AppHarness.waitFor(() -> UserCentreTexts.of(mineAgain.findViewById(R.id.mmvProcess)).contains("未通過"), 10000));
        OpenPayFunActivity reapply = openForm(mineAgain).get();
        // On reapplying, the form is filled from the server's stored application, which arrives
        // later, so the old account number is awaited before it is edited.
        assertTrue(AppHarness.waitFor(() -> "1234567890123".equals(rmv(reapply, R.id.rmvWithDrawAccount).getBelowValue()), 10000));
        rmv(reapply, R.id.rmvWithDrawAccount).setBelowEtValue("1234567890124");
        reapply.findViewById(R.id.btCommit).performClick();
        // The resubmission is awaited by polling the stored stlAcc until it holds the new number.
        assertTrue(AppHarness.waitFor(() -> {
            synchronized (StandInServer.lock()) {
                JsonObject app = StandInServer.state().module("user", UserState.class).applications.getAsJsonObject("B001");
                return "1234567890124".equals(app.get("stlAcc").getAsString());
            }
        }, 10000));
        synchronized (StandInServer.lock()) {
            JsonObject app = StandInServer.state().module("user", UserState.class).applications.getAsJsonObject("B001");
            // The bank branch was never touched on this visit, so these values show the form
            // resent what it had loaded.
            assertEquals("0120012", app.get("stlCnaps").getAsString());
            assertEquals("台北富邦銀行 總行", app.get("stlCnapsName").getAsString());
        }
    }

    /** Taps the application row on "Mine" and brings up the form it opens. */
    private static ActivityController<OpenPayFunActivity> openForm(Activity mine) {
        // The tap only starts an activity that the test environment does not run; the started
        // intent is read back, and the form is built from it, so its extras reach the form.
        AppHarness.tap(mine.findViewById(R.id.mmvProcess));
        Intent intent = AppHarness.nextIntent(5000);
        assertNotNull("the row opened nothing", intent);
        assertEquals(OpenPayFunActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so the returned
        // form is on screen.
        return Robolectric.buildActivity(OpenPayFunActivity.class, intent).setup();
    }

    /**
     * Opens the pay-way dialog, clicks each row whose text matches a given name, then taps confirm
     * to hand the selection to the form.
     */
    private static void choosePayWays(Activity form, String... names) {
        // The list arrives from the server; until then the row only asks for it again.
        assertTrue(AppHarness.waitFor(() -> {
            // The row is tapped again only while no such dialog is showing, so a second dialog is
            // not stacked over the first.
            if (dialogWith(R.id.rvPayWay) == null) AppHarness.tap(form.findViewById(R.id.rmvPayType));
            return dialogWith(R.id.rvPayWay) != null;
        }, 10000));
        Dialog dialog = dialogWith(R.id.rvPayWay);
        for (String name : names) ManageStaffTest.clickRow(dialog.getWindow().getDecorView(), R.id.rvPayWay, name);
        AppHarness.tap(dialog.findViewById(R.id.btConfirm));
    }

    /**
     * Opens the bank picker and expects three banks. Typing the search term narrows them to one,
     * and clicking the named row sets the picker's result. The test then passes that result to the
     * form, since the two activities were built separately.
     */
    private static void chooseBank(Activity form, String search, String name) throws Exception {
        AppHarness.tap(form.findViewById(R.id.rmvWithDrawBank));
        Intent pick = AppHarness.nextIntent(5000);
        assertEquals(ChooseBankActivity.class.getName(), pick.getComponent().getClassName());
        Activity banks = Robolectric.buildActivity(ChooseBankActivity.class, pick).setup().get();
        assertTrue(AppHarness.waitFor(() -> ManageStaffTest.rows(banks, R.id.rvBanks) == 3, 10000));
        AppHarness.type(banks.findViewById(R.id.etSearch), search);
        // The search filters the list in place; the term must match exactly one of the three
        // banks.
        assertEquals(1, ManageStaffTest.rows(banks, R.id.rvBanks));
        ManageStaffTest.clickRow(banks, R.id.rvBanks, name);
        // The picker finishes with result code 228, and the test hands that same code and result
        // intent to the form's onActivityResult.
        assertEquals(228, shadowOf(banks).getResultCode());
        shadowOf(form).receiveResult(pick, 228, shadowOf(banks).getResultIntent());
        assertEquals(name, rmv(form, R.id.rmvWithDrawBank).getBelowValue());
    }

    /**
     * Taps a photo slot, chooses the gallery on the action sheet and hands back a small JPEG the
     * test wrote; waits for the upload and returns the id the server gave the file.
     */
    private static String pickPhoto(Activity form, int slotView, String slot) throws Exception {
        // The upload and toast counts taken now let the test tell this pick's upload and toast
        // apart from earlier ones.
        int before = uploads().size();
        int toasts = ShadowToast.shownToastCount();
        AppHarness.tap(form.findViewById(slotView));
        // The latest dialog is the action sheet the tap just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickButton(sheet.getWindow().getDecorView(), form.getString(R.string.from_photo));
        Intent pick = AppHarness.nextIntent(5000);
        // Choosing the gallery must start a GET_CONTENT pick.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A real 16 by 12 JPEG is written to the app's cache, so the form reads a decodable image
        // of non-zero size; the slot in the name gives each pick its own file.
        File image = new File(form.getCacheDir(), "picked-" + slot + ".jpg");
        BufferedImage pixels = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
        pixels.setRGB(3, 4, 0xff8800);
        // ImageIO.write returns false when no JPEG writer is available, which fails here rather
        // than during the upload.
        assertTrue(ImageIO.write(pixels, "jpg", image));
        // The file's Uri is returned as the gallery result, with RESULT_OK.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        // The screen has the file's id once it tells the upload succeeded.
        assertTrue("upload of " + slot, AppHarness.waitFor(() -> ShadowToast.shownToastCount() > toasts, 10000));
        // The upload-success toast is the sign the form has the file's id.
        assertEquals(form.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
        // Exactly one new upload shows this pick sent one file; the new entry sits at index
        // before.
        assertEquals(before + 1, uploads().size());
        JsonObject file = uploads().get(before);
        // The server records which slot each file was sent for, and it must equal the slot passed
        // in.
        assertEquals(slot, file.get("slot").getAsString());
        assertTrue(file.get("size").getAsInt() > 0);
        return file.get("id").getAsString();
    }

    /**
     * Returns a copy made under the lock, so callers can read it after the lock is released even
     * while the server appends more uploads.
     */
    private static List<JsonObject> uploads() {
        synchronized (StandInServer.lock()) {
            return new ArrayList<>(StandInServer.state().module("user", UserState.class).uploads);
        }
    }

    /**
     * Walks the view tree, descending only into the first child whose text contains the label, and
     * taps a Button whose text equals it. If none is reached, it fails with the tree's text.
     */
    private static void clickButton(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            AppHarness.tap(root);
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (UserCentreTexts.of(group.getChildAt(i)).contains(text)) {
                    clickButton(group.getChildAt(i), text);
                    return;
                }
            }
        }
        throw new AssertionError("no button " + text + " in " + UserCentreTexts.of(root));
    }

    /**
     * Returns the latest dialog only while it is showing and holds the given view id, else null,
     * so callers can poll until a particular dialog is up.
     */
    private static Dialog dialogWith(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }

    /**
     * The generic findViewById result is cast to RegisterMsgView at this return, so a view of
     * another type throws ClassCastException here.
     */
    private static RegisterMsgView rmv(Activity a, int id) {
        return a.findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
