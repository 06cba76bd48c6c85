package com.eltavel.sdk.entity.order;

import lombok.Data;

/**
 * 医保结算入参
 */
@Data
public class HsPayDto {

    private String opter;
}
