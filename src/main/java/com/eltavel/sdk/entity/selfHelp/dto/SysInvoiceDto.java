/*
 * Invoice filter that works by patient or by pay order number.
 */
package com.eltavel.sdk.entity.selfHelp.dto;

import lombok.Data;

/**
 * 发票查询条件
 */
@Data
public class SysInvoiceDto {

    private Integer patientId;
    private String payOrderNo;
}
