/*
 * Department code and schedule date for the doctor-and-fee lookup.
 */
package com.eltavel.sdk.entity.selfHelp.dto;

import lombok.Data;

/**
 * 科室医生挂号费查询条件
 */
@Data
public class QueryRecordDto {

    private String deptCode;
    private String scheduleDate;
}
