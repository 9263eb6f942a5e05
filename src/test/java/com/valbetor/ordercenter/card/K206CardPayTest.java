package com.valbetor.ordercenter.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvovan.common.ByteUtils;
import com.valbetor.baselibrary.common.BaseApplication;
import com.valbetor.baselibrary.utils.PreferenceUtils;
import com.valbetor.ordercenter.ui.activity.CheckOutActivity;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import oaf.datahub.protocol.PackageUtils;
import standin.CardState;
import standin.OrderState;
import standin.StandInServer;
import standin.device.K206Reader;

/**
 * Pay by card on the K206 reader: checkout → the paired reader over SPP → swipe or inserted chip card
 * (EMV) → /term/pay → order paid. The link stays up once made (process-wide), so the unpaired case
 * runs first, and the reader behind it serves every later test.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class K206CardPayTest {

    private static final String ADDRESS = "00:11:22:33:44:55";
    private static K206Reader reader;
    private OrderState.Order order;
    private Activity checkout;

    @Before
    public void logInWithAnUnpaidOrder() throws Exception {
        AppHarness.startServer();
        // PreferenceUtils and ARouter keep the first test's application (process-wide objects):
        // log out, and let ARouter start screens from this test's application.
        PreferenceUtils.INSTANCE.putString("SP_TOKEN", "");
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                RuntimeEnvironment.getApplication());
        AppHarness.launch();
        Activity login = AppHarness.next(15000);
        AppHarness.type(login.findViewById(R.id.etAccount), "demo");
        AppHarness.type(login.findViewById(R.id.etAccountNo), "0001");
        AppHarness.type(login.findViewById(R.id.etOperator), "1001");
        AppHarness.type(login.findViewById(R.id.etOperatorPsw), "123456");
        AppHarness.tap(login.findViewById(R.id.btLogin));
        assertNotNull("login opened nothing", AppHarness.nextIntent(15000));

        order = new OrderState.Order();
        order.orderNo = "20260101900";
        order.orderId = "900";
        order.braId = "B001";
        order.orderPayAmt = 120;
        synchronized (StandInServer.lock()) {
            StandInServer.state().module("order", OrderState.class).orders.add(order);
        }
        // The store offers card payment (the swipe-card pay way).
        BaseApplication.context.setModeFlag(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @AfterClass
    public static void stopReader() {
        if (reader != null) reader.stop();
    }

    /** The K206 paired with the phone; its reader is made for the first connection and kept. */
    private static K206Reader pairedReader() throws Exception {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(device).setName("XGD-mPos-K206");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        if (reader == null) {
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            reader = new K206Reader(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
        }
        return reader;
    }

    private void payByCard() {
        checkout = Robolectric.buildActivity(CheckOutActivity.class, new Intent(RuntimeEnvironment.getApplication(), CheckOutActivity.class)
                .putExtra("KEY_ORDER_ID", order.orderNo).putExtra("KEY_ORDER_AMOUNT", order.orderPayAmt)).setup().get();
        RecyclerView ways = checkout.findViewById(R.id.rvPayWay);
        assertTrue(AppHarness.waitFor(() -> ways.getAdapter() != null && ways.getChildCount() > 1, 10000));
        ways.measure(0, 0);
        ways.layout(0, 0, 1000, 2000);
        int card = -1;
        for (int i = 0; i < ways.getChildCount(); i++) {
            TextView name = ways.getChildAt(i).findViewById(R.id.tvPayWay);
            if (name.getText().toString().equals(checkout.getString(R.string.pay_way_swipe_card))) card = i;
        }
        assertTrue("no card pay way", card >= 0);
        AppHarness.tap(ways.getChildAt(card).findViewById(R.id.llPay));
        AppHarness.tap(checkout.findViewById(R.id.btPayNow));
    }

    /** Pays by card from checkout: PaySuccess opens and the server holds the card payment for the order. */
    private CardState.Payment paidToSuccess() {
        payByCard();
        Intent next = AppHarness.nextIntent(60000);
        assertNotNull("no screen after paying; reader saw " + reader.commands(), next);
        assertEquals("com.valbetor.ordercenter.ui.activity.PaySuccessActivity", next.getComponent().getClassName());
        CardState.Payment payment;
        synchronized (StandInServer.lock()) {
            payment = StandInServer.state().module("card", CardState.class).payments.get(0);
        }
        assertEquals(12000, payment.amount);
        assertEquals("476173******0010", payment.cardNoForDisplay);
        assertEquals("complete", order.orderStatus);
        assertEquals("cardpay", order.channelCode);
        assertEquals(payment.txnNo, order.payNo);
        return payment;
    }

    /**
     * A swipe asks the reader to reset twice (after the read, and again when checkout takes the
     * card): each reset reaches the reader once, and no earlier request is written again.
     */
    @Test
    public void theReaderGetsEachResetAfterASwipeOnce() throws Exception {
        pairedReader().swipe();

        payByCard();
        assertTrue("no card payment; reader saw " + reader.commands(), AppHarness.waitFor(() -> {
            synchronized (StandInServer.lock()) {
                return !StandInServer.state().module("card", CardState.class).payments.isEmpty();
            }
        }, 60000));
        // Time for a missing ACK to be noticed (2 s) and any resend to arrive.
        AppHarness.waitFor(() -> false, 5000);
        List<String> all = reader.commands();
        // What the reader got from this card search (E101) on.
        List<String> sent = all.subList(all.lastIndexOf(ByteUtils.byteArray2HexString(PackageUtils.CMD_READ_CARD)), all.size());
        assertEquals(sent.toString(), 2, Collections.frequency(sent, ByteUtils.byteArray2HexString(PackageUtils.RESET_COMMAND)));
    }

    @Test
    public void insertedChipCardPaysTheOrder() throws Exception {
        pairedReader().insert();

        CardState.Payment payment = paidToSuccess();
        // The card search found the chip card, and the EMV process read it.
        assertTrue(reader.commands().toString(), reader.commands().contains(ByteUtils.byteArray2HexString(PackageUtils.CMD_START_EMV)));
        assertEquals("2812", payment.expDate);
    }

    @Test
    public void swipeOnThePairedReaderPaysTheOrder() throws Exception {
        pairedReader().swipe();

        paidToSuccess();
        assertTrue(reader.displayed().toString(), reader.displayed().contains("請刷卡/插卡/揮卡"));
    }

    @Test
    public void aReaderThatIsNotPairedAsksToConnectIt() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());

        payByCard();

        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(checkout.getString(R.string.pls_blue_tooth_k206), ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        synchronized (StandInServer.lock()) {
            assertTrue(StandInServer.state().module("card", CardState.class).payments.isEmpty());
        }
        assertEquals("unpay", order.orderStatus);
    }
}
