/*
 * One insurance settlement as listed for a patient: its bills, the total split into a fund part
 * and a self-paid part (68 splits into 47.6 and 20.4), status, operator and time.
 */
package com.eltavel.sdk.entity.selfHelp.vo;

import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

/**
 * 医保结算记录
 */
@Data
public class QueryPaymentRecords {

    private Integer settlementId;
    private Integer patientId;
    private List<Integer> billIds;
    private String insutype;
    private BigDecimal total;
    private BigDecimal fundPay;
    private BigDecimal selfPay;
    private String status;
    private String operatorName;
    private String settleTime;
}
