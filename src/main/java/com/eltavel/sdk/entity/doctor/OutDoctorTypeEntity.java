package com.eltavel.sdk.entity.doctor;

import lombok.Data;

/**
 * 医生类型
 */
@Data
public class OutDoctorTypeEntity {

}
