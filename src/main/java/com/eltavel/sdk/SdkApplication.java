/*
 * Starts the Spring Boot service and enables the Feign client interfaces it uses to call the
 * remote HIS and insurance services.
 */
package com.eltavel.sdk;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;

/**
 * 自助机远程接口服务启动类
 */
@SpringBootApplication
@EnableFeignClients
public class SdkApplication {

    public static void main(String[] args) {
        SpringApplication.run(SdkApplication.class, args);
    }
}
