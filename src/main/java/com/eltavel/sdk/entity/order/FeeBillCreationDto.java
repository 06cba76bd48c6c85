/*
 * Request that creates a fee bill for a patient on behalf of an operator, listing each item code
 * with the quantity to charge.
 */
package com.eltavel.sdk.entity.order;

import java.util.List;
import lombok.Data;

/**
 * 创建收费单入参
 */
@Data
public class FeeBillCreationDto {

    private Integer operatorId;
    private Integer patientId;
    private List<Item> items;

    /**
     * 收费项目及数量
     */
    @Data
    public static class Item {
        private String itemCode;
        private Integer quantity;
    }
}
