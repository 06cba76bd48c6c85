/*
 * Holds only the id of a registration record posted for cancellation.
 */
package com.eltavel.sdk.entity.admission;

import lombok.Data;

/**
 * 挂号就诊记录
 */
@Data
public class AdmissionEntity {

    private Integer id;
}
