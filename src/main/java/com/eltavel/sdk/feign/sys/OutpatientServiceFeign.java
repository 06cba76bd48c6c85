package com.eltavel.sdk.feign.sys;

import com.eltavel.sdk.entity.admission.AdmissionEntity;
import com.eltavel.sdk.entity.doctor.DoctorTypeDto;
import com.eltavel.sdk.entity.doctor.OutDoctorTypeEntity;
import com.eltavel.sdk.entity.order.FeeBillCreationDto;
import com.eltavel.sdk.entity.order.HsPayDto;
import com.eltavel.sdk.entity.order.HsPreparePayDto;
import com.eltavel.sdk.entity.order.HsRefundDto;
import com.eltavel.sdk.entity.order.PayDto;
import com.eltavel.sdk.entity.order.PayRefundDto;
import com.eltavel.sdk.entity.order.QueryFeeDetailsDto;
import com.eltavel.sdk.entity.order.QueryFeeDetailsListDto;
import com.eltavel.sdk.entity.order.QueryFeeDetailsVo;
import com.eltavel.sdk.entity.outpatientType.OutpatientTypeEntity;
import com.eltavel.sdk.entity.outpatientType.QueryOutpatientTypeDto;
import com.eltavel.sdk.entity.selfHelp.dto.PatientInfoDTO;
import com.eltavel.sdk.entity.selfHelp.dto.PaymentRecordsDto;
import com.eltavel.sdk.entity.selfHelp.dto.QueryRecordDto;
import com.eltavel.sdk.entity.selfHelp.dto.QueryScheduleRecordDto;
import com.eltavel.sdk.entity.selfHelp.dto.QuickTreatementDto;
import com.eltavel.sdk.entity.selfHelp.vo.QueryPaymentRecords;
import com.eltavel.sdk.entity.selfHelp.vo.QueryScheduleRecordVo;
import com.eltavel.sdk.util.ResponseData;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * HIS门诊服务
 */
@FeignClient(name = "outpatient-service", url = "${his.outpatient-url}", path = "/outpatient")
public interface OutpatientServiceFeign {

    /**
     * 医保结算记录
     */
    @PostMapping("/insur/settlementList")
    ResponseData<List<QueryPaymentRecords>> getHpSettlement(@RequestBody PaymentRecordsDto paymentRecordsDto);

    /**
     * 排班信息
     */
    @PostMapping("/schedule/list")
    ResponseData<List<QueryScheduleRecordVo>> getScheduleInfo(@RequestBody QueryScheduleRecordDto queryScheduleRecordDto);

    /**
     * 门诊类型
     */
    @PostMapping("/outpatientType/list")
    ResponseData<List<OutpatientTypeEntity>> getOutpatientType(@RequestBody QueryOutpatientTypeDto queryOutpatientTypeDto);

    /**
     * 门诊挂号
     */
    @PostMapping("/registration")
    ResponseData<Object> outpatientRegistration(@RequestBody QuickTreatementDto quickTreatementDto);

    /**
     * 创建患者档案
     */
    @PostMapping("/patient/create")
    ResponseData<Object> createPatient(@RequestBody QuickTreatementDto quickTreatementDto);

    /**
     * 创建收费单
     */
    @PostMapping("/bill/create")
    ResponseData<Object> orderCharge(@RequestBody FeeBillCreationDto feeBillCreationDto);

    /**
     * 待缴费信息
     */
    @PostMapping("/bill/unpaid")
    ResponseData<QueryFeeDetailsVo> queryChargeItem(@RequestBody QueryFeeDetailsDto queryFeeDetailsDto);

    /**
     * 缴费记录
     */
    @PostMapping("/payment/list")
    ResponseData<Object> paymentRecords(@RequestBody PaymentRecordsDto paymentRecordsDto);

    /**
     * 收费单明细
     */
    @PostMapping("/bill/items")
    ResponseData<Object> queryChargeItemDetails(@RequestBody QueryFeeDetailsListDto queryFeeDetailsListDto);

    /**
     * 支付
     */
    @PostMapping("/payment/pay")
    ResponseData<Object> doPayment(@RequestBody PayDto payDto);

    /**
     * 已结算缴费项目
     */
    @PostMapping("/payment/items")
    ResponseData<Object> queryPaymentRecordItems(@RequestBody QueryFeeDetailsListDto queryFeeDetailsListDto);

    /**
     * 退款
     */
    @PostMapping("/payment/refund")
    ResponseData<Object> doPayRefund(@RequestBody PayRefundDto payRefundDto);

    /**
     * 医保预结算
     */
    @PostMapping("/insur/preSettlement")
    ResponseData<Object> insurPreSettlement(@RequestBody HsPreparePayDto hsPreparePayDto);

    /**
     * 医保结算，操作员由请求头传递
     */
    @PostMapping("/insur/settlement")
    ResponseData<Object> insurSettlement(@RequestBody HsPayDto hsPayDto, @RequestHeader("tenantId") Integer tenantId,
                                         @RequestHeader("userId") Integer userId, @RequestHeader("userName") String userName);

    /**
     * 医保退款
     */
    @PostMapping("/insur/refund")
    ResponseData<Object> insurRefund(@RequestBody HsRefundDto hsRefundDto);

    /**
     * 患者信息
     */
    @PostMapping("/patient/info")
    ResponseData<Object> getPatientInfo(@RequestBody PatientInfoDTO patientInfoDTO);

    /**
     * 医生类型
     */
    @PostMapping("/doctorType/list")
    ResponseData<List<OutDoctorTypeEntity>> getQueryDoctorType(@RequestBody DoctorTypeDto doctorTypeDto);

    /**
     * 科室医生及挂号费
     */
    @PostMapping("/schedule/doctorFee")
    ResponseData<Object> getDoctorAndRegFee(@RequestBody QueryRecordDto queryRecordDto);

    /**
     * 取消挂号
     */
    @PostMapping("/registration/cancel")
    ResponseData<Object> cancelRegist(@RequestBody AdmissionEntity admissionEntity);

    /**
     * 单边账退费：系统显示退费成功，患者没收到钱
     */
    @PostMapping("/payment/unilateralAccount")
    ResponseData<Object> unilateralAccount(@RequestParam("payOrderNo") String payOrderNo);

    /**
     * 单边账退费：患者付了钱，系统显示未收费
     */
    @PostMapping("/payment/unilateralAccountByWX")
    ResponseData<Object> unilateralAccountByWX(@RequestParam("payOutTradeNo") String payOutTradeNo,
                                               @RequestParam("refundAmt") String refundAmt);
}
