/*
 * Filter posted to the department query: name, type and size.
 */
package com.eltavel.sdk.entity.department;

import lombok.Data;

/**
 * 科室查询条件
 */
@Data
public class SysDepartmentDTO {

    private String name;
    private String departmentType;
    private Integer size;
}
