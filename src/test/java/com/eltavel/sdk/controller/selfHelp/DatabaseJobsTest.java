/*
 * Checks the two database-backed department queries against rows the test writes itself, and
 * checks that a request body lacking the dataEncryption field is refused.
 */
package com.eltavel.sdk.controller.selfHelp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

/**
 * 数据库接口：科室查询、科室排班查询，以及所有接口共有的入参检查
 */
class DatabaseJobsTest extends SelfHelpTestBase {

    @Test
    void getDeptInfoFiltersByCodeAndName() throws Exception {
        jdbc("mysql").update("DELETE FROM department");
        jdbc("mysql").update("INSERT INTO department VALUES ('101', '内科'), ('102', '外科'), ('201', '儿科'), ('301', '检验室')");

        // Only code 102 matches exactly. The name filter 科 matches the three names that contain it
        // but not 检验室, and an empty filter returns all four rows.
        assertEquals("[{\"deptCode\":\"102\",\"deptName\":\"外科\"}]", data("/getDeptInfo", JSON.parse("{\"deptCode\":\"102\"}")));
        assertEquals(3, JSON.parseArray(data("/getDeptInfo", JSON.parse("{\"deptName\":\"科\"}"))).size());
        assertEquals(4, JSON.parseArray(data("/getDeptInfo", new JSONObject())).size());
    }

    @Test
    void getDeptScheduleReadsTheMysql3DatasourceWithinTheDateRange() throws Exception {
        jdbc("mysql3").update("DELETE FROM ord_see_doctor_record");
        jdbc("mysql3").update("INSERT INTO ord_see_doctor_record (dept_code, dept_name, doctor_code, see_date) VALUES "
                + "('101', '内科', '1001', '2026-12-16'), ('101', '内科', '1002', '2026-12-17'),"
                + "('201', '儿科', '1004', '2026-12-20'), ('102', '外科', '1003', '2027-01-05')");
        // The mysql table is emptied, so any result must come from the mysql3 rows.
        jdbc("mysql").update("DELETE FROM ord_see_doctor_record");

        // 101 appears once despite two rows in range, and 102 falls outside the range, which
        // leaves 101 then 201.
        assertEquals("[{\"deptCode\":\"101\",\"deptName\":\"内科\"},{\"deptCode\":\"201\",\"deptName\":\"儿科\"}]",
                data("/getDeptSchedule", JSON.parse("{\"startDate\":\"2026-12-16\",\"endDate\":\"2026-12-31\"}")));
        // Adding deptCode narrows the same range to 201 alone.
        assertEquals("[{\"deptCode\":\"201\",\"deptName\":\"儿科\"}]",
                data("/getDeptSchedule", JSON.parse("{\"startDate\":\"2026-12-16\",\"endDate\":\"2026-12-31\",\"deptCode\":\"201\"}")));
    }

    @Test
    void bodyWithoutDataEncryptionIsRefused() throws Exception {
        // A plain JSON body without dataEncryption is answered with a message that names the
        // missing field.
        String answer = mockMvc.perform(post("/selfHelp/getDeptInfo").contentType(MediaType.APPLICATION_JSON).content("{\"deptCode\":\"101\"}"))
                .andReturn().getResponse().getContentAsString(java.nio.charset.StandardCharsets.UTF_8);
        assertEquals("未获取到入参： dataEncryption", JSON.parseObject(answer).getString("msg"));
    }
}
