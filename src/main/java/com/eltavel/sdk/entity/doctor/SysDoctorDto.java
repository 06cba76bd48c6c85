/*
 * Doctor filter by id, name, department and type, posted by both doctor queries.
 */
package com.eltavel.sdk.entity.doctor;

import lombok.Data;

/**
 * 医生查询条件
 */
@Data
public class SysDoctorDto {

    private Integer id;
    private String name;
    private String departmentId;
    private String type;
}
