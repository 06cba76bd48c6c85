/*
 * Patient lookup filter holding a patient id and an ID card number.
 */
package com.eltavel.sdk.entity.selfHelp.dto;

import lombok.Data;

/**
 * 患者信息查询条件
 */
@Data
public class PatientInfoDTO {

    private Integer patientId;
    private String idCard;
}
