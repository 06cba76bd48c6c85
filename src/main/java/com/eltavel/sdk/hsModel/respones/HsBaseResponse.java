/*
 * Generic insurance answer: an infcode, error message text and typed output.
 */
package com.eltavel.sdk.hsModel.respones;

import lombok.Data;

/**
 * 医保接口通用出参
 */
@Data
public class HsBaseResponse<T> {

    private Integer infcode;
    private String err_msg;
    private T output;
}
