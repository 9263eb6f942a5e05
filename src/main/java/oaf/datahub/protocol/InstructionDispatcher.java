/*
 * Receives decoded device response frames through EventBus and identifies each command by the
 * first two bytes of the frame header. It wraps the payload in the result object for that command
 * and reposts it on the default EventBus for the subscribers waiting on that result. An instance
 * receives frames only after it is registered with EventBus, and onEventBackgroundThread is its
 * single entry point. Most branches post directly, while card state, track data and battery info
 * go through helpers that normalise the payload first. A static apiLibrary flag is shared by every
 * instance and read on each frame, and it decides whether a subset of commands is forwarded at
 * all.
 */
package oaf.datahub.protocol;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.api.cardReader.CardInfoEntity;
import com.dorvovan.oaf.api.common.APIResultEntity;
import com.dorvovan.oaf.api.common.EchoInfo;
import com.dorvovan.oaf.api.display.DisplayMultiLineResult;
import com.dorvovan.oaf.api.display.DisplayQRCodeResult;
import com.dorvovan.oaf.api.emv.ICCardWriteResultEntity;
import com.dorvovan.oaf.api.emv.SetTlvResultEntity;
import com.dorvovan.oaf.api.iccard.ApduResultEntity;
import com.dorvovan.oaf.api.iccard.ICCardStateEntity;
import com.dorvovan.oaf.api.iccard.IcTrackInfoEntity;
import com.dorvovan.oaf.api.iccard.PowerOnResultEntity;
import com.dorvovan.oaf.api.pinpad.AuthInfoEntity;
import com.dorvovan.oaf.api.pinpad.CalculationMacEntity;
import com.dorvovan.oaf.api.pinpad.DeviceTwentyOneEntity;
import com.dorvovan.oaf.api.pinpad.InputAmountEntity;
import com.dorvovan.oaf.api.pinpad.InputPinEntity;
import com.dorvovan.oaf.api.pinpad.InputTextEntity;
import com.dorvovan.oaf.api.printer.PrinterResultEntity;
import com.dorvovan.oaf.api.storage.DeleteRecordEntity;
import com.dorvovan.oaf.api.storage.ResultRecordEntity;
import com.dorvovan.oaf.api.storage.WriteRecordEntity;
import com.dorvovan.oaf.api.terminal.BatteryInfoEntity;
import com.dorvovan.oaf.api.terminal.DateTimeEntity;
import com.dorvovan.oaf.api.terminal.ResultUpdateAppFirmwareEntity;
import com.dorvovan.oaf.api.terminal.ResultVarL0Entity;
import com.dorvovan.oaf.api.terminal.SetTerminalInfoEntity;
import com.dorvovan.oaf.api.terminal.TerminalInfoEntity;
import com.dorvovan.oaf.api.terminal.TerminalTradeEntity;

import sdk.emv.event.EmvResultEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 指令分发。负责解析接口返回的指令行参数，做后续的指令的转发,发送事件执行
 */
public class InstructionDispatcher {

  /**
   * Static, so one value governs every dispatcher instance; as a Java static boolean it starts
   * false, which means every branch guarded by it drops its frame until setApiLibrary(true) is
   * called.
   */
  private static boolean apiLibrary;

  /**
   * Takes effect for the next frame handled, since the flag is read afresh inside each branch
   * rather than cached when a frame arrives.
   */
  public static void setApiLibrary(boolean apiLibrary) {
    InstructionDispatcher.apiLibrary = apiLibrary;
  }

  /**
   * IC卡数据和刷卡数据处理
   */
  private void handleIcTrackInfo(byte[] receiveData) {
    // The track entity is built from the payload rendered as a hex string, not from the raw bytes,
    // so its parsing works on text.
    IcTrackInfoEntity icTrackInfoEntity;
    try {
      icTrackInfoEntity = new IcTrackInfoEntity(
          ByteUtils.byteArray2HexString(receiveData));
    } catch (Exception e) {
      // A payload the track entity cannot parse is reported as a card event with type 0x11
      // instead, so listeners still get an answer rather than waiting on a track result that never
      // comes.
      icTrackInfoEntity = null;
      CardInfoEntity cardInfoEntity = new CardInfoEntity();
      cardInfoEntity.setCardType((byte) 0x11);
      EventBus.getDefault().post(cardInfoEntity);
    }
    // Only a successfully parsed entity is posted; after the failure path above exactly one of the
    // two event types has been sent.
    if (icTrackInfoEntity != null) {
      EventBus.getDefault().post(icTrackInfoEntity);
    }
  }

