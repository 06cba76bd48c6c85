/*
 * Exercises patient filing, schedule lookup, registration and cancellation through the base
 * class's encrypted call helpers, with all answers coming from the stub service. The schedule and
 * register helpers build their JSON requests by string concatenation. The tests that change slot
 * counts read a schedule before and after acting, so the expected numbers follow from state held
 * by the stub. The stub process is started once per JVM, so slots taken in one test can carry into
 * later tests of the same run, while newPatient gives every test its own id card.
 */
package com.eltavel.sdk.controller.selfHelp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

/**
 * 建档、排班与挂号，数据来自替身服务
 */
class RegistrationJobsTest extends SelfHelpTestBase {

    /**
     * 某医生今天起第days天某时段的排班
     */
    JSONObject schedule(String doctorCode, int days, String period) throws Exception {
        // LocalDate.toString gives ISO yyyy-MM-dd, and the same date is used as both start and
        // end, so only that one day is asked for.
        String date = LocalDate.now().plusDays(days).toString();
        JSONArray schedules = JSON.parseArray(data("/getScheduleInfo", JSON.parse("{\"doctorCode\":\"" + doctorCode
                + "\",\"startDate\":\"" + date + "\",\"endDate\":\"" + date + "\"}")));
        // Only a schedule whose period string equals the argument is kept; if none matches, get()
        // throws NoSuchElementException and the test fails instead of going on with null.
        return (JSONObject) schedules.stream().filter(s -> period.equals(((JSONObject) s).getString("period"))).findFirst().get();
    }

    JSONObject register(JSONObject patient, JSONObject schedule) throws Exception {
        // Operator id is fixed at 7; fastjson's getIntValue yields 0 when a key is absent, so a
        // patient or schedule without an id would be sent as 0.
        return JSON.parseObject(data("/outpatientRegistration", JSON.parse("{\"operatorId\":7,\"patientId\":"
                + patient.getIntValue("patientId") + ",\"scheduleId\":" + schedule.getIntValue("scheduleId") + "}")));
    }

    @Test
    void createPatientRefusesASecondFileForTheSameIdCard() throws Exception {
        JSONObject patient = newPatient();
        assertEquals("测试患者", patient.getString("name"));
        // A second filing with a different name but the same id card must fail, which shows the
        // duplicate check is keyed on the id card.
        assertTrue(error("/createPatient", JSON.parse("{\"name\":\"另一人\",\"idCard\":\"" + patient.getString("idCard") + "\"}"))
                .contains("已建档"));
    }

    @Test
    void getPatientInfoByIdCardOrId() throws Exception {
        JSONObject patient = newPatient();
        // JSONObject equality compares the maps, so both lookups must return exactly the fields
        // createPatient returned, no more and no fewer.
        assertEquals(patient, JSON.parseObject(data("/getPatientInfo", JSON.parse("{\"idCard\":\"" + patient.getString("idCard") + "\"}"))));
        assertEquals(patient, JSON.parseObject(data("/getPatientInfo", JSON.parse("{\"patientId\":" + patient.getIntValue("patientId") + "}"))));
        assertTrue(error("/getPatientInfo", JSON.parse("{\"idCard\":\"000\"}")).contains("患者不存在"));
    }

    @Test
    void getScheduleInfoFiltersByDepartmentDoctorAndDate() throws Exception {
        String date = LocalDate.now().plusDays(1).toString();
        // Tomorrow's schedules for department 9 number two, and both belong to the same doctor.
        JSONArray surgery = JSON.parseArray(data("/getScheduleInfo", JSON.parse("{\"deptCode\":\"9\",\"startDate\":\"" + date + "\",\"endDate\":\"" + date + "\"}")));
        assertEquals(2, surgery.size());
        // Each entry is checked as one concatenated string, for example "1003" + date + "38.0";
        // because the fee is read as BigDecimal, its scale matters, and "38" would not match.
        surgery.forEach(s -> assertEquals("1003" + date + "38.0", ((JSONObject) s).getString("doctorCode")
                + ((JSONObject) s).getString("scheduleDate") + ((JSONObject) s).getBigDecimal("fee")));
        // An empty request applies no filter and must return all 56 schedules.
        assertEquals(56, JSON.parseArray(data("/getScheduleInfo", new JSONObject())).size());
    }

