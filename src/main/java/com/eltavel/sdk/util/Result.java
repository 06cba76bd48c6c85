/*
 * Answer shape returned to callers. success sets code 200, a fixed message and the data. error
 * sets code 500 and the message and leaves data null.
 */
package com.eltavel.sdk.util;

import lombok.Data;

/**
 * 接口统一返回结果
 */
@Data
public class Result {

    private Integer code;

    private String msg;

    private Object data;

    public static Result success(Object data) {
        Result result = new Result();
        result.setCode(200);
        result.setMsg("操作成功");
        result.setData(data);
        return result;
    }

    public static Result error(String msg) {
        Result result = new Result();
        result.setCode(500);
        result.setMsg(msg);
        return result;
    }
}
