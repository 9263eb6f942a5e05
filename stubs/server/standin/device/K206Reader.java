package standin.device;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.TlvUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import oaf.datahub.protocol.PackageUtils;

/**
 * Stand-in for the XGD K206 (K100-family) card reader on the far side of the Bluetooth SPP socket.
 * It reads the frames the app writes into the socket, and answers them as the reader would: an ACK
 * (one write) after the whole request, then, unless the command is ACK-only, a DATA frame with the
 * same pid and command (another write). Frames are built and the command table is read with the
 * project's own PackageUtils/CRC16/ByteUtils, so both sides agree on the bytes.
 *
 * Answers: terminal info (firmware "v60", a K100), set clock, multi-line display (the lines are
 * kept), search card (the card handed in with {@link #swipe} or {@link #insert}; none: a timeout),
 * EMV process (the inserted chip card's data; no card: failed), reset (ACK only); anything else gets
 * status 00. Track 2 (and the chip's track 2 equivalent) is 3DES-encrypted under the track key the
 * SDK decrypts with, as a reader does.
 */
public final class K206Reader {

    /** The test card: track 2 as the reader holds it. */
    public static final String TEST_PAN = "4761739001010010";
    public static final String TEST_EXPIRY = "2812";

    private static final String TRACK_KEY = "31313131313131313131313131313131";
    /** The test chip card's own key for its application cryptogram (made up). */
    private static final String CARD_KEY = "0123456789ABCDEFFEDCBA9876543210";

    private enum Card { NONE, SWIPED, INSERTED }

    private final PackageUtils frames = new PackageUtils();
    private final InputStream fromApp;
    private final OutputStream toApp;
    private final List<String> displayed = Collections.synchronizedList(new ArrayList<>());
    private final List<String> commands = Collections.synchronizedList(new ArrayList<>());
    private volatile Card card = Card.NONE;
    /** The chip's application transaction counter (9F36). */
    private int transactionCounter;
    private volatile boolean running = true;
    private final Thread thread;

    /** fromApp: what the app writes into the socket; toApp: what the app reads from it. */
    public K206Reader(InputStream fromApp, OutputStream toApp) {
        this.fromApp = fromApp;
        this.toApp = toApp;
        frames.setModel(PackageUtils.ProtocolModel.K100);
        thread = new Thread(this::run, "k206-standin");
        thread.setDaemon(true);
        thread.start();
    }

    /** A magnetic-stripe card is swiped: the next search answers with it. */
    public void swipe() {
        card = Card.SWIPED;
    }

    /** The test chip card is inserted: the next search reports it, the EMV process then reads it. */
    public void insert() {
        card = Card.INSERTED;
    }

    /** The texts shown on the reader's screen, in order. */
    public List<String> displayed() {
        synchronized (displayed) {
            return new ArrayList<>(displayed);
        }
    }

    /** The command bytes of each request received, as hex, in order. */
    public List<String> commands() {
        synchronized (commands) {
            return new ArrayList<>(commands);
        }
    }

    public void stop() {
        running = false;
        thread.interrupt();
    }

    private void run() {
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (running) {
            int n;
            try {
                n = fromApp.read(buffer);
            } catch (IOException e) {
                // A pipe whose writing thread has ended: wait for the next writer.
                if (!pause(50)) return;
                continue;
            }
            if (n < 0) return;
            pending.write(buffer, 0, n);
            byte[] data = pending.toByteArray();
            int used = 0;
            while (data.length - used >= 15) {
                int length = ByteUtils.byte2int(data[used + 6], data[used + 7]) + 11;
                if (data.length - used < length) break;
                onFrame(Arrays.copyOfRange(data, used, used + length));
                used += length;
            }
            pending.reset();
            pending.write(data, used, data.length - used);
        }
    }

    private void onFrame(byte[] frame) {
        if (frame[8] != 0) {
            return; // the app's ACK of a reply
        }
        byte pid = frame[9];
        byte[] cmd = {frame[10], frame[11]};
        byte[] payload = frames.extractPayload(frame);
        commands.add(ByteUtils.byteArray2HexString(cmd));
        if (!pause(30)) return;
        write(frames.buildAck(pid, true));
        if (Arrays.equals(cmd, PackageUtils.RESET_COMMAND) || Arrays.equals(cmd, PackageUtils.ACK_ONLY_COMMAND)) {
            return;
        }
        byte[] reply = answer(cmd, payload);
        if (reply == null) return;
        if (!pause(30)) return;
        write(frames.buildFrame(pid, cmd, reply));
    }

