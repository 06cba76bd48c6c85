package com.eltavel.sdk.entity.order;

import lombok.Data;

/**
 * 创建收费单入参
 */
@Data
public class FeeBillCreationDto {

    private Integer operatorId;
}
