/*
 * Patient filter with current, size and tenant fields, posted by two record queries.
 */
package com.eltavel.sdk.entity.selfHelp.dto;

import lombok.Data;

/**
 * 缴费记录查询条件
 */
@Data
public class PaymentRecordsDto {

    private Integer patientId;
    private Integer current;
    private Integer size;
    private Integer tenantId;
}
