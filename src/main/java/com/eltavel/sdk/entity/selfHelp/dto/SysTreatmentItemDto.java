/*
 * Search text with current and size fields for the treatment-item price query.
 */
package com.eltavel.sdk.entity.selfHelp.dto;

import lombok.Data;

/**
 * 诊疗项目查询条件
 */
@Data
public class SysTreatmentItemDto {

    private String search;
    private Integer current;
    private Integer size;
}