  /**
   * 获取电池信息
   */
  private void handleBatteryInfo(byte[] receiveData) {
    // Expects a non-null payload, because its length is read before anything else.
    BatteryInfoEntity batteryInfoEntity = new BatteryInfoEntity();
    // Only a payload of exactly 3 bytes is decoded: bytes 0 and 1 are combined by
    // ByteUtils.byte2int into the millivolt value and byte 2 is the state. For example, a 2-byte
    // or 4-byte reply falls to the else branch.
    if (receiveData.length == 3) {
      batteryInfoEntity.setmV(ByteUtils.byte2int(receiveData[0], receiveData[1]));
      batteryInfoEntity.setState(receiveData[2]);
    } else {
      // Any other length yields a fixed placeholder of 0 mV with state 1, so a battery event is
      // always posted, even for a malformed reply.
      batteryInfoEntity.setmV(0);
      batteryInfoEntity.setState(1);
    }
    EventBus.getDefault().post(batteryInfoEntity);
  }

  /**
   * 设备连通检测
   */
  private void handleEcho(byte[] receiveData) {
    // The payload is passed through unchanged; the echo event carries whatever bytes the device
    // returned.
    EventBus.getDefault().post(new EchoInfo(receiveData));
  }

  /**
   * 读卡和取消读卡操作
   */
  private void handleCardInfo(byte[] receiveData) {
    // The entity is built from the whole payload before the status byte is checked, but it is
    // posted only when that byte is one of the listed codes.
    CardInfoEntity cardInfoEntity = new CardInfoEntity(receiveData);
    // 无数据时按 0x31 处理
    byte cardType = receiveData.length == 0 ? (byte) 0x31 : receiveData[0];
    // 只转发已知的卡片状态码，其余忽略
    switch (cardType) {
      // Each case writes back the same code it matched, so the posted card type always equals the
      // first payload byte (or 0x31 for an empty payload). For example, {0x02, ...} posts type
      // 0x02, and {0x05} posts nothing.
      case 0x00:
        cardInfoEntity.setCardType((byte) 0x00);
        EventBus.getDefault().post(cardInfoEntity);
        break;
      case 0x01:
        cardInfoEntity.setCardType((byte) 0x01);
        EventBus.getDefault().post(cardInfoEntity);
        break;
      case 0x02:
        cardInfoEntity.setCardType((byte) 0x02);
        EventBus.getDefault().post(cardInfoEntity);
        break;
      case 0x04:
        cardInfoEntity.setCardType((byte) 0x04);
        EventBus.getDefault().post(cardInfoEntity);
        break;
      case 0x10:
        cardInfoEntity.setCardType((byte) 0x10);
        EventBus.getDefault().post(cardInfoEntity);
        break;
      case 0x11:
        cardInfoEntity.setCardType((byte) 0x11);
        EventBus.getDefault().post(cardInfoEntity);
        break;
      case 0x21:
        cardInfoEntity.setCardType((byte) 0x21);
        EventBus.getDefault().post(cardInfoEntity);
        break;
      case 0x31:
        cardInfoEntity.setCardType((byte) 0x31);
        EventBus.getDefault().post(cardInfoEntity);
        break;
      case 0x41:
        cardInfoEntity.setCardType((byte) 0x41);
        EventBus.getDefault().post(cardInfoEntity);
        break;
      // Unlisted codes end here without any event, so a caller waiting for a card result gets no
      // reply for them.
      default:
        break;
    }
  }


