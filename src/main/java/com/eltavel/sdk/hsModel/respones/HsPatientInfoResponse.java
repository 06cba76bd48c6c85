package com.eltavel.sdk.hsModel.respones;

import lombok.Data;

/**
 * 【1101】人员信息获取出参
 */
@Data
public class HsPatientInfoResponse {

}
