/*
 * Schedule filter; the scheduled-department SQL drops any date or department left null or empty.
 */
package com.eltavel.sdk.entity.selfHelp.dto;

import lombok.Data;

/**
 * 排班查询条件
 */
@Data
public class QueryScheduleRecordDto {

    private String deptCode;
    private String doctorCode;
    private String startDate;
    private String endDate;
}
