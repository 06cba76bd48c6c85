/*
 * Patient details plus schedule and operator, posted both to create a patient record and to
 * register an outpatient visit.
 */
package com.eltavel.sdk.entity.selfHelp.dto;

import lombok.Data;

/**
 * 建档挂号入参
 */
@Data
public class QuickTreatementDto {

    private Integer operatorId;
    private Integer patientId;
    private Integer scheduleId;
    private String name;
    private String idCard;
    private String phone;
    private String sex;
    private String birthday;
}
