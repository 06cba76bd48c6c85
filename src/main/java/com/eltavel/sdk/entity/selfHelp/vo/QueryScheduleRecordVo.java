package com.eltavel.sdk.entity.selfHelp.vo;

import lombok.Data;

/**
 * 排班信息
 */
@Data
public class QueryScheduleRecordVo {

}
