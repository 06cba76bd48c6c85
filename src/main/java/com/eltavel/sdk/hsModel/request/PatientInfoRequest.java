/*
 * Request for the insurance person-info call: a tenant plus certificate and name fields whose
 * underscore names become the JSON keys exactly as written.
 */
package com.eltavel.sdk.hsModel.request;

import lombok.Data;

/**
 * 【1101】人员信息获取入参
 */
@Data
public class PatientInfoRequest {

    private Integer tenantId;
    private String mdtrt_cert_type;
    private String mdtrt_cert_no;
    private String psn_cert_type;
    private String certno;
    private String psn_name;
}
