/*
 * One schedule slot with its department, doctor, date and period, a remaining count, and the fee
 * charged for it.
 */
package com.eltavel.sdk.entity.selfHelp.vo;

import java.math.BigDecimal;
import lombok.Data;

/**
 * 排班信息
 */
@Data
public class QueryScheduleRecordVo {

    private Integer scheduleId;
    private String deptCode;
    private String deptName;
    private String doctorCode;
    private String doctorName;
    private String scheduleDate;
    private String period;
    private Integer remainNum;
    private BigDecimal fee;
}
