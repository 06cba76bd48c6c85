/*
 * One dictionary entry: its type, stored value and display label.
 */
package com.eltavel.sdk.entity.drug;

import lombok.Data;

/**
 * 字典值
 */
@Data
public class SysDictValueVo {

    private String type;
    private String value;
    private String label;
}
