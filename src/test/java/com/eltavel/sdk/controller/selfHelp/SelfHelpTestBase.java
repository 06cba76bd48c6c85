/*
 * Boots the Spring context with both MySQL data sources pointed at local test databases, and
 * starts one Python stub per JVM to stand in for the three remote services. Every request goes
 * through call, which encrypts the JSON with KEY, wraps it as dataEncryption and posts it through
 * MockMvc. data and error then assert code 200 or 500 and return either the decrypted data or msg.
 * newPatient and newBill build fixtures through those same endpoints, so a failure there fails the
 * calling test.
 */
package com.eltavel.sdk.controller.selfHelp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.dynamic.datasource.DynamicRoutingDataSource;
import com.eltavel.sdk.util.AesEncryptUtils;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

/**
 * 自助机接口测试基类：加密入参、调用接口、解密出参；两个数据源各用一个测试库，远程服务由替身 stubs/his_stub.py 提供
 */
@SpringBootTest(properties = {
        "spring.datasource.dynamic.datasource.mysql.url=jdbc:mysql://127.0.0.1:3306/self_help_test?createDatabaseIfNotExist=true",
        "spring.datasource.dynamic.datasource.mysql3.url=jdbc:mysql://127.0.0.1:3306/self_help_test3?createDatabaseIfNotExist=true"})
@AutoConfigureMockMvc
abstract class SelfHelpTestBase {

    // This must be the key the controllers decrypt with, since every request and every data field
    // uses it.
    static final String KEY = "REPLACE_WITH_AES_KEY";

    private static String stubUrl;

    @DynamicPropertySource
    static void remoteServices(DynamicPropertyRegistry registry) {
        for (String name : new String[] {"sys", "outpatient", "hs"}) {
            // The method reference is a supplier that Spring calls when it resolves the property,
            // so the stub starts lazily, and all three URLs point at the same stub.
            registry.add("his." + name + "-url", SelfHelpTestBase::stubUrl);
        }
    }

    /**
     * 首次使用时在空闲端口启动替身服务，JVM 退出时停止
     */
    static synchronized String stubUrl() {
        // Being synchronized with a null check means only one stub process is ever started per
        // JVM.
        if (stubUrl == null) {
            try {
                int port;
                // Port 0 asks the OS for a free port, and the socket is closed so the stub can
                // bind to it.
                try (ServerSocket socket = new ServerSocket(0)) {
                    port = socket.getLocalPort();
                }
                // The script path is relative to the working directory and python3 must be on
                // PATH; inheritIO sends the stub's output to the test console.
                Process stub = new ProcessBuilder("python3", "stubs/his_stub.py", String.valueOf(port)).inheritIO().start();
                Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
                // Polls up to 100 times at 100 ms intervals, about 10 s in all; the URL is set
                // only after a TCP connect succeeds, and if none does the method returns null.
                for (int i = 0; i < 100 && stubUrl == null; i++) {
                    try (Socket socket = new Socket("127.0.0.1", port)) {
                        stubUrl = "http://127.0.0.1:" + port;
                    } catch (IOException e) {
                        Thread.sleep(100);
                    }
                }
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return stubUrl;
    }

    @Autowired
    MockMvc mockMvc;

    @Autowired
    DataSource dataSource;

    /**
     * 指定数据源的JdbcTemplate
     */
    JdbcTemplate jdbc(String name) {
        // Assumes the injected DataSource is the dynamic router; the name selects one of its
        // configured sources, such as mysql or mysql3.
        return new JdbcTemplate(((DynamicRoutingDataSource) dataSource).getDataSource(name));
    }

    /**
     * 调用接口，返回未解密的Result
     */
    JSONObject call(String path, Object request) throws Exception {
        // The whole request is serialized, encrypted and sent as the single field dataEncryption.
        String body = JSON.toJSONString(Collections.singletonMap("dataEncryption",
                AesEncryptUtils.encryptNew(JSON.toJSONString(request), KEY)));
        // The HTTP status is not checked and the body is decoded as UTF-8 so Chinese messages
        // survive; success or failure is judged only by the code field.
        String answer = mockMvc.perform(post("/selfHelp" + path).contentType(MediaType.APPLICATION_JSON).content(body))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSON.parseObject(answer);
    }

    /**
     * 调用接口，断言成功并返回解密后的出参
     */
    String data(String path, Object request) throws Exception {
        JSONObject result = call(path, request);
        // On failure the server's msg becomes the assertion message.
        assertEquals(200, result.getIntValue("code"), result.getString("msg"));
        return AesEncryptUtils.decryptNew(result.getString("data"), KEY);
    }

    /**
     * 建一份新患者档案（证件号每次不同）
     */
    JSONObject newPatient() throws Exception {
        // System.nanoTime gives a fresh id card on each call, so the duplicate-card check in
        // createPatient is not triggered between tests.
        String idCard = "T" + System.nanoTime();
        return JSON.parseObject(data("/createPatient", JSON.parse("{\"name\":\"测试患者\",\"idCard\":\"" + idCard
                + "\",\"phone\":\"13800000000\",\"sex\":\"1\",\"birthday\":\"1990-01-01\"}")));
    }

    /**
     * 为患者开一张收费单：血常规2次、布洛芬1盒，共68元
     */
    JSONObject newBill(JSONObject patient) throws Exception {
        return JSON.parseObject(data("/orderCharge", JSON.parse("{\"operatorId\":7,\"patientId\":" + patient.getIntValue("patientId")
                + ",\"items\":[{\"itemCode\":\"T001\",\"quantity\":2},{\"itemCode\":\"D002\",\"quantity\":1}]}")));
    }

    /**
     * 调用接口，断言失败并返回错误信息
     */
    String error(String path, Object request) throws Exception {
        JSONObject result = call(path, request);
        // On failure the whole result is printed, since it may hold data rather than a message.
        assertEquals(500, result.getIntValue("code"), result.toJSONString());
        return result.getString("msg");
    }
}
