package com.eltavel.sdk.controller.selfHelp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.dynamic.datasource.DynamicRoutingDataSource;
import com.eltavel.sdk.util.AesEncryptUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * 自助机接口测试基类：加密入参、调用接口、解密出参；两个数据源各用一个测试库
 */
@SpringBootTest(properties = {
        "spring.datasource.dynamic.datasource.mysql.url=jdbc:mysql://127.0.0.1:3306/self_help_test?createDatabaseIfNotExist=true",
        "spring.datasource.dynamic.datasource.mysql3.url=jdbc:mysql://127.0.0.1:3306/self_help_test3?createDatabaseIfNotExist=true"})
@AutoConfigureMockMvc
abstract class SelfHelpTestBase {

    static final String KEY = "REPLACE_WITH_AES_KEY";

    @Autowired
    MockMvc mockMvc;

    @Autowired
    DataSource dataSource;

    /**
     * 指定数据源的JdbcTemplate
     */
    JdbcTemplate jdbc(String name) {
        return new JdbcTemplate(((DynamicRoutingDataSource) dataSource).getDataSource(name));
    }

    /**
     * 调用接口，返回未解密的Result
     */
    JSONObject call(String path, Object request) throws Exception {
        String body = JSON.toJSONString(Collections.singletonMap("dataEncryption",
                AesEncryptUtils.encryptNew(JSON.toJSONString(request), KEY)));
        String answer = mockMvc.perform(post("/selfHelp" + path).contentType(MediaType.APPLICATION_JSON).content(body))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSON.parseObject(answer);
    }

    /**
     * 调用接口，断言成功并返回解密后的出参
     */
    String data(String path, Object request) throws Exception {
        JSONObject result = call(path, request);
        assertEquals(200, result.getIntValue("code"), result.getString("msg"));
        return AesEncryptUtils.decryptNew(result.getString("data"), KEY);
    }

    /**
     * 调用接口，断言失败并返回错误信息
     */
    String error(String path, Object request) throws Exception {
        JSONObject result = call(path, request);
        assertEquals(500, result.getIntValue("code"), result.toJSONString());
        return result.getString("msg");
    }
}
