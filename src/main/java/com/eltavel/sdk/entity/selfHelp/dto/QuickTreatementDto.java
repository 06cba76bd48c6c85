package com.eltavel.sdk.entity.selfHelp.dto;

import lombok.Data;

/**
 * 建档挂号入参
 */
@Data
public class QuickTreatementDto {

    private Integer operatorId;
}
