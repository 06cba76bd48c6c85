package com.eltavel.sdk.entity.selfHelp.vo;

import lombok.Data;

/**
 * 医保结算记录
 */
@Data
public class QueryPaymentRecords {

}
