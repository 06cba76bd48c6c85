/*
 * Doctor entry answered to the kiosk, carrying its own department code and name plus a title.
 */
package com.eltavel.sdk.entity.selfHelp;

import lombok.Data;

/**
 * 自助机医生信息
 */
@Data
public class DoctorInfo {

    private String doctorCode;
    private String doctorName;
    private String deptCode;
    private String deptName;
    private String title;
}
