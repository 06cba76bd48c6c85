/*
 * Returns each department that has schedule rows within an inclusive date range, handing all of
 * the work to the mapper's dynamic SQL, which applies DISTINCT and orders by code.
 */
package com.eltavel.sdk.service;

import com.eltavel.sdk.entity.selfHelp.DeptInfo;
import com.eltavel.sdk.entity.selfHelp.dto.QueryScheduleRecordDto;
import com.eltavel.sdk.mapper.OrdSeeDoctorRecordMapper;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 医生出诊排班记录服务
 */
@Service
public class OrdSeeDoctorRecordService {

    private final OrdSeeDoctorRecordMapper ordSeeDoctorRecordMapper;

    public OrdSeeDoctorRecordService(final OrdSeeDoctorRecordMapper ordSeeDoctorRecordMapper) {
        this.ordSeeDoctorRecordMapper = ordSeeDoctorRecordMapper;
    }

    /**
     * 查询日期范围内有排班的科室，给出科室时只查该科室
     */
    public List<DeptInfo> getScheduleRecord(QueryScheduleRecordDto queryScheduleRecordDto) {
        // A null or empty start, end or department drops that condition, so an empty filter
        // returns every scheduled department exactly once.
        return ordSeeDoctorRecordMapper.selectScheduledDept(queryScheduleRecordDto);
    }
}
