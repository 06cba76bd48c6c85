/*
 * Drives the self-service charge endpoints through MockMvc, giving each scenario a fresh patient
 * and bill. Every bill holds items T001 then D002 and totals 68, so payments, refunds and invoices
 * are all checked against that amount.
 */
package com.eltavel.sdk.controller.selfHelp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * 收费、支付、退费与发票，数据来自替身服务
 */
class ChargeJobsTest extends SelfHelpTestBase {

    /**
     * 新患者开单并支付，返回支付订单
     */
    JSONObject paidOrder() throws Exception {
        JSONObject bill = newBill(newPatient());
        // Pays the exact total of 68. The trade number adds System.nanoTime, so each order's trade
        // can be found on its own.
        return JSON.parseObject(data("/doPayment", JSON.parse("{\"billIds\":[" + bill.getIntValue("billId")
                + "],\"payType\":\"wx\",\"tradeNo\":\"WX" + System.nanoTime() + "\",\"amount\":68}")));
    }

    /**
     * 单边账接口按表单参数调用，出参不加密
     */
    JSONObject unilateral(String pathAndQuery) throws Exception {
        // Sends query parameters only, with no body. The outer result's data holds the remote
        // answer, so a refusal shows up there as code "500".
        return JSON.parseObject(mockMvc.perform(post("/selfHelp" + pathAndQuery)).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8)).getJSONObject("data");
    }

    @Test
    void orderChargePricesItemsFromTheCatalogue() throws Exception {
        JSONObject bill = newBill(newPatient());
        // The first item alone costs 50, which leaves 18 for the second.
        assertEquals(68.0, bill.getDoubleValue("total"));
        assertEquals(50.0, bill.getJSONArray("items").getJSONObject(0).getDoubleValue("amount"));
        // An unknown item code is refused with a not-found message rather than billed.
        assertTrue(error("/orderCharge", JSON.parse("{\"patientId\":1,\"items\":[{\"itemCode\":\"X9\",\"quantity\":1}]}")).contains("收费项目不存在"));
    }

    @Test
    void queryChargeItemAnswersUnpaidBillsWithRegistrationFees() throws Exception {
        JSONObject patient = newPatient();
        // Registering on schedule 1 adds its own unpaid bill beside the charge bill.
        data("/outpatientRegistration", JSON.parse("{\"patientId\":" + patient.getIntValue("patientId") + ",\"scheduleId\":1}"));
        newBill(patient);
        JSONObject unpaid = JSON.parseObject(data("/queryChargeItem", JSON.parse("{\"patientId\":" + patient.getIntValue("patientId") + "}")));
        assertEquals(2, unpaid.getJSONArray("bills").size());
        // 118 is the 68 bill plus 50 from the registration.
        assertEquals(118.0, unpaid.getDoubleValue("total"));
    }

    @Test
    void queryChargeItemDetailsAnswersTheItemsOfTheBills() throws Exception {
        JSONObject bill = newBill(newPatient());
        JSONArray items = JSON.parseArray(data("/queryChargeItemDetails", JSON.parse("{\"billIds\":[" + bill.getIntValue("billId") + "]}")));
        // Index 1 is the bill's second item, D002.
        assertEquals("布洛芬缓释胶囊", items.getJSONObject(1).getString("itemName"));
    }

    @Test
    void doPaymentPaysTheBillsOnceForTheirTotal() throws Exception {
        JSONObject bill = newBill(newPatient());
        String pay = "{\"billIds\":[" + bill.getIntValue("billId") + "],\"payType\":\"wx\",\"tradeNo\":\"WX1\",\"amount\":";
        // 60 differs from the total of 68, so the payment is refused and the bill stays payable.
        assertTrue(error("/doPayment", JSON.parse(pay + "60}")).contains("不符"));
        JSONObject order = JSON.parseObject(data("/doPayment", JSON.parse(pay + "68}")));
        assertEquals("paid", order.getString("status"));
        // The same request is refused the second time because the bill has left unpaid status,
        // even though its amount is correct.
        assertTrue(error("/doPayment", JSON.parse(pay + "68}")).contains("不是待缴费状态"));
        assertEquals(0, JSON.parseObject(data("/queryChargeItem", JSON.parse("{\"patientId\":" + bill.getIntValue("patientId") + "}")))
                .getJSONArray("bills").size());
    }

    @Test
    void paymentRecordsAnswersThePatientsPayOrders() throws Exception {
        JSONObject order = paidOrder();
        JSONArray orders = JSON.parseArray(data("/paymentRecords", JSON.parse("{\"patientId\":" + order.getIntValue("patientId") + "}")));
        // A fresh patient has only the one order that paidOrder made.
        assertEquals(1, orders.size());
        assertEquals(order.getString("payOrderNo"), orders.getJSONObject(0).getString("payOrderNo"));
    }

    @Test
    void queryPaymentRecordItemsAnswersTheItemsOfAPayOrder() throws Exception {
        JSONArray items = JSON.parseArray(data("/queryPaymentRecordItems", JSON.parse("{\"payOrderNo\":\"" + paidOrder().getString("payOrderNo") + "\"}")));
        // Items come back in bill order, T001 before D002.
        assertEquals("[\"T001\",\"D002\"]", JSON.toJSONString(items.stream().map(i -> ((JSONObject) i).getString("itemCode")).toArray()));
    }

    @Test
    void getIncInfoByPatientOrPayOrder() throws Exception {
        JSONObject order = paidOrder();
        JSONArray byPatient = JSON.parseArray(data("/getIncInfo", JSON.parse("{\"patientId\":" + order.getIntValue("patientId") + "}")));
        assertEquals(order.getString("invoiceNo"), byPatient.getJSONObject(0).getString("invoiceNo"));
        // The lookup by pay order yields the same list as the lookup by patient, because the
        // patient has one order.
        assertEquals(byPatient, JSON.parseArray(data("/getIncInfo", JSON.parse("{\"payOrderNo\":\"" + order.getString("payOrderNo") + "\"}"))));
    }

    @Test
    void doPayRefundRefundsAPayOrderOnce() throws Exception {
        String refund = "{\"payOrderNo\":\"" + paidOrder().getString("payOrderNo") + "\"}";
        assertEquals(68.0, JSON.parseObject(data("/doPayRefund", JSON.parse(refund))).getDoubleValue("amount"));
        // A second refund of the same order is refused.
        assertTrue(error("/doPayRefund", JSON.parse(refund)).contains("已退费"));
    }

    @Test
    void unilateralAccountRecordsTheRefundAgainOnlyForARefundedOrder() throws Exception {
        String payOrderNo = paidOrder().getString("payOrderNo");
        // Before any refund the order does not qualify, so the remote answer carries code "500".
        assertEquals("500", unilateral("/unilateralAccount?payOrderNo=" + payOrderNo).getString("code"));
        data("/doPayRefund", JSON.parse("{\"payOrderNo\":\"" + payOrderNo + "\"}"));
        JSONObject answer = unilateral("/unilateralAccount?payOrderNo=" + payOrderNo);
        // Once the order is refunded, the same call records another refund of type 单边账退费.
        assertEquals("单边账退费", answer.getJSONObject("data").getString("type"));
    }

    @Test
    void unilateralAccountByWxRefundsOnlyATradeTheSystemDoesNotShowAsPaid() throws Exception {
        // A trade that the system shows as paid is refused.
        assertEquals("500", unilateral("/unilateralAccountByWX?refundAmt=68&payOutTradeNo=" + paidOrder().getString("tradeNo")).getString("code"));
        JSONObject answer = unilateral("/unilateralAccountByWX?refundAmt=12.5&payOutTradeNo=WX-unknown");
        // An unknown trade is refunded for exactly the refundAmt passed.
        assertEquals(12.5, answer.getJSONObject("data").getDoubleValue("amount"));
    }
}
