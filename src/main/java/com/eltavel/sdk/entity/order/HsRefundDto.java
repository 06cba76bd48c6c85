/*
 * Identifies by id the insurance settlement that is to be refunded.
 */
package com.eltavel.sdk.entity.order;

import lombok.Data;

/**
 * 医保退款入参
 */
@Data
public class HsRefundDto {

    private Integer settlementId;
}
