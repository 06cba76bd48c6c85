/*
 * Patient whose unpaid bills the unpaid-bill query returns.
 */
package com.eltavel.sdk.entity.order;

import lombok.Data;

/**
 * 待缴费查询条件
 */
@Data
public class QueryFeeDetailsDto {

    private Integer patientId;
}
