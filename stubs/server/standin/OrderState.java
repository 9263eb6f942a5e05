// Stand-in for the POS backend's order data (backend.md §6 "orders", "payment txns"): orders with
// their lines and payments (products and stock are the goods module's GoodsState), after-sale requests and their discussion,
// shipments and the payment-transaction log ("link orders"); loaded from seed-order.json.
package standin;

import java.util.ArrayList;
import java.util.List;

public class OrderState {

    /** One order line, with the fields of the app's ProductInOrderInfo. */
    public static class Line {
        public int detailId, goodsSaleNum, goodsReturnNum;
        public double discount = 1.0, discountAmt, goodsPrice, goodsPayPrice, totalAmt, productRate;
        public String attrSymbolPath = "", barCode = "", commentVo = "", createdBy = "", createdTime = "",
                detailRemark = "", goodsId = "", goodsType = "", orderId = "", productId = "", productLogo = "",
                productName = "", revision = "1", sendStatus = "unsend", skuName = "", skuId = "", updatedBy = "",
                updatedTime = "", unitName = "", rateType = "";
    }

    /** The buyer of an online order (OrderBuyerVo). */
    public static class Buyer {
        public String buyerAccount = "", cityArea = "", cityAreaCode = "", orderId = "", receiveAddress = "",
                receiveName = "", receivePhone = "";
    }

    /** An order with every field of the app's OrderDetailInfo. */
    public static class Order {
        public String braId = "", merId = "", userId = "", orderId = "", orderNo = "";
        public String orderStatus = "unpay", orderStatusDesc = "", orderFrom = "store", orderFromDesc = "",
                orderExpress = "", orderExpressDesc = "";
        public String channelCode = "", channelName = "", cardNum = "", payNo = "", payTime = "";
        public double channelMoney, channelChange;
        public String createdBy = "", createdTime = "", updatedBy = "", updatedTime = "", revision = "1";
        public String returnNo = "", cancelRemark = "", expressLastInfo = "", takeTime = "", orderRemark = "",
                customerPhone = "", salesEmp = "", couponIds = "";
        public String memberId = "", memberName = "", memberTel = "";
        public int deleteFlag, goodsSaleNum, goodsReturnNum, invoiceFlag, returnFlag, memberIntegral,
                memberIntegralTotal, integral;
        public double freightAmt, couponAmt, memberDiscountAmt, orderReduceAmt, discountAmt, orderDiscount = 1.0,
                goodsOriginalAmt, goodsPayAmt, feeAmt, orderOriginalAmt, orderPayAmt;
        public Buyer orderBuyerVo = new Buyer();
        public List<Line> orderDetailBos = new ArrayList<>();
    }

    /** One message of an after-sale discussion (OrderReturnRecordBo). */
    public static class Record {
        public String braId = "", buyerId = "", content = "", createdBy = "", createdTime = "", img = "",
                recordId = "", returnId = "", revision = "1", updatedBy = "", updatedTime = "";
        public int deleteFlag;
    }

    /** A returned line (ReturnGoodsVo). */
    public static class ReturnGoods {
        public int goodsReturnNum;
        public String productLogo = "", productName = "", unitName = "", skuName = "";
        public double totalAmt;
    }

    /** A return: a store return or an online buyer's after-sale request (AfterSaledOrderDetailInfo). */
    public static class AfterSale {
        public String applyImg = "", applyReason = "", applyRemark = "", createdBy = "", consultRecord = "",
                createdTime = "", orderNo = "", refusedReason = "", orderFrom = "", returnNo = "",
                returnStatus = "apply", returnStatusDesc = "", orderStatusDesc = "", returnTime = "",
                returnType = "refund", returnTypeDesc = "", returnWay = "", returnWayDesc = "", userMobile = "",
                braId = "";
        public long countDownSec;
        public int orderId, returnId, invoiceFlag;
        public double returnAmt;
        public List<ReturnGoods> returnGoodsList = new ArrayList<>();
        public List<Express> expressVoList = new ArrayList<>();
        public List<Record> records = new ArrayList<>();
    }

    /** A step of a parcel's tracking (ExpressLogVo). */
    public static class Step {
        public String createdBy = "", createdTime = "", expressId = "", logId = "", stepDesc = "", stepTitle = "",
                updatedBy = "", updatedTime = "";
    }

    /** A shipment (LogisticsInfo). */
    public static class Express {
        public String createdTime = "", detailIdStr = "", expressCompany = "", expressId = "", expressNo = "",
                modifyNum = "0", orderId = "", sendWay = "", sendWayDesc = "", orderNo = "";
        public List<Line> detailList = new ArrayList<>();
        public List<Step> expressLogVoList = new ArrayList<>();
    }

    /** A payment transaction of the gateway (LinkOrderInfo / LinkOrderDetailInfo). */
    public static class Txn {
        public String braId = "", braName = "", merId = "", merName = "", txnNo = "", orderNo = "", txnDate = "",
                txnTime = "", txnStatus = "S", txnStatusMsg = "", payType = "", payTypeDesc = "", chnName = "",
                chnId = "", currency = "TWD", terNo = "", isRefund = "0", refTxnNo = "", cardNoDisplay = "",
                linkName = "", linkRemark = "", payRemark = "", qrcode = "";
        public double txnAmt;
    }

    public List<Order> orders = new ArrayList<>();
    public List<AfterSale> afterSales = new ArrayList<>();
    public List<Express> expresses = new ArrayList<>();
    public List<Txn> txns = new ArrayList<>();
    /** Buyer codes the stand-in gateway declines, with the message it answers. */
    public List<String> declinedCodes = new ArrayList<>();
    public int nextId = 1000;

    public Order order(String orderNo) {
        for (Order o : orders) if (o.orderNo.equals(orderNo) || o.orderId.equals(orderNo)) return o;
        return null;
    }

    public AfterSale afterSale(String returnNo) {
        for (AfterSale a : afterSales) if (a.returnNo.equals(returnNo)) return a;
        return null;
    }

    public Express express(String expressId) {
        for (Express e : expresses) if (e.expressId.equals(expressId)) return e;
        return null;
    }

    public Txn txn(String txnNo) {
        for (Txn t : txns) if (t.txnNo.equals(txnNo)) return t;
        return null;
    }

    public int nextId() {
        return ++nextId;
    }
}
