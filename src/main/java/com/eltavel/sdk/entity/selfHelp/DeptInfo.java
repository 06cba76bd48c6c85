/*
 * Department code and name, used both as query filter and result.
 */
package com.eltavel.sdk.entity.selfHelp;

import lombok.Data;

/**
 * 自助机科室信息
 */
@Data
public class DeptInfo {

    private String deptCode;
    private String deptName;
}
