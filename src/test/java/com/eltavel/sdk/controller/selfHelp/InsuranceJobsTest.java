/*
 * Runs insurance pre-settlement, settlement, settlement listing and refund for one insured
 * patient, counting that patient's unpaid bills around each step. Each request covers a fresh bill
 * of 68, so the fund pays 68 × 0.7 = 47.6 and the patient pays 20.4.
 */
package com.eltavel.sdk.controller.selfHelp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/**
 * 医保预结算、结算、结算记录与退款；替身按险种分摊：职工（310）基金付70%
 */
class InsuranceJobsTest extends SelfHelpTestBase {

    /**
     * The field is static so the patient is created once and shared, since JUnit makes a new
     * instance for each test method.
     */
    private static JSONObject insured;

    /**
     * 参保人王小明的档案，本类首次使用时建档
     */
    JSONObject insured() throws Exception {
        if (insured == null) {
            insured = JSON.parseObject(data("/createPatient", JSON.parse("{\"name\":\"王小明\",\"idCard\":\"430102199001011234\"}")));
        }
        return insured;
    }

    String bills(JSONObject patient) throws Exception {
        // Each call opens a new bill of 68 for the patient and returns a request covering only
        // that bill.
        return "{\"opter\":\"kiosk1\",\"patientId\":" + patient.getIntValue("patientId") + ",\"billIds\":[" + newBill(patient).getIntValue("billId") + "]}";
    }

    int unpaidBills() throws Exception {
        return JSON.parseObject(data("/queryChargeItem", JSON.parse("{\"patientId\":" + insured().getIntValue("patientId") + "}")))
                .getJSONArray("bills").size();
    }

    @Test
    void insurPreSettlementSplitsTheTotalByInsuranceTypeAndPaysNothing() throws Exception {
        int unpaid = unpaidBills();
        JSONObject split = JSON.parseObject(data("/insurPreSettlement", JSON.parse(bills(insured()))));
        assertEquals("68.0 47.6 20.4", split.getString("total") + " " + split.getString("fundPay") + " " + split.getString("selfPay"));
        // Pre-settlement leaves the new bill unpaid, so the count rises by exactly that bill.
        assertEquals(unpaid + 1, unpaidBills());
        // A newly created patient has no insurance and is refused.
        assertTrue(error("/insurPreSettlement", JSON.parse(bills(newPatient()))).contains("未参保"));
    }

    @Test
    void insurSettlementPaysTheBillsOnceWithTheOperatorFromTheHeaders() throws Exception {
        String request = bills(insured());
        JSONObject settlement = JSON.parseObject(data("/insurSettlement", JSON.parse(request)));
        // The operator name and tenant come from the request headers, not from the opter field in
        // the body.
        assertEquals("settled 自助机 1 47.6", settlement.getString("status") + " " + settlement.getString("operatorName") + " "
                + settlement.getString("tenantId") + " " + settlement.getString("fundPay"));
        // Reusing the request fails because its bill is already paid.
        assertTrue(error("/insurSettlement", JSON.parse(request)).contains("不是待缴费状态"));
    }

    @Test
    void getHpSettlementListsThePatientsSettlements() throws Exception {
        int settlementId = JSON.parseObject(data("/insurSettlement", JSON.parse(bills(insured())))).getIntValue("settlementId");
        assertTrue(JSON.parseArray(data("/getHpSettlement", JSON.parse("{\"patientId\":" + insured().getIntValue("patientId") + "}")))
                .stream().anyMatch(s -> ((JSONObject) s).getIntValue("settlementId") == settlementId
                        && "自助机".equals(((JSONObject) s).getString("operatorName"))));
    }

    @Test
    void insurRefundMakesTheBillsUnpaidAgainOnce() throws Exception {
        int unpaid = unpaidBills();
        String refund = "{\"settlementId\":" + JSON.parseObject(data("/insurSettlement", JSON.parse(bills(insured())))).getIntValue("settlementId") + "}";
        // The bill created and settled in between leaves the count unchanged.
        assertEquals(unpaid, unpaidBills());
        assertEquals("refunded", JSON.parseObject(data("/insurRefund", JSON.parse(refund))).getString("status"));
        // The refund puts that bill back among the unpaid ones.
        assertEquals(unpaid + 1, unpaidBills());
        assertTrue(error("/insurRefund", JSON.parse(refund)).contains("已退费"));
    }
}
