package com.eltavel.sdk.entity.appoint;

import lombok.Data;

/**
 * 科室信息
 */
@Data
public class SysDepartmentVo {

}
