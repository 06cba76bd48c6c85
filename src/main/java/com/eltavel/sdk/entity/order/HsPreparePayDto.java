/*
 * Insurance pre-settlement request, with the same fields as the settlement request.
 */
package com.eltavel.sdk.entity.order;

import java.util.List;
import lombok.Data;

/**
 * 医保预结算入参
 */
@Data
public class HsPreparePayDto {

    private String opter;
    private Integer patientId;
    private List<Integer> billIds;
}
