/*
 * Outpatient type with its id, name and the department it belongs to.
 */
package com.eltavel.sdk.entity.outpatientType;

import lombok.Data;

/**
 * 门诊类型
 */
@Data
public class OutpatientTypeEntity {

    private Integer id;
    private Integer deptId;
    private String name;
}
