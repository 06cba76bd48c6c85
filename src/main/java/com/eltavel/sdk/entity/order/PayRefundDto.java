/*
 * Names by its number the pay order that is to be refunded.
 */
package com.eltavel.sdk.entity.order;

import lombok.Data;

/**
 * 退款入参
 */
@Data
public class PayRefundDto {

    private String payOrderNo;
}
