package com.eltavel.sdk.hsModel.request;

import lombok.Data;

/**
 * 【1101】人员信息获取入参
 */
@Data
public class PatientInfoRequest {

    private Integer tenantId;
}
