/*
 * Passes department filters straight to the mapper, whose SQL matches the code exactly and the
 * name as a substring, skipping either filter when it is null or empty, and orders the rows by
 * code.
 */
package com.eltavel.sdk.service;

import com.eltavel.sdk.entity.selfHelp.DeptInfo;
import com.eltavel.sdk.mapper.DepartmentMapper;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 科室服务
 */
@Service
public class DepartmentService {

    private final DepartmentMapper departmentMapper;

    public DepartmentService(final DepartmentMapper departmentMapper) {
        this.departmentMapper = departmentMapper;
    }

    /**
     * 查询科室，科室编码、名称为空时不过滤
     */
    public List<DeptInfo> getDeptInfo(DeptInfo deptInfo) {
        return departmentMapper.selectDeptInfo(deptInfo);
    }
}
