/*
 * Remote answer wrapper whose success check accepts only the code string "200"; a null code fails.
 */
package com.eltavel.sdk.util;

import lombok.Data;

/**
 * 远程服务统一返回结果
 */
@Data
public class ResponseData<T> {

    private String code;

    private String msg;

    private T data;

    public boolean isSuccess() {
        return "200".equals(code);
    }
}
