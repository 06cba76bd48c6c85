package com.eltavel.sdk.controller.selfHelp;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.dynamic.datasource.annotation.DS;
import com.eltavel.sdk.entity.admission.AdmissionEntity;
import com.eltavel.sdk.entity.department.SysDepartmentDTO;
import com.eltavel.sdk.entity.doctor.DoctorTypeDto;
import com.eltavel.sdk.entity.doctor.SysDoctorDto;
import com.eltavel.sdk.entity.drug.SysDictValueDTO;
import com.eltavel.sdk.entity.order.FeeBillCreationDto;
import com.eltavel.sdk.entity.order.HsPayDto;
import com.eltavel.sdk.entity.order.HsPreparePayDto;
import com.eltavel.sdk.entity.order.HsRefundDto;
import com.eltavel.sdk.entity.order.PayDto;
import com.eltavel.sdk.entity.order.PayRefundDto;
import com.eltavel.sdk.entity.order.QueryFeeDetailsDto;
import com.eltavel.sdk.entity.order.QueryFeeDetailsListDto;
import com.eltavel.sdk.entity.outpatientType.QueryOutpatientTypeDto;
import com.eltavel.sdk.entity.selfHelp.DeptInfo;
import com.eltavel.sdk.entity.selfHelp.DoctorInfo;
import com.eltavel.sdk.entity.selfHelp.ItemInfo;
import com.eltavel.sdk.entity.selfHelp.dto.PatientInfoDTO;
import com.eltavel.sdk.entity.selfHelp.dto.PaymentRecordsDto;
import com.eltavel.sdk.entity.selfHelp.dto.QueryRecordDto;
import com.eltavel.sdk.entity.selfHelp.dto.QueryScheduleRecordDto;
import com.eltavel.sdk.entity.selfHelp.dto.QuickTreatementDto;
import com.eltavel.sdk.entity.selfHelp.dto.SysDrugDto;
import com.eltavel.sdk.entity.selfHelp.dto.SysInvoiceDto;
import com.eltavel.sdk.entity.selfHelp.dto.SysTreatmentItemDto;
import com.eltavel.sdk.feign.sys.HsServiceFeign;
import com.eltavel.sdk.feign.sys.OutpatientServiceFeign;
import com.eltavel.sdk.feign.sys.SysServiceFeign;
import com.eltavel.sdk.hsModel.request.PatientInfoRequest;
import com.eltavel.sdk.hsModel.respones.HsBaseResponse;
import com.eltavel.sdk.hsModel.respones.HsPatientInfoResponse;
import com.eltavel.sdk.service.DepartmentService;
import com.eltavel.sdk.service.OrdSeeDoctorRecordService;
import com.eltavel.sdk.util.AesEncryptUtils;
import com.eltavel.sdk.util.ExceptionUtil;
import com.eltavel.sdk.util.ResponseData;
import com.eltavel.sdk.util.Result;

import io.swagger.annotations.ApiOperation;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 自助机远程接口调用
 */

@RestController
@RequestMapping({"/selfHelp"})
public class DataPushController{


    // One static logger for all endpoints; most of them log the decrypted request text and the
    // serialized response data under a message tag naming the method.
    private static Logger logger = LoggerFactory.getLogger(DataPushController.class);

    // System-service client behind the doctor, commodity price, invoice, dictionary, department
    // and doctor-list endpoints.
    private final SysServiceFeign sysServiceFeign;


    // Outpatient-service client behind most endpoints: schedules, registration, patient files,
    // charge bills, payments, refunds, insurance settlement and the unilateral-account refunds.
    private final OutpatientServiceFeign outpatientServiceFeign;

    // Local service used only by getDeptInfo, which runs under the datasource named mysql.
    private final DepartmentService departmentService;

    // Local service used only by getDeptSchedule, which runs under the datasource named mysql3.
    private final OrdSeeDoctorRecordService ordSeeDoctorRecordService;

    // Medical-insurance client used only by the 1101 patient-info endpoint.
    private final HsServiceFeign hsServiceFeign;


    // A single key serves both directions: every incoming dataEncryption value is decrypted with
    // it and every encrypted response is produced with it. A client therefore has to use the same
    // key for both its requests and its replies, and changing the key here breaks every kiosk
    // endpoint at once.
    private static final String KEY = "REPLACE_WITH_AES_KEY";

