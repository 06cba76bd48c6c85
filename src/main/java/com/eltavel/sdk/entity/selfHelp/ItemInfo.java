/*
 * Price query filter made of an item type and a search code.
 */
package com.eltavel.sdk.entity.selfHelp;

import lombok.Data;

/**
 * 自助机价格查询条件
 */
@Data
public class ItemInfo {

    private String itemType;
    private String searchCode;
}