    private byte[] answer(byte[] cmd, byte[] payload) {
        if (Arrays.equals(cmd, PackageUtils.CMD_TERMINAL_INFO)) {
            return terminalInfo();
        }
        if (Arrays.equals(cmd, PackageUtils.CMD_DISPLAY_MULTI_LINE)) {
            displayed.addAll(lines(payload));
            return new byte[]{0};
        }
        if (Arrays.equals(cmd, PackageUtils.CMD_READ_CARD)) {
            if (card == Card.NONE) {
                return new byte[]{0x10}; // timeout
            }
            if (card == Card.INSERTED) {
                return new byte[]{0x02}; // IC card in the slot
            }
            card = Card.NONE;
            return swipedCard();
        }
        if (Arrays.equals(cmd, PackageUtils.CMD_START_EMV)) {
            if (card != Card.INSERTED) {
                return new byte[]{0x01}; // failed: no card in the slot
            }
            card = Card.NONE; // taken out after the sale
            return chipCard(payload);
        }
        return new byte[]{0};
    }

    /** Multi-line display: timeout, line count, then per line row, mode, direction, BCD length, GBK text. */
    private static List<String> lines(byte[] payload) {
        List<String> lines = new ArrayList<>();
        int offset = 2;
        for (int i = 0; i < (payload[1] & 0xFF) && offset + 5 <= payload.length; i++) {
            int length = ByteUtils.bcdByteArray2Int(payload[offset + 3], payload[offset + 4]);
            offset += 5;
            lines.add(new String(payload, offset, length, Charset.forName("GBK")));
            offset += length;
        }
        return lines;
    }