    @Test
    void getOutpatientTypeAnswersTheTypesOfDepartmentEight() throws Exception {
        // Two types come back for this request, and each must carry deptId 8 whatever ids were
        // sent.
        JSONArray types = JSON.parseArray(data("/getOutpatientType", JSON.parse("{\"deptIds\":[9,10]}")));
        assertEquals(2, types.size());
        types.forEach(t -> assertEquals(8, ((JSONObject) t).getIntValue("deptId")));
    }

    @Test
    void getDoctorTypeAnswersTitlesWithTheirFees() throws Exception {
        // The unfiltered list is order-sensitive: its first entry must be the chief title with a
        // fee of 10.0.
        JSONObject chief = JSON.parseArray(data("/getDoctorType", new JSONObject())).getJSONObject(0);
        assertEquals("主任医师", chief.getString("name"));
        assertEquals(10.0, chief.getDoubleValue("regFee"));
    }

    @Test
    void getDoctorAndRegFeeAnswersTheDoctorsScheduledOnADate() throws Exception {
        // The decrypted string is compared verbatim, so field order and number format, such as
        // 10.0 rather than 10, are part of the check.
        assertEquals("[{\"doctorCode\":\"1001\",\"doctorName\":\"张伟\",\"title\":\"主任医师\",\"regFee\":10.0,\"checkFee\":40.0},"
                + "{\"doctorCode\":\"1002\",\"doctorName\":\"李娜\",\"title\":\"主治医师\",\"regFee\":5.0,\"checkFee\":20.0}]",
                data("/getDoctorAndRegFee", JSON.parse("{\"deptCode\":\"8\",\"scheduleDate\":\"" + LocalDate.now() + "\"}")));
        // No doctors are scheduled 30 days out, and the answer is the literal empty array.
        assertEquals("[]", data("/getDoctorAndRegFee", JSON.parse("{\"deptCode\":\"8\",\"scheduleDate\":\"" + LocalDate.now().plusDays(30) + "\"}")));
    }

    @Test
    void outpatientRegistrationTakesASlotAndRefusesWhenNoneIsLeft() throws Exception {
        // Doctor 1004 on day 6 in the afternoon must start with exactly one slot, so nothing
        // earlier in the run may have taken it.
        JSONObject afternoon = schedule("1004", 6, "下午");
        assertEquals(1, afternoon.getIntValue("remainNum"));
        JSONObject admission = register(newPatient(), afternoon);
        assertEquals(25.0, admission.getDoubleValue("fee"));
        // The schedule is fetched again rather than reused, because the object from before
        // registering still shows the old count.
        assertEquals(0, schedule("1004", 6, "下午").getIntValue("remainNum"));
        // Once the count is 0, a second new patient asking for the same schedule is refused with
        // the no-slot message.
        assertTrue(error("/outpatientRegistration", JSON.parse("{\"patientId\":" + newPatient().getIntValue("patientId")
                + ",\"scheduleId\":" + afternoon.getIntValue("scheduleId") + "}")).contains("无号源"));
        // A patient id of -1 is unknown and must be rejected with the patient-not-found message.
        assertTrue(error("/outpatientRegistration", JSON.parse("{\"patientId\":-1,\"scheduleId\":1}")).contains("患者不存在"));
    }

    @Test
    void cancelRegistGivesTheSlotBackOnce() throws Exception {
        // The starting count is read rather than assumed, since other tests may already have used
        // this doctor's day 5 morning slots.
        int before = schedule("1003", 5, "上午").getIntValue("remainNum");
        JSONObject admission = register(newPatient(), schedule("1003", 5, "上午"));
        assertEquals(before - 1, schedule("1003", 5, "上午").getIntValue("remainNum"));
        // The same body is reused so the second cancel targets the same admission id.
        String cancel = "{\"id\":" + admission.getIntValue("id") + "}";
        assertEquals("cancelled", JSON.parseObject(data("/cancelRegist", JSON.parse(cancel))).getString("status"));
        assertEquals(before, schedule("1003", 5, "上午").getIntValue("remainNum"));
        // Cancelling an admission that is already cancelled must fail, so a slot is returned only
        // once.
        assertTrue(error("/cancelRegist", JSON.parse(cancel)).contains("已取消"));
    }
}
