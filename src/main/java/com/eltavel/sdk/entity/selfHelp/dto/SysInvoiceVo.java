package com.eltavel.sdk.entity.selfHelp.dto;

import lombok.Data;

/**
 * 发票信息
 */
@Data
public class SysInvoiceVo {

}
