package com.eltavel.sdk.entity.order;

import lombok.Data;

/**
 * 收费项目明细查询条件
 */
@Data
public class QueryFeeDetailsListDto {

}
