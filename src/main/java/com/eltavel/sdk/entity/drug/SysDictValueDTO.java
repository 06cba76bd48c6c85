/*
 * Names the dictionary type whose values the dictionary query returns.
 */
package com.eltavel.sdk.entity.drug;

import lombok.Data;

/**
 * 字典值查询条件
 */
@Data
public class SysDictValueDTO {

    private String type;
}
