package com.eltavel.sdk.feign.sys;

import com.eltavel.sdk.entity.appoint.SysDepartmentVo;
import com.eltavel.sdk.entity.department.SysDepartmentDTO;
import com.eltavel.sdk.entity.doctor.SysDoctorDto;
import com.eltavel.sdk.entity.drug.SysDictValueDTO;
import com.eltavel.sdk.entity.drug.SysDictValueVo;
import com.eltavel.sdk.entity.selfHelp.DoctorInfo;
import com.eltavel.sdk.entity.selfHelp.dto.SysDrugDto;
import com.eltavel.sdk.entity.selfHelp.dto.SysInvoiceDto;
import com.eltavel.sdk.entity.selfHelp.dto.SysInvoiceVo;
import com.eltavel.sdk.entity.selfHelp.dto.SysTreatmentItemDto;
import com.eltavel.sdk.util.ResponseData;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * HIS系统服务
 */
@FeignClient(name = "sys-service", url = "${his.sys-url}", path = "/sys")
public interface SysServiceFeign {

    /**
     * 自助机医生信息
     */
    @PostMapping("/doctor/getDoctorInfo")
    ResponseData<List<DoctorInfo>> getDoctorInfo(@RequestBody SysDoctorDto sysDoctorDto);

    /**
     * 诊疗项目价格
     */
    @PostMapping("/treatmentItem/price")
    ResponseData<Object> getCommodityPrice(@RequestBody SysTreatmentItemDto sysTreatmentItemDto);

    /**
     * 药品价格
     */
    @PostMapping("/drug/price")
    ResponseData<Object> getCommodityPriceDrug(@RequestBody SysDrugDto sysDrugDto);

    /**
     * 发票信息
     */
    @PostMapping("/invoice/list")
    ResponseData<List<SysInvoiceVo>> getIncInfo(@RequestBody SysInvoiceDto sysInvoiceDto);

    /**
     * 字典值查询
     */
    @PostMapping("/dict/valueQuery")
    ResponseData<List<SysDictValueVo>> valueQuery(@RequestBody SysDictValueDTO sysDictValueDTO);

    /**
     * 科室查询
     */
    @PostMapping("/department/query")
    ResponseData<List<SysDepartmentVo>> valueQuery(@RequestBody SysDepartmentDTO sysDepartmentDTO);

    /**
     * 医生查询
     */
    @PostMapping("/doctor/query")
    ResponseData<Object> doctorQuery(@RequestBody SysDoctorDto sysDoctorDto);
}
