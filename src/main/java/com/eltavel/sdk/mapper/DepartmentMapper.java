package com.eltavel.sdk.mapper;

import com.eltavel.sdk.entity.selfHelp.DeptInfo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

/**
 * 科室表
 */
@Mapper
public interface DepartmentMapper {

    /**
     * 按科室编码、名称查询科室
     */
    @Select("<script>SELECT dept_code, dept_name FROM department"
            + "<where><if test=\"deptCode != null and deptCode != ''\">AND dept_code = #{deptCode}</if>"
            + "<if test=\"deptName != null and deptName != ''\">AND dept_name LIKE CONCAT('%', #{deptName}, '%')</if></where>"
            + " ORDER BY dept_code</script>")
    List<DeptInfo> selectDeptInfo(DeptInfo deptInfo);
}
