/*
 * A patient's unpaid bills with their combined total, for example 68 plus 50 giving 118; each bill
 * carries its id, own total and creation time.
 */
package com.eltavel.sdk.entity.order;

import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

/**
 * 待缴费信息
 */
@Data
public class QueryFeeDetailsVo {

    private Integer patientId;
    private BigDecimal total;
    private List<Bill> bills;

    /**
     * 待缴费收费单
     */
    @Data
    public static class Bill {
        private Integer billId;
        private BigDecimal total;
        private String createTime;
    }
}
