/*
 * Output of the insurance person-info call, carried as HsBaseResponse output inside ResponseData
 * data. It holds one baseinfo record of identity fields and an insuinfo list with one entry per
 * insurance record, each with a BigDecimal balc. Underscored field names match the JSON keys.
 */
package com.eltavel.sdk.hsModel.respones;

import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

/**
 * 【1101】人员信息获取出参
 */
@Data
public class HsPatientInfoResponse {

    private BaseInfo baseinfo;
    private List<InsuInfo> insuinfo;

    /**
     * 人员基本信息
     */
    @Data
    public static class BaseInfo {
        private String psn_no;
        private String psn_cert_type;
        private String certno;
        private String psn_name;
        private String gend;
        private String brdy;
    }

    /**
     * 参保信息
     */
    @Data
    public static class InsuInfo {
        private String insutype;
        private String psn_type;
        private BigDecimal balc;
        private String psn_insu_stas;
        private String insuplc_admdvs;
    }
}
