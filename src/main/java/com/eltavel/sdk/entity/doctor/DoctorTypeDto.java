/*
 * Tenant filter posted when listing doctor types from the outpatient service.
 */
package com.eltavel.sdk.entity.doctor;

import lombok.Data;

/**
 * 医生类型查询条件
 */
@Data
public class DoctorTypeDto {

    private Integer tenantId;
}
