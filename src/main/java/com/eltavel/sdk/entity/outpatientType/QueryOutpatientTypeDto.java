/*
 * Lists the department ids whose outpatient types are returned.
 */
package com.eltavel.sdk.entity.outpatientType;

import java.util.List;
import lombok.Data;

/**
 * 门诊类型查询条件
 */
@Data
public class QueryOutpatientTypeDto {

    private List<Integer> deptIds;
}