    private static byte[] terminalInfo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String text : new String[]{"K206000001", "v60.1.0", "1.0.0", "44444444", "100"}) {
            byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        out.write(new byte[]{1, 1, 0, 0, 0, 0}, 0, 6);
        return out.toByteArray();
    }

    /** Type 01 (swiped), 19-byte number, BCD-length tracks 1-3, their lengths, expiry, service code, name. */
    private static byte[] swipedCard() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x01);
        byte[] number = String.format("%-19s", TEST_PAN).getBytes(StandardCharsets.US_ASCII);
        out.write(number, 0, number.length);
        byte[] track2 = encryptTrack2(String.format("%02d", TEST_PAN.length()) + TEST_PAN + "D" + TEST_EXPIRY + "2010000000");
        writeBcdLength(out, 0);
        writeBcdLength(out, track2.length);
        out.write(track2, 0, track2.length);
        writeBcdLength(out, 0);
        writeBcdLength(out, 0);
        writeBcdLength(out, 37);
        writeBcdLength(out, 0);
        byte[] tail = (TEST_EXPIRY + "201").getBytes(StandardCharsets.US_ASCII);
        out.write(tail, 0, tail.length);
        out.write(0);
        return out.toByteArray();
    }

    /**
     * EMV process result: deal result 0 (done, to go online), then BER-TLV: 5A PAN, 5F24 expiry
     * (YYMMDD), 5F34 PAN sequence number, 57 track 2 equivalent (3DES under the track key), and the
     * online data: 84 AID, 9F02 amount and 9C type (as the app asked), 9F37 unpredictable number,
     * 9F36 transaction counter, 9F27 cryptogram kind (ARQC) and 9F26 the ARQC over those.
     */
    private byte[] chipCard(byte[] payload) {
        byte[] amount = tlvValue(payload, 2, "9F02");
        byte[] type = tlvValue(payload, 2, "9C");
        if (amount == null) amount = new byte[6];
        if (type == null) type = new byte[1];
        byte[] unpredictable = new byte[4];
        new SecureRandom().nextBytes(unpredictable);
        byte[] counter = ByteUtils.short2ByteArrayHigh((short) ++transactionCounter);
        byte[] arqc = cryptogram(ByteUtils.combineBytes(ByteUtils.combineBytes(amount, type),
                ByteUtils.combineBytes(unpredictable, counter)));
        byte[] out = {0x00};
        out = ByteUtils.combineBytes(out, TlvUtils.getTLVData("5A", ByteUtils.hexString2ByteArray(TEST_PAN)));
        out = ByteUtils.combineBytes(out, TlvUtils.getTLVData("5F24", ByteUtils.hexString2ByteArray(TEST_EXPIRY + "31")));
        out = ByteUtils.combineBytes(out, TlvUtils.getTLVData("5F34", new byte[]{0x01}));
        out = ByteUtils.combineBytes(out, TlvUtils.getTLVData("57", encryptTrack2(TEST_PAN + "D" + TEST_EXPIRY + "2010000000")));
        out = ByteUtils.combineBytes(out, TlvUtils.getTLVData("84", ByteUtils.hexString2ByteArray("A0000000031010")));
        out = ByteUtils.combineBytes(out, TlvUtils.getTLVData("9F02", amount));
        out = ByteUtils.combineBytes(out, TlvUtils.getTLVData("9C", type));
        out = ByteUtils.combineBytes(out, TlvUtils.getTLVData("9F37", unpredictable));
        out = ByteUtils.combineBytes(out, TlvUtils.getTLVData("9F36", counter));
        out = ByteUtils.combineBytes(out, TlvUtils.getTLVData("9F27", new byte[]{(byte) 0x80}));
        return ByteUtils.combineBytes(out, TlvUtils.getTLVData("9F26", arqc));
    }

    /** The value of a tag in the BER-TLV items from offset on (one-byte lengths, as the app sends them), or null. */
    private static byte[] tlvValue(byte[] tlv, int offset, String tag) {
        while (offset < tlv.length) {
            int start = offset;
            if ((tlv[offset++] & 0x1F) == 0x1F) {
                while (offset < tlv.length && (tlv[offset++] & 0x80) != 0) {
                }
            }
            if (offset >= tlv.length) return null;
            String name = ByteUtils.getHexString(tlv, start, offset - 1);
            int length = tlv[offset++] & 0xFF;
            if (length > tlv.length - offset) return null;
            if (name.equals(tag)) return Arrays.copyOfRange(tlv, offset, offset + length);
            offset += length;
        }
        return null;
    }

    /** The card's ARQC: the last block of 3DES-CBC (zero IV) under the card key, data padded with 80 00…. */
    private static byte[] cryptogram(byte[] data) {
        byte[] padded = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
        padded[data.length] = (byte) 0x80;
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(tripleKey(CARD_KEY), "DESede"), new IvParameterSpec(new byte[8]));
            byte[] all = cipher.doFinal(padded);
            return Arrays.copyOfRange(all, all.length - 8, all.length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Track 2 as hex digits (swiped: "<len 2><PAN>D<YYMM><service code>…"; chip: "<PAN>D…"), padded with F to 8-byte blocks, 3DES-ECB. */
    private static byte[] encryptTrack2(String plain) {
        StringBuilder padded = new StringBuilder(plain);
        while (padded.length() % 16 != 0) padded.append('F');
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(tripleKey(TRACK_KEY), "DESede"));
            return cipher.doFinal(ByteUtils.hexString2ByteArray(padded.toString()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A two-part 3DES key (16 bytes as hex) as the 24 bytes K1 K2 K1. */
    private static byte[] tripleKey(String hex) {
        byte[] key16 = ByteUtils.hexString2ByteArray(hex);
        byte[] key = new byte[24];
        System.arraycopy(key16, 0, key, 0, 16);
        System.arraycopy(key16, 0, key, 16, 8);
        return key;
    }

    private static void writeBcdLength(ByteArrayOutputStream out, int length) {
        byte[] bcd = ByteUtils.int2BCDByteArray(length);
        out.write(bcd, 0, 2);
    }

    private void write(byte[] frame) {
        try {
            toApp.write(frame);
            toApp.flush();
        } catch (IOException e) {
            running = false;
        }
    }

    private boolean pause(long millis) {
        try {
            Thread.sleep(millis);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }
}
