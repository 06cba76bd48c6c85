/*
 * One invoice: its number, the pay order and patient it belongs to, its amount and its time as
 * text.
 */
package com.eltavel.sdk.entity.selfHelp.dto;

import java.math.BigDecimal;
import lombok.Data;

/**
 * 发票信息
 */
@Data
public class SysInvoiceVo {

    private String invoiceNo;
    private String payOrderNo;
    private Integer patientId;
    private BigDecimal amount;
    private String invoiceTime;
}
