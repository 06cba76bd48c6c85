/*
 * Free-text search term posted to the drug price query.
 */
package com.eltavel.sdk.entity.selfHelp.dto;

import lombok.Data;

/**
 * 药品查询条件
 */
@Data
public class SysDrugDto {

    private String search;
}
