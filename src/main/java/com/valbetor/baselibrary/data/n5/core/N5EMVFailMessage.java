/*
 * Turns a numeric result code from the N5 device library into display text by looking up a fixed
 * Chinese message and putting the code itself in front of it. The lookup is one static switch with
 * no shared state, so calls need no setup or order. Codes are grouped by range, and several
 * catch-all values share one message.
 */
package com.valbetor.baselibrary.data.n5.core;

public class N5EMVFailMessage {
    /**
     * Returns the code followed directly by its message, with no separator. An unlisted code such
     * as 0 or -9999 falls to default and yields only its digits, for example "-9999", so the
     * result is never empty.
     */
    public static String getFailMessage(int N5Code){
        // Every branch, default included, assigns this again before the return reads it.
        String errMsg = "";
        // Java rejects duplicate case labels at compile time, so adding a code that is already
        // listed will not build.
        switch (N5Code){
            // -7001 to -7009 cover PIN entry and key lookup failures. -7005 to -7007 are not
            // listed, so they return only their digits.
            case -7009:
                errMsg = "輸入PIN超時";
                break;
            case -7008:
                errMsg = "密鑰長度錯";
                break;
            case -7004:
                errMsg = "取消輸入PIN";
                break;
            case -7003:
                errMsg = "沒輸入PIN";
                break;
            case -7002:
                errMsg = "密鑰索引錯，參數索引不在範圍內";
                break;
            case -7001:
                errMsg = "秘鑰不存在";
                break;
            case -2001:
                errMsg = "用戶按鍵退出";
                break;
            // -1 to -4 are general results, and -1 asks the user to tap the card again.
            case -4:
                errMsg = "設備未登入";
                break;
            case -3:
                errMsg = "超時";
                break;
            case -2:
                errMsg = "無效的參數";
                break;
            case -1:
                errMsg = "交易失敗，請重新感應";
                break;
            // -8001 to -8028 report EMV transaction outcomes, and some of them are not failures.
            // Offline acceptance (-8002, -8006, -8007) and go-online results (-8003 to -8005,
            // -8019) also map here, so a mapped message does not by itself mean an error.
            case -8028:
                errMsg = "交易中止";
                break;
            case -8027:
                errMsg = "查看手機";
                break;
            case -8026:
                errMsg = "交易成功，發卡行認證失敗";
                break;
            case -8025:
                errMsg = "離線拒絕";
                break;
            case -8024:
                errMsg = "應用不接受，可重新選擇";
                break;
            case -8023:
                errMsg = "發卡行腳本執行失敗";
                break;
            case -8022:
                errMsg = "發卡行認證失敗";
                break;
            case -8021:
                errMsg = "交易拒絕";
                break;
            case -8020:
                errMsg = "交易取消";
                break;
            case -8019:
                errMsg = "交易應聯機";
                break;
            case -8018:
                errMsg = "持卡人驗證失敗";
                break;
            case -8017:
                errMsg = "應用已失效";
                break;
            case -8016:
                errMsg = "應用尚未生效";
                break;
            case -8015:
                errMsg = "數據認證失敗";
                break;
            case -8014:
                errMsg = "交易fallback";
                break;
            case -8013:
                errMsg = "應用已鎖";
                break;
            case -8012:
                errMsg = "無共同應用";
                break;
            case -8011:
                errMsg = "參數錯";
                break;
            case -8010:
                errMsg = "卡片已鎖";
                break;
            case -8009:
                errMsg = "讀卡失敗";
                break;
            case -8008:
                errMsg = "交易中卡片被移開";
                break;
            case -8007:
                errMsg = "標準流程離線接受";
                break;
            case -8006:
                errMsg = "電子現金離線接受";
                break;
            case -8005:
                errMsg = "非接觸MSD交易聯機";
                break;
            case -8004:
                errMsg = "非接觸PBOC交易聯機";
                break;
            case -8003:
                errMsg = "非接觸QPBOC交易聯機";
                break;
            case -8002:
                errMsg = "非接觸QPBOC交易離線接受";
                break;
            case -8001:
                errMsg = "請嘗試其他通信界面";
                break;
            // -4001 to -4007 describe serial-port errors such as connecting, sending,
            // disconnecting and receive timeouts.
            case -4007:
                errMsg = "無效的通訊參數，通訊參數不符合字元串規則或數據超出正常範圍";
                break;
            case -4006:
                errMsg = "數據接收超時";
                break;
            case -4005:
                errMsg = "串口斷鏈失敗";
                break;
            case -4004:
                errMsg = "串口未打開";
                break;
            case -4003:
                errMsg = "Fd錯誤";
                break;
            case -4002:
                errMsg = "串口數據發送失敗";
                break;
            case -4001:
                errMsg = "串口連接失敗";
                break;
            // -1001 to -1009 are printer results, for example out of paper, overheating, busy or
            // an unfinished print.
            case -1009:
                errMsg = "打印未完成";
                break;
            case -1008:
                errMsg = "打印機過熱";
                break;
            case -1007:
                errMsg = "打印機故障";
                break;
            case -1006:
                errMsg = "打印數據包格式錯";
                break;
            case -1005:
                errMsg = "打印機缺紙";
                break;
            case -1004:
                errMsg = "打印機忙";
                break;
            case -1003:
                errMsg = "設置圖片緩衝失敗";
                break;
            case -1002:
                errMsg = "設置字符串緩衝失敗";
                break;
            case -1001:
                errMsg = "打印失敗";
                break;
            // -10301 is an M1 card authentication failure. -10201 to -10211 are contactless card
            // errors and -10100 to -10107 are contact IC card errors.
            case -10301:
                errMsg = "M1卡認證失敗";
                break;
            case -10211:
                errMsg = "介面晶元不存在或異常";
                break;
            case -10210:
                errMsg = "卡片狀態錯誤";
                break;
            case -10209:
                errMsg = "卡片仍在感應區內";
                break;
            case -10208:
                errMsg = "通信傳輸錯誤";
                break;
            case -10207:
                errMsg = "協議錯誤";
                break;
            case -10206:
                errMsg = "多卡衝突";
                break;
            case -10205:
                errMsg = "卡片未激活";
                break;
            case -10204:
                errMsg = "協議錯誤(卡片應答中出現違反協議規定的數據)";
                break;
            case -10203:
                errMsg = "感應區內卡片過多(出現通訊衝突)";
                break;
            case -10202:
                errMsg = "未搜尋到卡片(感應區內無指定類型的卡片)";
                break;
            case -10201:
                errMsg = "射頻模塊未開啟";
                break;
            case -10107:
                errMsg = "不能通信或沒上電";
                break;
            case -10106:
                errMsg = "沒有複位卡片";
                break;
            case -10105:
                errMsg = "卡片協議錯誤(不為T＝0或T＝1)";
                break;
            case -10104:
                errMsg = "發送數據太長(LC)";
                break;
            case -10103:
                errMsg = "選擇通道錯誤";
                break;
            case -10102:
                errMsg = "奇偶錯誤";
                break;
            case -10101:
                errMsg = "交易中卡被撥出";
                break;
            case -10100:
                errMsg = "IC卡錯誤";
                break;
            // Fall-through maps one catch-all code per range, each ending in 99, onto a single
            // shared message.
            case -10199:
            case -7999:
            case -6999:
            case -5999:
            case -4999:
            case -2999:
            case -1999:
                errMsg = "其他異常錯誤";
                break;
            // A second catch-all group with its own, differently worded text. Moving a code
            // between the two groups changes the returned string.
            case -10399:
            case -10299:
            case -8999:
                errMsg = "其他錯誤異常";
                break;
            default:
                errMsg = "";
                break;
        }
        // Because errMsg is a String, int plus String is concatenation here. For example, -8021
        // becomes "-8021" followed by the transaction-declined text.
        return N5Code + errMsg;
    }
}
