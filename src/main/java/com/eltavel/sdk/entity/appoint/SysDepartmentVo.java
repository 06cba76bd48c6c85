/*
 * Department row answered by the department query: id, name and type.
 */
package com.eltavel.sdk.entity.appoint;

import lombok.Data;

/**
 * 科室信息
 */
@Data
public class SysDepartmentVo {

    private Integer id;
    private String name;
    private String departmentType;
}
