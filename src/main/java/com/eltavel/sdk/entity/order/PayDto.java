/*
 * Payment request naming the bills, pay type, trade number and an amount, which the bills' total
 * must match.
 */
package com.eltavel.sdk.entity.order;

import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

/**
 * 支付入参
 */
@Data
public class PayDto {

    private Integer operatorId;
    private List<Integer> billIds;
    private String payType;
    private String tradeNo;
    private BigDecimal amount;
}
