package com.eltavel.sdk.entity.department;

import lombok.Data;

/**
 * 科室查询条件
 */
@Data
public class SysDepartmentDTO {

    private Integer size;
    private String departmentType;
}
