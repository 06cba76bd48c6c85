package com.eltavel.sdk.entity.order;

import lombok.Data;

/**
 * 医保预结算入参
 */
@Data
public class HsPreparePayDto {

    private String opter;
}
