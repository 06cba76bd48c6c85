package com.eltavel.sdk.entity.order;

import lombok.Data;

/**
 * 待缴费信息
 */
@Data
public class QueryFeeDetailsVo {

}