    /**
     * 【1101】 医保获取患者参保信息
     */
    @ApiOperation("【1101】医保获取患者参保信息")
    @PostMapping({"/inusrPatientInfo"})
    public Result patientInfo(@RequestBody JSONObject jsonObject) {
        // The whole flow sits inside the try, so a decryption failure, a JSON parse error or a
        // remote-call exception all come back through ExceptionUtil.handleException rather than
        // escaping the controller.
        try {
            // This only checks that the key is present. A body such as {"dataEncryption": null}
            // passes the check, and its null value goes straight on to decryptNew.
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机1101方法,入参: {}",decryptedParam);
            // If the decrypted text is the JSON literal null, parseObject returns null and the
            // setTenantId call on the next line throws. That exception then ends up in
            // ExceptionUtil.handleException.
            PatientInfoRequest patientInfoRequest = JSON.parseObject(decryptedParam, PatientInfoRequest.class);
            //医保接口调用固定使用1号租户
            patientInfoRequest.setTenantId(1);
            // The tenant set just above is always 1, whatever tenantId the kiosk sent, because the
            // setter runs after parsing.
            ResponseData<HsBaseResponse<HsPatientInfoResponse>> responseData  = hsServiceFeign.hsPatientInfo(patientInfoRequest);
            logger.info("自助机1101方法,出参: {}",JSONObject.toJSONString(responseData));
            // Unlike the other endpoints, success here is judged by isSuccess() and not by a "200"
            // code. The error text prefers err_msg from the inner HsBaseResponse when data is
            // present and falls back to the outer msg otherwise. Throwing routes that text through
            // ExceptionUtil.handleException.
            if (!responseData.isSuccess()) {
                throw new RuntimeException(responseData.getData() != null ? responseData.getData().getErr_msg() : responseData.getMsg());
            }
            // The whole HsBaseResponse is encrypted, wrapper fields included, so the kiosk has to
            // unwrap the patient data itself after decrypting.
            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        }catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }
    }

    /**
     * 查询科室
     */
    @PostMapping({"/getDeptInfo"})
    @DS("mysql")
    public Result getDeptInfo(@RequestBody JSONObject jsonObject) {
        // The @DS("mysql") annotation on this method picks the dynamic datasource named mysql, so
        // the departmentService query below runs against that database.
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机 getDeptInfo 方法,入参: {}", decryptedParam);

            // The decrypted JSON becomes a DeptInfo that serves as the query filter; the same type
            // also describes each department in the result list.
            DeptInfo deptQuery = JSON.parseObject(decryptedParam, DeptInfo.class);
            // This logs the parsed object through its toString, whereas the line above logs the
            // raw decrypted text.
            logger.info("解密{}", deptQuery);
            List<DeptInfo> deptInfo = departmentService.getDeptInfo(deptQuery);
            logger.info("自助机 getDeptInfo 方法,出参: {}", deptInfo);

            // An empty result list serializes to "[]" and is still returned encrypted with
            // success.
            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(deptInfo), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }

    /**
     * 查询医生
     */
    @PostMapping({"/getDoctorInfo"})
    public Result getDoctorInfo(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机 getDoctorInfo 方法,入参: {}", decryptedParam);

            // 将 json 字符串转换为 DoctorInfo 实体
            DoctorInfo doctorInfo = JSON.parseObject(decryptedParam, DoctorInfo.class);
            // The remote query object starts empty and only receives the filters the kiosk
            // actually sent, so omitting both codes asks for doctors without an id or department
            // filter.
            SysDoctorDto doctorDto = new SysDoctorDto();

            // The doctor code has to be numeric text. For example, "12" becomes id 12, while "D12"
            // throws a NumberFormatException that ends in ExceptionUtil.handleException. A null or
            // empty code skips the filter entirely.
            String doctorCode = doctorInfo.getDoctorCode();
            if (StrUtil.isNotEmpty(doctorCode)) {
                doctorDto.setId(Integer.valueOf(doctorCode));
            }
            // The department code is passed on as a string, unparsed, unlike the doctor code
            // above.
            String deptCode = doctorInfo.getDeptCode();
            if (StrUtil.isNotEmpty(deptCode)) {
                doctorDto.setDepartmentId(deptCode);
            }

            // The response code is not checked here. Whatever getData returns is encrypted, and a
            // null value would serialize to the text null.
            ResponseData responseData = sysServiceFeign.getDoctorInfo(doctorDto);
            logger.info("自助机 getDoctorInfo 方法,出参: {}", responseData.getData());

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            // This logs the encrypted response text in addition to the plain data logged above.
            logger.info(encrypt);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }


    /**
     * 项目名称 在系统中查询商品价格
     */
    @PostMapping({"/getCommodityPrice"})
    @DS("mysql")
    public Result getCommodityPrice(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机 getCommodityPrice 方法,入参: {}", decryptedParam);

            // 将 json 字符串转换为 ItemInfo 实体
            ItemInfo itemInfo = JSON.parseObject(decryptedParam, ItemInfo.class);
            // itemType selects the lookup: "1" queries treatment items, "2" queries drugs, and any
            // other value, null included, falls through to the unencrypted "查询类型不存在" error.
            String itemType = itemInfo.getItemType();
            //查询项目价格
            if ("1".equals(itemType)) {
                // Treatment items are searched by searchCode with current fixed at 1 and size
                // fixed at -1. Both values are sent unchanged to the remote getCommodityPrice.
                SysTreatmentItemDto sysTreatmentItemDto = new SysTreatmentItemDto();
                sysTreatmentItemDto.setSearch(itemInfo.getSearchCode());
                sysTreatmentItemDto.setCurrent(1);
                sysTreatmentItemDto.setSize(-1);

                ResponseData responseData = sysServiceFeign.getCommodityPrice(sysTreatmentItemDto);
                logger.info("自助机 getCommodityPrice 方法,出参: {}", responseData.getData());
                String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
                return Result.success(encrypt);
            } else if ("2".equals(itemType)) {

                // The drug branch sets only the search text, with no paging values, and unlike the
                // treatment branch it does not log its output.
                SysDrugDto drugDto = new SysDrugDto();
                drugDto.setSearch(itemInfo.getSearchCode());

                ResponseData responseData = sysServiceFeign.getCommodityPriceDrug(drugDto);
                String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
                return Result.success(encrypt);
            } else {
                // For example, itemType "3" or a missing itemType lands here. The error is
                // returned as plain text, not encrypted.
                return Result.error("查询类型不存在");
            }
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }


    /**
     * 发票信息
     */
    @PostMapping({"/getIncInfo"})
    public Result getIncInfo(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            // Parsing and the remote call happen before the input is logged. If getIncInfo throws,
            // the request text is never written to the log.
            SysInvoiceDto sysInvoiceDto = JSON.parseObject(decryptedParam, SysInvoiceDto.class);
            ResponseData incInfo = sysServiceFeign.getIncInfo(sysInvoiceDto);
            logger.info("自助机 getIncInfo 方法,入参: {}", decryptedParam);
            logger.info("自助机 getIncInfo 方法,出参: {}", incInfo.getData());
            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(incInfo.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }


    /**
     * 查询获取已结算支付
     */
    @PostMapping({"/getHpSettlement"})
    public Result getHpSettlement(@RequestBody JSONObject jsonObject) {

        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机 getHpSettlement 方法,入参: {}", decryptedParam);
            PaymentRecordsDto paymentRecordsDto = JSON.parseObject(decryptedParam, PaymentRecordsDto.class);
            // Page 1, page size 20 and tenant 1 are forced after parsing, so any current, size or
            // tenantId values the kiosk sends are overwritten. The paymentRecords endpoint, by
            // contrast, passes them on unchanged.
            paymentRecordsDto.setCurrent(1);
            paymentRecordsDto.setSize(20);
            paymentRecordsDto.setTenantId(1);
            // Both this endpoint and paymentRecords use PaymentRecordsDto, but they call different
            // remote methods.
            ResponseData responseData = outpatientServiceFeign.getHpSettlement(paymentRecordsDto);
            logger.info("自助机 getHpSettlement 方法,出参: {}", JSON.toJSONString(responseData.getData()));

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }

    /**
     * 查询科室排班信息
     */
    @PostMapping({"/getDeptSchedule"})
    @DS("mysql3")
    public Result getDeptSchedule(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机 getDeptSchedule 方法,入参: {}", decryptedParam);
            QueryScheduleRecordDto queryScheduleRecordDto = JSON.parseObject(decryptedParam, QueryScheduleRecordDto.class);

            // This runs under the datasource named mysql3 through the method's @DS annotation,
            // which is a different database from the mysql one used by getDeptInfo and
            // getCommodityPrice.
            List<DeptInfo> deptInfo = ordSeeDoctorRecordService.getScheduleRecord(queryScheduleRecordDto);
            logger.info("自助机 getDeptSchedule 方法,出参: {}", JSON.toJSONString(deptInfo));

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(deptInfo), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }

    /**
     * 查询排班信息
     */
    @PostMapping({"/getScheduleInfo"})
    public Result getScheduleInfo(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机 getScheduleInfo 方法,入参: {}", decryptedParam);
            QueryScheduleRecordDto queryScheduleRecordDto = JSON.parseObject(decryptedParam, QueryScheduleRecordDto.class);
            // The variable is always assigned by one of the two branches below before it is used.
            ResponseData responseData = null;

            // For a non-string object, Hutool's isEmptyIfStr is true only when the object is null,
            // for example when the decrypted text is the literal null. In that case a fresh empty
            // DTO is sent instead, so the remote call never receives a null body.
            if (StrUtil.isEmptyIfStr(queryScheduleRecordDto)) {
                responseData = outpatientServiceFeign.getScheduleInfo(new QueryScheduleRecordDto());
            }else {
                responseData = outpatientServiceFeign.getScheduleInfo(queryScheduleRecordDto);
            }
            // No response code is checked; the data is logged and encrypted whatever the outcome.
            logger.info("自助机 getScheduleInfo 方法,出参: {}", JSON.toJSONString(responseData.getData()));

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }

    /**
     * 查询证件信息
     */
    @PostMapping({"/getPapers"})
    public Result getPapers(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机getPapers方法,入参: {}", decryptedParam);
            SysDictValueDTO sysDictValueDTO = JSON.parseObject(decryptedParam, SysDictValueDTO.class);
            // The dictionary type is forced to id_card_type after parsing. getMedicalInsurance and
            // getMedicalCategory make the same valueQuery call and differ from this method only in
            // the type they force.
            sysDictValueDTO.setType("id_card_type");

            ResponseData responseData = sysServiceFeign.valueQuery(sysDictValueDTO);
            logger.info("自助机getPapers方法,出参: {}", JSON.toJSONString(responseData.getData()));

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }

    /**
     * 查询医保类型信息
     */
    @PostMapping({"/getMedicalInsurance"})
    public Result getMedicalInsurance(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机getMedicalInsurance方法,入参: {}", decryptedParam);
            SysDictValueDTO sysDictValueDTO = JSON.parseObject(decryptedParam, SysDictValueDTO.class);
            // The same dictionary lookup as getPapers, with the type fixed to
            // medical_insurance_type; any type the kiosk sends is replaced.
            sysDictValueDTO.setType("medical_insurance_type");

            ResponseData responseData = sysServiceFeign.valueQuery(sysDictValueDTO);
            logger.info("自助机getMedicalInsurance方法,出参: {}", JSON.toJSONString(responseData.getData()));

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }


    /**
     * 查询医疗类别信息
     */
    @PostMapping({"/getMedicalCategory"})
    public Result getMedicalCategory(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机getMedicalCategory方法,入参: {}", decryptedParam);
            SysDictValueDTO sysDictValueDTO = JSON.parseObject(decryptedParam, SysDictValueDTO.class);
            // The same dictionary lookup as getPapers, with the type fixed to med_type.
            sysDictValueDTO.setType("med_type");

            ResponseData responseData = sysServiceFeign.valueQuery(sysDictValueDTO);
            logger.info("自助机getMedicalCategory方法,出参: {}", JSON.toJSONString(responseData.getData()));

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }

    /**
     * 查询门诊类型信息
     */
    @PostMapping({"/getOutpatientType"})
    public Result getOutpatientType(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机getOutpatientType方法,入参: {}", decryptedParam);
            QueryOutpatientTypeDto outpatientTypeDto = JSON.parseObject(decryptedParam, QueryOutpatientTypeDto.class);
            // deptIds is replaced by a new list holding only 8, so department ids sent by the
            // kiosk never reach the remote query.
            List<Integer> list = new ArrayList<>();
            list.add(8);
            outpatientTypeDto.setDeptIds(list);

            // No code check and no output log here; the data is encrypted as returned.
            ResponseData responseData = outpatientServiceFeign.getOutpatientType(outpatientTypeDto);
            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }

    /**
     * 查询科室信息
     */
    @PostMapping({"/getDept"})
    public Result getDept(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机getDept方法,入参: {}", decryptedParam);
            SysDepartmentDTO sysDepartmentDTO = JSON.parseObject(decryptedParam, SysDepartmentDTO.class);
            // Size -1 and departmentType "0" overwrite whatever the kiosk sent. The DTO then goes
            // to sysServiceFeign.valueQuery, the same method name the dictionary endpoints call
            // with a SysDictValueDTO.
            sysDepartmentDTO.setSize(-1);
            sysDepartmentDTO.setDepartmentType("0");

            ResponseData responseData = sysServiceFeign.valueQuery(sysDepartmentDTO);
            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }

    /**
     * 查询医生信息
     */
    @PostMapping({"/getDoctor"})
    public Result getDoctor(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机getDoctor方法,入参: {}", decryptedParam);
            SysDoctorDto sysDoctorDto = JSON.parseObject(decryptedParam, SysDoctorDto.class);
            // The doctor type is forced to "0" before the query, overriding any type in the
            // request.
            sysDoctorDto.setType("0");

            ResponseData responseData = sysServiceFeign.doctorQuery(sysDoctorDto);
            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }


    /**
     * 门诊挂号服务
     */
    @PostMapping({"/outpatientRegistration"})
    public Result outpatientRegistration(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            QuickTreatementDto quickTreatementDto = JSON.parseObject(decryptedParam, QuickTreatementDto.class);
            // The operator id is used only as a tag in log lines and error messages. A null DTO or
            // a null id gives an empty tag, but a null DTO is still passed to the remote call
            // below.
            Integer opter = quickTreatementDto != null ? quickTreatementDto.getOperatorId() : null;
            String opterString = opter != null ? opter.toString() : "";
            logger.info("自助机{}outpatientRegistration方法,入参: {}", opterString, decryptedParam);

            ResponseData responseData = outpatientServiceFeign.outpatientRegistration(quickTreatementDto);
            // The code is compared as the string "200", so a null code also counts as failure.
            // Throwing, instead of returning Result.error, sends a message prefixed with the
            // operator and the method name through ExceptionUtil.handleException.
            if (!"200".equals(responseData.getCode())) {
                throw new RuntimeException("自助机" + opterString + "outpatientRegistration方法,错误出参:" + responseData.getMsg());
            }
            logger.info("自助机{}outpatientRegistration方法,出参: {}", opterString, JSON.toJSONString(responseData.getData()));

            // Only the data part of the response is encrypted; the remote code and msg are dropped
            // on success.
            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }


    /**
     * 创建患者档案
     */
    @PostMapping({"/createPatient"})
    public Result createPatient(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机createPatient方法,入参: {}", decryptedParam);
            // Patient creation reuses QuickTreatementDto, the same request type as
            // outpatientRegistration.
            QuickTreatementDto quickTreatementDto = JSON.parseObject(decryptedParam, QuickTreatementDto.class);

            ResponseData responseData = outpatientServiceFeign.createPatient(quickTreatementDto);
            // Here a non-"200" code returns the remote msg directly as an unencrypted Result.error
            // instead of throwing, so no operator prefix is added.
            if (!"200".equals(responseData.getCode())) {
                return Result.error(responseData.getMsg());
            }
            logger.info("自助机createPatient方法,出参: {}", JSON.toJSONString(responseData.getData()));

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }


    /**
     * 创建收费单
     */
    @PostMapping({"/orderCharge"})
    public Result orderCharge(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }

            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            FeeBillCreationDto billCreationDto = JSON.parseObject(decryptedParam, FeeBillCreationDto.class);

            // As in outpatientRegistration, the operator id only tags the log and error text and
            // becomes "" when the DTO or the id is null.
            Integer opter = billCreationDto != null ? billCreationDto.getOperatorId() : null;
            String opterString = opter != null ? opter.toString() : "";
            logger.info("自助机{}orderCharge方法,入参: {}", opterString, decryptedParam);

            ResponseData responseData = outpatientServiceFeign.orderCharge(billCreationDto);
            // A failed bill creation throws, so the error reaches the kiosk through
            // ExceptionUtil.handleException with the operator tag in the message.
            if (!"200".equals(responseData.getCode())) {
                throw new RuntimeException("自助机" + opterString + "orderCharge方法,错误出参:" + responseData.getMsg());
            }
            logger.info("自助机{}orderCharge方法,出参: {}", opterString, JSON.toJSONString(responseData.getData()));

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }


    /**
     * 查询收费项目
     */
    @PostMapping({"/queryChargeItem"})
    public Result queryChargeItem(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机queryChargeItem方法,入参: {}", decryptedParam);
            QueryFeeDetailsDto queryFeeDetailsDto = JSON.parseObject(decryptedParam, QueryFeeDetailsDto.class);
            // The response code is not checked; the data is logged and encrypted even if the
            // remote call reports failure.
            ResponseData responseData = outpatientServiceFeign.queryChargeItem(queryFeeDetailsDto);

            logger.info("自助机queryChargeItem方法,出参: {}", JSON.toJSONString(responseData.getData()));
            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }

    /**
     * 查询缴费记录
     */
    @PostMapping({"/paymentRecords"})
    public Result paymentRecords(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);

            logger.info("自助机paymentRecords方法,入参: {}", decryptedParam);

            // Paging and tenant values come from the kiosk unchanged, unlike getHpSettlement,
            // which forces page 1, size 20 and tenant 1.
            PaymentRecordsDto paymentRecordsDto = JSON.parseObject(decryptedParam, PaymentRecordsDto.class);

            ResponseData responseData = outpatientServiceFeign.paymentRecords(paymentRecordsDto);
            logger.info("自助机paymentRecords方法,出参: {}", JSON.toJSONString(responseData.getData()));

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }


    /**
     * 获取收费项目
     */
    @PostMapping({"/queryChargeItemDetails"})
    public Result queryChargeItemDetails(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }

            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机queryChargeItemDetails方法,入参: {}", decryptedParam);
            // This uses the same QueryFeeDetailsListDto as queryPaymentRecordItems, but calls
            // queryChargeItemDetails on the remote service.
            QueryFeeDetailsListDto listDto = JSON.parseObject(decryptedParam, QueryFeeDetailsListDto.class);

            ResponseData responseData = outpatientServiceFeign.queryChargeItemDetails(listDto);
            // A non-"200" code returns the remote msg as an unencrypted error, without throwing.
            if (!"200".equals(responseData.getCode())) {
                return Result.error(responseData.getMsg());
            }
            logger.info("自助机queryChargeItemDetails方法,出参: {}", JSON.toJSONString(responseData.getData()));

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }


    /**
     * 支付
     */
    @PostMapping({"/doPayment"})
    public Result doPayment(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);

            PayDto payDto = JSON.parseObject(decryptedParam, PayDto.class);
            // The operator tag is built the same way as in orderCharge and outpatientRegistration,
            // and is empty when the id is missing.
            Integer opter = payDto != null ? payDto.getOperatorId() : null;
            String opterString = opter != null ? opter.toString() : "";
            logger.info("自助机{}doPayment方法,入参: {}", opterString, decryptedParam);

            ResponseData responseData = outpatientServiceFeign.doPayment(payDto);
            // A payment failure throws with the operator-tagged message, so it is handled by
            // ExceptionUtil.handleException rather than returned as Result.error.
            if (!"200".equals(responseData.getCode())) {
                throw new RuntimeException("自助机" + opterString + "doPayment方法,错误出参:" + responseData.getMsg());
            }
            logger.info("自助机{}doPayment方法,出参: {}", opterString, JSON.toJSONString(responseData.getData()));

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }


    /**
     * 获取已结算缴费项目列表
     */
    @PostMapping({"/queryPaymentRecordItems"})
    public Result queryPaymentRecordItems(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }

            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机queryPaymentRecordItems方法,入参: {}", decryptedParam);
            QueryFeeDetailsListDto listDto = JSON.parseObject(decryptedParam, QueryFeeDetailsListDto.class);

            ResponseData responseData = outpatientServiceFeign.queryPaymentRecordItems(listDto);
            // On failure this logs the whole ResponseData, code and msg included, before returning
            // the msg as an unencrypted error.
            if (!"200".equals(responseData.getCode())) {
                logger.info("自助机queryPaymentRecordItems方法错误出参: {}", JSON.toJSONString(responseData));
                return Result.error(responseData.getMsg());
            }
            logger.info("自助机queryPaymentRecordItems方法,出参: {}", JSON.toJSONString(responseData.getData()));

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);

            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }


    /**
     * 退款
     */
    @PostMapping({"/doPayRefund"})
    public Result doPayRefund(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            String dataEncryption = jsonObject.getString("dataEncryption");
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机doPayRefund方法,入参: {}", decryptedParam);
            // Refund requests carry no operator tag, and a failure returns Result.error rather
            // than throwing.
            PayRefundDto payRefundDto = JSON.parseObject(decryptedParam, PayRefundDto.class);

            ResponseData responseData = outpatientServiceFeign.doPayRefund(payRefundDto);
            if (!"200".equals(responseData.getCode())) {
                return Result.error(responseData.getMsg());
            }
            logger.info("自助机doPayRefund方法,出参: {}", JSON.toJSONString(responseData.getData()));

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }

    /**
     * 医保预结算
     */
    @PostMapping({"/insurPreSettlement"})
    public Result insurPreSettlement(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            HsPreparePayDto hsPreparePayDto = JSON.parseObject(decryptedParam, HsPreparePayDto.class);

            // Here the operator is the string returned by getOpter, not an Integer id. If the DTO
            // exists but getOpter is null, string concatenation writes "null" into the error
            // message.
            String opter = hsPreparePayDto != null ? hsPreparePayDto.getOpter() : "";
            logger.info("自助机{}insurPreSettlement方法,入参: {}", opter, decryptedParam);

            // This is the pre-settlement step. insurSettlement below is the matching settlement
            // call, and it also throws on a non-"200" code.
            ResponseData responseData = outpatientServiceFeign.insurPreSettlement(hsPreparePayDto);
            if (!"200".equals(responseData.getCode())) {
                throw new RuntimeException("自助机" + opter + "insurPreSettlement方法,错误出参: " + responseData.getMsg());
            }

            logger.info("自助机{}insurPreSettlement方法,出参: {}", opter, JSON.toJSONString(responseData.getData()));

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }


    /**
     * 医保结算
     */
    @PostMapping({"/insurSettlement"})
    public Result insurSettlement(@RequestBody JSONObject jsonObject) {
        try {

            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            HsPayDto hsPayDto = JSON.parseObject(decryptedParam, HsPayDto.class);

            // The operator tag is taken the same way as in insurPreSettlement; a null DTO gives an
            // empty tag.
            String opter = hsPayDto != null ? hsPayDto.getOpter() : "";
            logger.info("自助机{}insurSettlement方法,入参: {}", opter, decryptedParam);

            // Besides the DTO, the call passes two fixed integers, 1 and 1, and the text 自助机 run
            // through the one-argument URLEncoder.encode. That method uses the platform default
            // charset, so each Chinese character becomes %XX escapes of its bytes in that charset.
            ResponseData responseData = outpatientServiceFeign.insurSettlement(hsPayDto, 1, 1, URLEncoder.encode("自助机"));
            if (!"200".equals(responseData.getCode())) {
                throw new RuntimeException("自助机" + opter + "insurSettlement方法,错误出参:" + responseData.getMsg());
            }

            logger.info("自助机{}insurSettlement方法,出参: {}", opter, JSON.toJSONString(responseData.getData()));

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }





    /**
     * 医保退款
     */
    @PostMapping({"/insurRefund"})
    public Result insurRefund(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机insurRefund方法,入参: {}", decryptedParam);

            // No operator tag is used for insurance refunds. A non-"200" code returns the remote
            // msg as an unencrypted error.
            HsRefundDto hsRefundDto = JSON.parseObject(decryptedParam, HsRefundDto.class);
            ResponseData responseData = outpatientServiceFeign.insurRefund(hsRefundDto);
            if (!"200".equals(responseData.getCode())) {
                return Result.error(responseData.getMsg());
            }
            logger.info("自助机insurRefund方法,出参: {}", JSON.toJSONString(responseData.getData()));

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);

            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }


    /**
     * 获取用户信息
     */
    @PostMapping({"/getPatientInfo"})
    public Result getPatientInfo(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机getPatientInfo方法,入参: {}", decryptedParam);

            PatientInfoDTO patientInfoDTO = JSON.parseObject(decryptedParam, PatientInfoDTO.class);
            ResponseData responseData = outpatientServiceFeign.getPatientInfo(patientInfoDTO);

            // A failure throws with the remote msg appended, so it is handled by
            // ExceptionUtil.handleException.
            if (!"200".equals(responseData.getCode())) {
                throw new RuntimeException("自助机getPatientInfo方法:错误出参: " + responseData.getMsg());
            }
            // The data is serialized once, and the same string is used both for the log and as the
            // text that gets encrypted.
            String strResult = JSON.toJSONString(responseData.getData());
            logger.info("自助机getPatientInfo方法:出参: {}", strResult);
            return Result.success(AesEncryptUtils.encryptNew(strResult, KEY));
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }

    // Doctor-type lookup: tenant 1 is forced, no response code is checked and no output is logged.
    @PostMapping({"/getDoctorType"})
    public Result getDoctorType(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机getDoctorType方法,入参: {}", decryptedParam);
            DoctorTypeDto doctorTypeDto = JSON.parseObject(decryptedParam, DoctorTypeDto.class);
            // The tenant is fixed at 1 after parsing, in the same way as the 1101 insurance call,
            // so any tenantId from the kiosk is ignored.
            doctorTypeDto.setTenantId(1);

            ResponseData responseData = outpatientServiceFeign.getQueryDoctorType(doctorTypeDto);
            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }

    /**
     * 查询科室医生的挂号费、诊察费等金额
     */
    @PostMapping({"/getDoctorAndRegFee"})
    public Result getDoctorAndRegFee(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机getDoctorAndRegFee方法,入参: {}", decryptedParam);

            // This uses QueryRecordDto, which no other endpoint uses; the fees returned are
            // whatever the remote getDoctorAndRegFee reports.
            QueryRecordDto queryRecordDto = JSON.parseObject(decryptedParam, QueryRecordDto.class);
            ResponseData responseData = outpatientServiceFeign.getDoctorAndRegFee(queryRecordDto);
            // A non-"200" code returns the remote msg as an unencrypted error.
            if (!"200".equals(responseData.getCode())) {
                return Result.error(responseData.getMsg());
            }
            logger.info("自助机getDoctorAndRegFee方法,出参: {}", JSON.toJSONString(responseData.getData()));

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }


    /**
     * 取消挂号
     */
    @PostMapping({"/cancelRegist"})
    public Result cancelRegist(@RequestBody JSONObject jsonObject) {
        try {
            if (!jsonObject.containsKey("dataEncryption")) {
                return Result.error("未获取到入参： dataEncryption");
            }
            //经过AES的加密的字符串
            String dataEncryption = jsonObject.getString("dataEncryption");
            //解密
            String decryptedParam = AesEncryptUtils.decryptNew(dataEncryption, KEY);
            logger.info("自助机cancelRegist方法,入参: {}", decryptedParam);

            // Cancellation parses the decrypted text straight into AdmissionEntity and sends that
            // entity to the remote cancelRegist.
            AdmissionEntity incoming = JSON.parseObject(decryptedParam, AdmissionEntity.class);
            ResponseData responseData = outpatientServiceFeign.cancelRegist(incoming);

            // As in createPatient, a failure returns Result.error rather than throwing.
            if (!"200".equals(responseData.getCode())) {
                return Result.error(responseData.getMsg());
            }
            logger.info("自助机cancelRegist方法,出参: {}", JSON.toJSONString(responseData.getData()));

            String encrypt = AesEncryptUtils.encryptNew(JSON.toJSONString(responseData.getData()), KEY);
            return Result.success(encrypt);
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }

    }


    /**
     * 单边账退费
     */
    @PostMapping("/unilateralAccount")
    @ApiOperation(value = "单边账退费 系统显示退费成功,患者没收到钱", httpMethod = "POST")
    public Result unilateralAccount(@RequestParam("payOrderNo") String payOrderNo) {
        try {
            // This endpoint skips the dataEncryption pipeline entirely. payOrderNo arrives as a
            // plain request parameter, and the whole ResponseData, not just its data, is wrapped
            // unencrypted in Result.success without checking its code.
            logger.info("自助机单边账退费方法,入参: {}", payOrderNo);
            return Result.success(outpatientServiceFeign.unilateralAccount(payOrderNo));
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }
    }

    // Like unilateralAccount, this endpoint takes plain request parameters, sends no decrypted
    // body and returns the entire remote response unencrypted. refundAmt is passed on as the text
    // received, with no numeric parsing or validation here.
    @PostMapping("/unilateralAccountByWX")
    @ApiOperation(value = "单边账退费  患者付了钱 , 系统显示未收费", httpMethod = "POST")
    public Result unilateralAccountByWX(@RequestParam("payOutTradeNo") String payOutTradeNo,
                                        @RequestParam("refundAmt") String refundAmt) {
        try {
            logger.info("自助机单边账退费方法,入参原交易单号: {}，退费金额: {}", payOutTradeNo,refundAmt);
            // The remote code is not checked, so a remote failure still comes back inside
            // Result.success; only an exception reaches ExceptionUtil.handleException.
            return Result.success(outpatientServiceFeign.unilateralAccountByWX(payOutTradeNo,refundAmt));
        } catch (Exception e) {
            return ExceptionUtil.handleException(e);
        }
    }

    // As the only constructor, Spring uses it to inject the five dependencies. All of them are
    // final, so they are set exactly once and never reassigned.
    public DataPushController(final SysServiceFeign sysServiceFeign,
                              final OutpatientServiceFeign outpatientServiceFeign, final DepartmentService departmentService,
                              final OrdSeeDoctorRecordService ordSeeDoctorRecordService, final HsServiceFeign hsServiceFeign) {
        this.sysServiceFeign = sysServiceFeign;
        this.outpatientServiceFeign = outpatientServiceFeign;
        this.departmentService = departmentService;
        this.ordSeeDoctorRecordService = ordSeeDoctorRecordService;
        this.hsServiceFeign = hsServiceFeign;
    }


}
