package com.eltavel.sdk.mapper;

import com.eltavel.sdk.entity.selfHelp.DeptInfo;
import com.eltavel.sdk.entity.selfHelp.dto.QueryScheduleRecordDto;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

/**
 * 医生出诊排班记录表
 */
@Mapper
public interface OrdSeeDoctorRecordMapper {

    /**
     * 日期范围内有排班的科室
     */
    @Select("<script>SELECT DISTINCT dept_code, dept_name FROM ord_see_doctor_record"
            + "<where><if test=\"startDate != null and startDate != ''\">AND see_date &gt;= #{startDate}</if>"
            + "<if test=\"endDate != null and endDate != ''\">AND see_date &lt;= #{endDate}</if>"
            + "<if test=\"deptCode != null and deptCode != ''\">AND dept_code = #{deptCode}</if></where>"
            + " ORDER BY dept_code</script>")
    List<DeptInfo> selectScheduledDept(QueryScheduleRecordDto queryScheduleRecordDto);
}
