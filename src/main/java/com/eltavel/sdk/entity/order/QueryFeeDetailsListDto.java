/*
 * Selects bill items either by bill ids or by pay order number.
 */
package com.eltavel.sdk.entity.order;

import java.util.List;
import lombok.Data;

/**
 * 收费项目明细查询条件
 */
@Data
public class QueryFeeDetailsListDto {

    private List<Integer> billIds;
    private String payOrderNo;
}
