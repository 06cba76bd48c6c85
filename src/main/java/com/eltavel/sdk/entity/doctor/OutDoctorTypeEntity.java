/*
 * Doctor type answered by the outpatient service, with its id, name and two fee amounts held as
 * BigDecimal.
 */
package com.eltavel.sdk.entity.doctor;

import java.math.BigDecimal;
import lombok.Data;

/**
 * 医生类型
 */
@Data
public class OutDoctorTypeEntity {

    private Integer id;
    private String name;
    private BigDecimal regFee;
    private BigDecimal checkFee;
}
