package com.eltavel.sdk.entity.order;

import lombok.Data;

/**
 * 支付入参
 */
@Data
public class PayDto {

    private Integer operatorId;
}