  /**
   * 根据接口解析指令抛送数据
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)

  public void onEventBackgroundThread(RawFrame rawFrame) {
    // The header must hold at least two bytes, because every branch below compares header[0] and
    // header[1] against a command constant.
    byte[] instruction = rawFrame.getHeader();    // 指令行参数
    byte[] receiveData = rawFrame.getPayload();   // 返回的数据
    // Logging tolerates a null payload, but most branches below read receiveData.length directly,
    // so they expect a non-null array.
    LogUtils.debug("get instruction:{}", ByteUtils.byteArray2HexStringWithSpace(instruction));
    LogUtils.debug("get receiveData length:{}", receiveData == null ? 0 : receiveData.length);
    LogUtils.debug("is_api_library:{}", apiLibrary);
    //读卡
    if (instruction[0] == PackageUtils.CMD_READ_CARD[0] && instruction[1] == PackageUtils.CMD_READ_CARD[1]) {
      // Card status is forwarded only in API-library mode; otherwise the frame is matched and then
      // dropped.
      if (apiLibrary) {
        handleCardInfo(receiveData);

      }
    }
    //ic卡开启状态
    else if (instruction[0] == PackageUtils.CMD_IC_CARD_STATE[0] && instruction[1] == PackageUtils.CMD_IC_CARD_STATE[1]) {
      // This branch and the next several commands are gated by apiLibrary in the same way: with
      // the flag false the frame is consumed silently.
      if (apiLibrary) {
        EventBus.getDefault().post(new ICCardStateEntity(receiveData));
      }
    }
    //ic卡上电
    else if (instruction[0] == PackageUtils.CMD_IC_POWER_ON[0] && instruction[1] == PackageUtils.CMD_IC_POWER_ON[1]) {
      // Power-on results carry the raw payload; the entity does its own parsing.
      if (apiLibrary) {
        EventBus.getDefault().post(new PowerOnResultEntity(receiveData));
      }
    }
    //执行apdu指令
    else if (instruction[0] == PackageUtils.CMD_APDU[0] && instruction[1] == PackageUtils.CMD_APDU[1]) {
      // APDU responses are wrapped without inspection, so status words and data reach subscribers
      // as sent.
      if (apiLibrary) {
        EventBus.getDefault().post(new ApduResultEntity(receiveData));
      }
    }
    //电池电量
    else if (instruction[0] == PackageUtils.CMD_BATTERY_INFO[0] && instruction[1] == PackageUtils.CMD_BATTERY_INFO[1]) {
      // Delegates to handleBatteryInfo, which substitutes placeholder values when the reply is not
      // 3 bytes.
      if (apiLibrary) {
        handleBatteryInfo(receiveData);
      }
    }
    //获取终端信息
    else if (instruction[0] == PackageUtils.CMD_TERMINAL_INFO[0] && instruction[1] == PackageUtils.CMD_TERMINAL_INFO[1]) {
      // Terminal info is not gated by apiLibrary and is posted in either mode.
      EventBus.getDefault().post(new TerminalInfoEntity(receiveData));
    }
    //设备连通检测
    else if (instruction[0] == PackageUtils.CMD_ECHO[0] && instruction[1] == PackageUtils.CMD_ECHO[1]) {
      // Connectivity checks are always forwarded, regardless of apiLibrary.
      handleEcho(receiveData);
    }
    //获取授权信息
    else if (instruction[0] == PackageUtils.CMD_AUTH_INFO[0] && instruction[1] == PackageUtils.CMD_AUTH_INFO[1]) {
      // Authorization info is forwarded ungated; the get-date-time reply after it is matched and
      // deliberately discarded.
      EventBus.getDefault().post(new AuthInfoEntity(receiveData));
    }
    //获取系统时间
    else if (instruction[0] == PackageUtils.CMD_GET_DATE_TIME[0] && instruction[1] == PackageUtils.CMD_GET_DATE_TIME[1]) {
      // 不转发
    }
    //设置系统时间
    else if (instruction[0] == PackageUtils.CMD_SET_DATE_TIME[0] && instruction[1] == PackageUtils.CMD_SET_DATE_TIME[1]) {
      // Only setting the time produces an event, and only in API-library mode.
      if (apiLibrary) {
        EventBus.getDefault().post(new DateTimeEntity(receiveData));
      }
    }
    //获取刷卡数据
    else if (instruction[0] == PackageUtils.CMD_READ_TRACK[0] && instruction[1] == PackageUtils.CMD_READ_TRACK[1]) {
      // Track and IC data go through handleIcTrackInfo, which may post a card event with type 0x11
      // instead of a track event.
      if (apiLibrary) {
        handleIcTrackInfo(receiveData);
      }
    }
    //多行显示
    else if (instruction[0] == PackageUtils.CMD_DISPLAY_MULTI_LINE[0] && instruction[1] == PackageUtils.CMD_DISPLAY_MULTI_LINE[1]) {
      // The multi-line display result is always reported as true; the payload is not examined.
      EventBus.getDefault().post(new DisplayMultiLineResult(true));
    }
    //升级终端应用程序固件执行指令
    else if (instruction[0] == PackageUtils.CMD_UPDATE_APP_FIRMWARE[0] && instruction[1] == PackageUtils.CMD_UPDATE_APP_FIRMWARE[1]) {
      // Firmware update replies are forwarded ungated, as is the parameter-setting reply below.
      EventBus.getDefault().post(new ResultUpdateAppFirmwareEntity(receiveData));
    }
    //设置参数
    else if (instruction[0] == PackageUtils.CMD_VAR_L0[0] && instruction[1] == PackageUtils.CMD_VAR_L0[1]) {
      EventBus.getDefault().post(new ResultVarL0Entity(receiveData));
    }
    //下载公钥指令
    else if (instruction[0] == PackageUtils.CMD_SET_PUBLIC_KEY[0] && instruction[1] == PackageUtils.CMD_SET_PUBLIC_KEY[1]) {
      // The generic APIResultEntity carries the payload, its length and an enum tag; subscribers
      // tell the commands apart by that tag rather than by the event class.
      EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length,
          APIResultEntity.InstructionEmum.SET_PUBLIC_KEY));
    }

    //下载AID指令
    else if (instruction[0] == PackageUtils.CMD_SET_AID[0] && instruction[1] == PackageUtils.CMD_SET_AID[1]) {
      // Same generic wrapper, tagged SET_AID.
      EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length,
          APIResultEntity.InstructionEmum.SET_AID));
    }
    //更新主密钥
    else if (instruction[0] == PackageUtils.CMD_UPDATE_MASTER_KEY[0] && instruction[1] == PackageUtils.CMD_UPDATE_MASTER_KEY[1]) {
      // Master key update result; the encrypted-master-key and working-key branches that follow
      // use the same pattern with their own tags.
      EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length,
          APIResultEntity.InstructionEmum.UPDATE_MASTER_KEY));
    }
    //更新加密主密钥
    else if (instruction[0] == PackageUtils.CMD_UPDATE_ENC_MASTER_KEY[0] && instruction[1] == PackageUtils.CMD_UPDATE_ENC_MASTER_KEY[1]) {
      EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length,
          APIResultEntity.InstructionEmum.UPDATE_ENC_MASTER_KEY));
    }
    //更新工作密钥
    else if (instruction[0] == PackageUtils.CMD_UPDATE_WORKING_KEY[0] && instruction[1] == PackageUtils.CMD_UPDATE_WORKING_KEY[1]) {
      // The data-key update and IC power-off replies below are matched but produce no event.
      EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length,
          APIResultEntity.InstructionEmum.UPDATE_WORKING_KEY));
    }
    //更新数据密钥
    else if (instruction[0] == PackageUtils.CMD_UPDATE_DATA_KEY[0] && instruction[1] == PackageUtils.CMD_UPDATE_DATA_KEY[1]) {
      // 不转发
    }
    //IC卡下电
    else if (instruction[0] == PackageUtils.CMD_IC_POWER_OFF[0] && instruction[1] == PackageUtils.CMD_IC_POWER_OFF[1]) {
      // 不转发
    }
    //TMS密钥3des加密传输
    else if (instruction[0] == PackageUtils.CMD_DES_BY_TMS_KEY[0] && instruction[1] == PackageUtils.CMD_DES_BY_TMS_KEY[1]) {
      // Tagged DEVICE_DESBYTMSKEY; the whole payload is passed with its length.
      EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length,
          APIResultEntity.InstructionEmum.DEVICE_DESBYTMSKEY));
    }
    //EMV流程结果
    else if (instruction[0] == PackageUtils.CMD_EMV_PROCESS[0] && instruction[1] == PackageUtils.CMD_EMV_PROCESS[1]) {

      // EMV process results and EMV cancellation replies share the EmvResultEvent type; only the
      // canceled flag set next tells them apart.
      EmvResultEvent event = new EmvResultEvent(receiveData);
      // False marks this as a normal EMV process result, as opposed to the cancel reply further
      // down.
      event.setCanceled(false);
      EventBus.getDefault().post(event);

    }
    //IC卡数据写入结果
    else if (instruction[0] == PackageUtils.CMD_IC_CARD_WRITE[0] && instruction[1] == PackageUtils.CMD_IC_CARD_WRITE[1]) {
      // IC card write results and the TLV-setting reply below are each wrapped in their own entity
      // and posted ungated.
      EventBus.getDefault().post(new ICCardWriteResultEntity(receiveData));
    }
    //设置EMV TLV数据返回
    else if (instruction[0] == PackageUtils.CMD_SET_TLV[0] && instruction[1] == PackageUtils.CMD_SET_TLV[1]) {
      EventBus.getDefault().post(new SetTlvResultEntity(receiveData));
    }
    //获取终端属性指令
    else if (instruction[0] == PackageUtils.CMD_GET_TERMINAL_ATTRIBUTE[0] && instruction[1] == PackageUtils.CMD_GET_TERMINAL_ATTRIBUTE[1]) {
      // Terminal attribute replies reuse the generic wrapper with tag GET_TERMINAL_ATTRIBUTE.
      EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length,
          APIResultEntity.InstructionEmum.GET_TERMINAL_ATTRIBUTE));
    }
    //使用EMV应用密钥计算MAC指令
    else if (instruction[0] == PackageUtils.CMD_CALCULATE_MAC[0] && instruction[1] == PackageUtils.CMD_CALCULATE_MAC[1]) {
      // The MAC result and the PIN, amount and text input results below each get their own entity
      // type, so subscribers listen by class.
      EventBus.getDefault().post(new CalculationMacEntity(receiveData));
    }
    //输入密码
    else if (instruction[0] == PackageUtils.CMD_INPUT_PIN[0] && instruction[1] == PackageUtils.CMD_INPUT_PIN[1]) {
      EventBus.getDefault().post(new InputPinEntity(receiveData));
    }
    //输入金额
    else if (instruction[0] == PackageUtils.CMD_INPUT_AMOUNT[0] && instruction[1] == PackageUtils.CMD_INPUT_AMOUNT[1]) {
      EventBus.getDefault().post(new InputAmountEntity(receiveData));
    }
    //输入文本
    else if (instruction[0] == PackageUtils.CMD_INPUT_TEXT[0] && instruction[1] == PackageUtils.CMD_INPUT_TEXT[1]) {
      // Text input is the last of the input results; the key-press reply after it is matched and
      // ignored.
      EventBus.getDefault().post(new InputTextEntity(receiveData));
    }
    //获取键盘敲击
    else if (instruction[0] == PackageUtils.CMD_GET_KEY_PRESS[0] && instruction[1] == PackageUtils.CMD_GET_KEY_PRESS[1]) {
      // 不转发
    }
    //取消emv流程
    else if (instruction[0] == PackageUtils.CMD_CANCEL_EMV[0] && instruction[1] == PackageUtils.CMD_CANCEL_EMV[1]) {
      // Same event class as the EMV process branch, but flagged canceled so listeners can end the
      // EMV flow.
      EmvResultEvent event = new EmvResultEvent(receiveData);
      event.setCanceled(true);
      EventBus.getDefault().post(event);
    }
    //数据加解密
    else if (instruction[0] == PackageUtils.CMD_DATA_ENCRYPT_DECRYPT[0] && instruction[1] == PackageUtils.CMD_DATA_ENCRYPT_DECRYPT[1]) {
      // Encryption and decryption results share one tag; the payload alone carries which operation
      // it was.
      EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length,
          APIResultEntity.InstructionEmum.DATA_ENCRY_AND_DECRYPT));

    }
    //读取记录
    else if (instruction[0] == PackageUtils.CMD_READ_RECORD[0] && instruction[1] == PackageUtils.CMD_READ_RECORD[1]) {
      // Record read, write and delete replies each map to their own storage entity and are posted
      // ungated.
      EventBus.getDefault().post(new ResultRecordEntity(receiveData));

    }
    //写记录
    else if (instruction[0] == PackageUtils.CMD_WRITE_RECORD[0] && instruction[1] == PackageUtils.CMD_WRITE_RECORD[1]) {
      EventBus.getDefault().post(new WriteRecordEntity(receiveData));

    }
    //删除记录
    else if (instruction[0] == PackageUtils.CMD_DELETE_RECORD[0] && instruction[1] == PackageUtils.CMD_DELETE_RECORD[1]) {
      EventBus.getDefault().post(new DeleteRecordEntity(receiveData));
    }

    //初始化打印机
    else if (instruction[0] == PackageUtils.CMD_PRINT_INIT[0] && instruction[1] == PackageUtils.CMD_PRINT_INIT[1]) {
      // Every printer reply uses PrinterResultEntity, with an INSTRUCTION value naming the printer
      // command that produced it.
      EventBus.getDefault().post(new PrinterResultEntity(receiveData, receiveData.length,
          PrinterResultEntity.INSTRUCTION.CMD_PRINT_INIT));
    }
    //开始打印
    else if (instruction[0] == PackageUtils.CMD_PRINT_INFO[0] && instruction[1] == PackageUtils.CMD_PRINT_INFO[1]) {
      // Result of starting a print job.
      EventBus.getDefault().post(new PrinterResultEntity(receiveData, receiveData.length,
          PrinterResultEntity.INSTRUCTION.CMD_PRINT_INFO));
    }
    //获取打印机状态
    else if (instruction[0] == PackageUtils.CMD_PRINT_GET_STATE[0] && instruction[1] == PackageUtils.CMD_PRINT_GET_STATE[1]) {
      // Printer status query reply, passed through with its full length.
      EventBus.getDefault().post(new PrinterResultEntity(receiveData, receiveData.length,
          PrinterResultEntity.INSTRUCTION.CMD_PRINT_GET_STATE));
    }
    //写文件至打印机缓存
    else if (instruction[0] == PackageUtils.CMD_PRINT_WRITE_CONTENT[0] && instruction[1] == PackageUtils.CMD_PRINT_WRITE_CONTENT[1]) {
      // Reply to writing content into the printer buffer.
      EventBus.getDefault().post(new PrinterResultEntity(receiveData, receiveData.length,
          PrinterResultEntity.INSTRUCTION.CMD_PRINT_WRITE_CONTENT));
    }
    //设置行距
    else if (instruction[0] == PackageUtils.CMD_PRINT_SET_SPACE_LINE[0] && instruction[1] == PackageUtils.CMD_PRINT_SET_SPACE_LINE[1]) {
      // Line-spacing setting reply.
      EventBus.getDefault().post(new PrinterResultEntity(receiveData, receiveData.length,
          PrinterResultEntity.INSTRUCTION.CMD_PRINT_SET_SPACE_LINE));
    }
    //设置打印浓度
    else if (instruction[0] == PackageUtils.CMD_PRINT_SET_CONCENTRATION[0] && instruction[1] == PackageUtils.CMD_PRINT_SET_CONCENTRATION[1]) {
      // Print density setting reply; it is the last printer command in this chain.
      EventBus.getDefault().post(new PrinterResultEntity(receiveData, receiveData.length,
          PrinterResultEntity.INSTRUCTION.CMD_PRINT_SET_CONCENTRATION));

    }
    //TMSTWENTYONE指令
    else if (instruction[0] == PackageUtils.CMD_DEVICE_TWENTY_ONE[0] && instruction[1] == PackageUtils.CMD_DEVICE_TWENTY_ONE[1]) {
      // The only branch that tolerates a null payload, using length 0 in that case.
      EventBus.getDefault().post(new DeviceTwentyOneEntity(receiveData,
          receiveData != null ? receiveData.length : 0));
    }
    //设置终端信息
    else if (instruction[0] == PackageUtils.CMD_SET_TERMINAL_INFO[0] && instruction[1] == PackageUtils.CMD_SET_TERMINAL_INFO[1]) {
      // Setting terminal info, trade parameters and showing a QR code are all forwarded only in
      // API-library mode.
      if (apiLibrary) {
        EventBus.getDefault().post(new SetTerminalInfoEntity(receiveData));
      }
    }
    //设置终端机的交易参数
    else if (instruction[0] == PackageUtils.CMD_TERMINAL_TRADE[0] && instruction[1] == PackageUtils.CMD_TERMINAL_TRADE[1]) {
      if (apiLibrary) {
        EventBus.getDefault().post(new TerminalTradeEntity(receiveData));
      }
    }
    //显示二维码
    else if (instruction[0] == PackageUtils.CMD_DISPLAY_QR_CODE[0] && instruction[1] == PackageUtils.CMD_DISPLAY_QR_CODE[1]) {
      if (apiLibrary) {
        EventBus.getDefault().post(new DisplayQRCodeResult(receiveData));
      }
    }
    //PINPAD kSN 递加指令
    else if (instruction[0] == PackageUtils.CMD_DUKPT_KSN_INCREASE[0] && instruction[1] == PackageUtils.CMD_DUKPT_KSN_INCREASE[1]) {
      if (apiLibrary) {
        // The KSN increase result is built with a fixed length of 1 instead of the payload length,
        // so the entity is told only one byte is significant.
        EventBus.getDefault().post(new APIResultEntity(receiveData, 1,
            APIResultEntity.InstructionEmum.DUKPT_KSN_INCREASE));
      }
    }
    //PINPAD 当前密钥槽最新kSN获取指令
    else if (instruction[0] == PackageUtils.CMD_DUKPT_CURRENT_KSN[0] && instruction[1] == PackageUtils.CMD_DUKPT_CURRENT_KSN[1]) {
      if (apiLibrary) {
        // The current-KSN reply also passes a fixed length of 1, whatever the payload size.
        EventBus.getDefault().post(new APIResultEntity(receiveData, 1,
            APIResultEntity.InstructionEmum.DUKPT_CURRENT_KSN));
      }
    }
    //DUKPT PINPAD数据加密指令
    else if (instruction[0] == PackageUtils.CMD_DUKPT_ENCRYPT[0] && instruction[1] == PackageUtils.CMD_DUKPT_ENCRYPT[1]) {
      if (apiLibrary) {
        // DUKPT encryption, by contrast, passes the full payload length.
        EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length,
            APIResultEntity.InstructionEmum.DUKPT_ENCRYPT));
      }
    }
    //DUKPT PINPAD初始导入指令
    else if (instruction[0] == PackageUtils.CMD_DUKPT_INJECT[0] && instruction[1] == PackageUtils.CMD_DUKPT_INJECT[1]) {
      if (apiLibrary) {
        // DUKPT initial injection passes a fixed length of 1, like the KSN increase reply.
        EventBus.getDefault().post(new APIResultEntity(receiveData, 1,
            APIResultEntity.InstructionEmum.DUKPT_INJECT));
      }
    }
    //RSA 证书下载指令
    else if (instruction[0] == PackageUtils.CMD_RSA_PUBLIC_KEY[0] && instruction[1] == PackageUtils.CMD_RSA_PUBLIC_KEY[1]) {
      if (apiLibrary) {
        // The RSA certificate download result passes the full payload length.
        EventBus.getDefault().post(new APIResultEntity(receiveData, receiveData.length,
            APIResultEntity.InstructionEmum.RSA_PUBLIC_KEY));

      }
    }
    //测试扬声器指令
    else if (instruction[0] == PackageUtils.CMD_BEEPER[0] && instruction[1] == PackageUtils.CMD_BEEPER[1]) {
      if (apiLibrary) {
        // The beeper test passes a fixed length of 1. Any header that matches no branch in this
        // chain falls through without logging or posting.
        EventBus.getDefault().post(new APIResultEntity(receiveData, 1,
            APIResultEntity.InstructionEmum.BEEPER));
      }
    }
  }

}
