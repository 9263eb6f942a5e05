/*
 * Drives a printer by posting command frames on the default EventBus, and for most calls blocks
 * the caller until a PrinterResultEntity arrives. Each blocking method creates a one-count latch,
 * posts a FrameEvent, waits, clears the latch and returns the state copied from the reply.
 * onEventMainThread is delivered on the main thread, stores that state and releases the waiter. A
 * blocked main thread can never run that subscriber, so blocking methods have to be called from
 * another thread. feedPaper is the only call that posts without waiting.
 */
package com.dorvovan.oaf.api;

import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.api.printer.Printer;
import com.dorvovan.oaf.api.printer.PrinterResultEntity;

import java.util.concurrent.CountDownLatch;

import oaf.datahub.protocol.FrameEvent;
import oaf.datahub.protocol.PackageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrinterImpl implements Printer {
  /**
   * Stays -1 until the first reply arrives; an interrupted wait sets it back to -1 and returns it.
   */
  private int status = -1;
  // Each blocking request waits here until onEventMainThread reports the printer's answer.
  private static CountDownLatch latch;

  public PrinterImpl() {
    LogUtils.debug("PrinterImpl().");
    // Registration is what lets onEventMainThread receive replies. The isRegistered check avoids
    // the exception EventBus throws when a subscriber registers twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * Delivery of the frame is left to whatever subscribes to FrameEvent; this returns without any
   * reply.
   */
  private void sendCommand(byte[] command, byte[] data) {
    EventBus.getDefault().post(new FrameEvent(command, data));
  }

  @Override public int initPrinter() {
    byte[] command = PackageUtils.CMD_PRINT_INIT;
    byte[] data = new byte[1];

    data[0] = 0x30;

    // The latch is created before posting, so even a fast reply finds a latch to count down. While
    // latch is null, onEventMainThread ignores replies.
    latch = new CountDownLatch(1);
    sendCommand(command, data);
    try {
      // Waits with no timeout, so this thread stays blocked until a reply or an interrupt arrives.
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
      // Restores the interrupt flag that await cleared, so callers can still see the interruption.
      Thread.currentThread().interrupt();
      status = -1;
    }
    // Clearing the latch makes late or unrequested replies be ignored until the next request
    // creates one.
    latch = null;
    return status;
  }

  @Override public int appendPrnStr(String printString) {
    // Null or empty text returns -1 at once, without sending or waiting.
    if (TextUtils.isEmpty(printString)) return -1;
    byte[] command = PackageUtils.CMD_PRINT_WRITE_CONTENT;
    byte[] dataP = ByteUtils.hexString2ByteArray(printString);
    int len = dataP.length;
    // Only the first two bytes of the converted length are placed in the frame.
    byte[] len2 = ByteUtils.int2BCDByteArray(len);
    byte[] data = new byte[2 + len];

    data[0] = len2[0];
    data[1] = len2[1];

    // The frame is two length bytes followed by the payload, so a 10-byte payload gives a 12-byte
    // array.
    System.arraycopy(dataP, 0, data, 2, len);

    latch = new CountDownLatch(1);

    sendCommand(command, data);

    try {
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
      status = -1;
    }
    latch = null;

    return status;
  }

  /**
   * Each argument is narrowed to one byte, so a value of 300 is sent as 44. No reply is awaited
   * and status is left unchanged.
   */
  @Override public void feedPaper(int point, int mode) {
    byte[] command = PackageUtils.CMD_PRINTER_FEED;
    byte[] data = new byte[2];
    data[0] = (byte) point;
    data[1] = (byte) mode;

    sendCommand(command, data);
  }

  @Override public int getStatus() {
    byte[] command = PackageUtils.CMD_PRINT_GET_STATE;
    byte[] data = new byte[1];
    data[0] = 0x53;
    latch = new CountDownLatch(1);
    sendCommand(command, data);
    try {
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
      status = -1;
    }
    latch = null;
    return status;
  }

  @Override public int setConcentration(int concentration) {
    byte[] command = PackageUtils.CMD_PRINT_SET_CONCENTRATION;
    byte[] data = new byte[2];
    data[0] = 0x42;
    // concentration is narrowed to one byte after a fixed leading byte, so only its low eight bits
    // reach the device.
    data[1] = (byte) concentration;
    latch = new CountDownLatch(1);
    sendCommand(command, data);
    try {
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
      status = -1;
    }
    latch = null;
    return status;
  }

  @Override public int setLetterSpacing(int letterSpacing) {
    byte[] command = PackageUtils.CMD_PRINT_SET_SPACE_LINE;
    byte[] data = new byte[2];
    data[0] = 0x45;
    data[1] = (byte) letterSpacing;

    latch = new CountDownLatch(1);
    sendCommand(command, data);
    try {
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
      status = -1;
    }
    latch = null;
    return status;
  }

  @Override public int startPrint() {
    byte[] command = PackageUtils.CMD_PRINT_INFO;
    // This command carries an empty payload.
    byte[] data = new byte[0];

    latch = new CountDownLatch(1);
    sendCommand(command, data);
    try {
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
      status = -1;
    }
    latch = null;
    return status;
  }

  /**
   * A null entity, or a reply that comes with no request pending, is dropped. Otherwise the state
   * is stored before countDown, so the waiter reads the new value once await returns.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(PrinterResultEntity entity) {
    if (entity == null) return;
    if (latch == null) {
      return;
    }
    status = entity.getState();
    latch.countDown();
    LogUtils.debug("onReceive print state:{}", status);
  }
}
