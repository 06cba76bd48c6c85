/*
 * Checks the lookup endpoints for doctors, departments, dictionaries, prices and insured-person
 * information against the stub. None of these tests create data, so they do not rely on slots or
 * patients left behind by other tests. Many assertions compare the decrypted text verbatim, so
 * field order and number format in the answers are tested along with the values.
 */
package com.eltavel.sdk.controller.selfHelp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/**
 * 字典、科室、医生、价格及医保人员信息（1101）查询，数据来自替身服务
 */
class RemoteQueryJobsTest extends SelfHelpTestBase {

    @Test
    void getDoctorInfoByDoctorOrDepartment() throws Exception {
        // Looking up one doctor code gives a one-element array, checked as an exact string that
        // includes the order of its fields.
        assertEquals("[{\"deptCode\":\"9\",\"deptName\":\"外科\",\"doctorCode\":\"1003\",\"doctorName\":\"王强\",\"title\":\"副主任医师\"}]",
                data("/getDoctorInfo", JSON.parse("{\"doctorCode\":\"1003\"}")));
        // Each entry is reduced to its doctorCode, so only membership and order are checked: 1001
        // before 1002.
        assertEquals("[\"1001\",\"1002\"]", JSON.toJSONString(JSON.parseArray(data("/getDoctorInfo",
                JSON.parse("{\"deptCode\":\"8\"}"))).stream().map(d -> ((JSONObject) d).getString("doctorCode")).toArray()));
        // The error message must equal the text Java's number parsing produces, so the doctor code
        // is parsed as a number and the exception message is passed back unchanged.
        assertEquals("For input string: \"abc\"", error("/getDoctorInfo", JSON.parse("{\"doctorCode\":\"abc\"}")));
    }

    @Test
    void getDoctorAnswersDoctorsOfTypeZeroOnly() throws Exception {
        // An empty request returns all four doctors, a partial name finds a match, and a name with
        // no match yields the literal empty array.
        assertEquals(4, JSON.parseArray(data("/getDoctor", new JSONObject())).size());
        JSONArray byName = JSON.parseArray(data("/getDoctor", JSON.parse("{\"name\":\"赵\"}")));
        assertEquals("儿科", byName.getJSONObject(0).getString("departmentName"));
        assertEquals("[]", data("/getDoctor", JSON.parse("{\"name\":\"刘洋\"}")));
    }

    @Test
    void getDeptAnswersOutpatientDepartmentsByName() throws Exception {
        // Department names must come back in exactly this order; a partial name such as "外" finds
        // id 9.
        assertEquals("[\"内科\",\"外科\",\"儿科\"]", JSON.toJSONString(JSON.parseArray(data("/getDept", new JSONObject()))
                .stream().map(d -> ((JSONObject) d).getString("name")).toArray()));
        assertEquals(9, JSON.parseArray(data("/getDept", JSON.parse("{\"name\":\"外\"}"))).getJSONObject(0).getIntValue("id"));
    }

    @Test
    void dictionaryJobsAnswerOnlyTheirOwnType() throws Exception {
        // Each pair holds an endpoint and the dictionary type that every entry it returns must
        // carry.
        String[][] jobs = {{"/getPapers", "id_card_type"}, {"/getMedicalInsurance", "medical_insurance_type"},
            {"/getMedicalCategory", "med_type"}};
        for (String[] job : jobs) {
            JSONArray values = JSON.parseArray(data(job[0], new JSONObject()));
            // Passing the endpoint as the assertion message names the one that failed.
            assertEquals(2, values.size(), job[0]);
            values.forEach(v -> assertEquals(job[1], ((JSONObject) v).getString("type")));
        }
    }

    @Test
    void getCommodityPriceByItemType() throws Exception {
        // With itemType 1 the searchCode narrows the results, without it three items come back,
        // itemType 2 searches drugs by code, and any other type gives a fixed error.
        JSONArray items = JSON.parseArray(data("/getCommodityPrice", JSON.parse("{\"itemType\":\"1\",\"searchCode\":\"心电\"}")));
        assertEquals("T003", items.getJSONObject(0).getString("code"));
        assertEquals(30.0, items.getJSONObject(0).getDoubleValue("price"));
        assertEquals(3, JSON.parseArray(data("/getCommodityPrice", JSON.parse("{\"itemType\":\"1\"}"))).size());
        JSONArray drugs = JSON.parseArray(data("/getCommodityPrice", JSON.parse("{\"itemType\":\"2\",\"searchCode\":\"D001\"}")));
        assertEquals("阿莫西林胶囊", drugs.getJSONObject(0).getString("name"));
        assertEquals("查询类型不存在", error("/getCommodityPrice", JSON.parse("{\"itemType\":\"3\",\"searchCode\":\"T\"}")));
    }

    @Test
    void inusrPatientInfoFindsTheInsuredPersonByCertificate() throws Exception {
        // The answer nests the person under output.baseinfo and the insurance rows under the
        // output.insuinfo array.
        JSONObject answer = JSON.parseObject(data("/inusrPatientInfo",
                JSON.parse("{\"mdtrt_cert_type\":\"02\",\"mdtrt_cert_no\":\"430103198505052222\",\"psn_cert_type\":\"01\"}")));
        assertEquals("陈丽", answer.getJSONObject("output").getJSONObject("baseinfo").getString("psn_name"));
        assertEquals("390", answer.getJSONObject("output").getJSONArray("insuinfo").getJSONObject(0).getString("insutype"));
        // An unknown certificate number is echoed in the error, and a missing number gives a fixed
        // message.
        assertTrue(error("/inusrPatientInfo", JSON.parse("{\"mdtrt_cert_no\":\"110101200001010000\"}")).contains("110101200001010000"));
        assertEquals("证件号码不能为空", error("/inusrPatientInfo", JSON.parse("{\"mdtrt_cert_type\":\"02\"}")));
    }
}
