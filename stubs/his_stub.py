#!/usr/bin/env python3
"""Stand-in for the remote hospital services that can't be had here: the HIS system service
(/sys, SysServiceFeign), the HIS outpatient service (/outpatient, OutpatientServiceFeign) and the
medical-insurance service (/hs, HsServiceFeign). Not the real services: a small in-memory data set,
every answer computed from the request and that data, as {"code": "200", "msg", "data"};
a refused request answers another code and a msg that says why.
Usage: python3 stubs/his_stub.py PORT   (listens on 127.0.0.1)"""
import datetime
import itertools
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlparse

DICT_VALUES = [
    {"type": "id_card_type", "value": "01", "label": "居民身份证"},
    {"type": "id_card_type", "value": "02", "label": "港澳居民来往内地通行证"},
    {"type": "medical_insurance_type", "value": "310", "label": "职工基本医疗保险"},
    {"type": "medical_insurance_type", "value": "390", "label": "城乡居民基本医疗保险"},
    {"type": "med_type", "value": "11", "label": "普通门诊"},
    {"type": "med_type", "value": "14", "label": "门诊慢特病"},
]
DEPARTMENTS = [
    {"id": 8, "name": "内科", "departmentType": "0"},
    {"id": 9, "name": "外科", "departmentType": "0"},
    {"id": 10, "name": "儿科", "departmentType": "0"},
    {"id": 20, "name": "检验科", "departmentType": "1"},
]
DOCTOR_TYPES = [
    {"id": 1, "name": "主任医师", "regFee": 10.0, "checkFee": 40.0},
    {"id": 2, "name": "副主任医师", "regFee": 8.0, "checkFee": 30.0},
    {"id": 3, "name": "主治医师", "regFee": 5.0, "checkFee": 20.0},
    {"id": 4, "name": "技师", "regFee": 0.0, "checkFee": 0.0},
]
DOCTORS = [
    {"id": 1001, "name": "张伟", "departmentId": 8, "type": "0", "doctorTypeId": 1},
    {"id": 1002, "name": "李娜", "departmentId": 8, "type": "0", "doctorTypeId": 3},
    {"id": 1003, "name": "王强", "departmentId": 9, "type": "0", "doctorTypeId": 2},
    {"id": 1004, "name": "赵敏", "departmentId": 10, "type": "0", "doctorTypeId": 3},
    {"id": 1005, "name": "刘洋", "departmentId": 20, "type": "1", "doctorTypeId": 4},
]
TREATMENT_ITEMS = [
    {"code": "T001", "name": "血常规", "unit": "次", "price": 25.0},
    {"code": "T002", "name": "胸部X线摄影", "unit": "次", "price": 80.0},
    {"code": "T003", "name": "心电图", "unit": "次", "price": 30.0},
]
DRUGS = [
    {"code": "D001", "name": "阿莫西林胶囊", "spec": "0.25g*24粒", "unit": "盒", "price": 12.5},
    {"code": "D002", "name": "布洛芬缓释胶囊", "spec": "0.3g*20粒", "unit": "盒", "price": 18.0},
]
INSURED = [
    {"baseinfo": {"psn_no": "43010000000000000001", "psn_cert_type": "01", "certno": "430102199001011234",
                  "psn_name": "王小明", "gend": "1", "brdy": "1990-01-01"},
     "insuinfo": [{"insutype": "310", "psn_type": "11", "balc": 1520.35, "psn_insu_stas": "1", "insuplc_admdvs": "430100"}]},
    {"baseinfo": {"psn_no": "43010000000000000002", "psn_cert_type": "01", "certno": "430103198505052222",
                  "psn_name": "陈丽", "gend": "2", "brdy": "1985-05-05"},
     "insuinfo": [{"insutype": "390", "psn_type": "15", "balc": 0.0, "psn_insu_stas": "1", "insuplc_admdvs": "430100"}]},
]
OUTPATIENT_TYPES = [
    {"id": 1, "deptId": 8, "name": "内科普通门诊"},
    {"id": 2, "deptId": 8, "name": "内科专家门诊"},
    {"id": 3, "deptId": 9, "name": "外科普通门诊"},
    {"id": 4, "deptId": 10, "name": "儿科普通门诊"},
]
# 今天起7天的排班：医生每天上午10个号、下午1个号
SCHEDULES = [{"doctorId": d["id"], "scheduleDate": str(datetime.date.today() + datetime.timedelta(days)),
              "period": period, "remainNum": 10 if period == "上午" else 1}
             for days in range(7) for d in DOCTORS if d["type"] == "0" for period in ("上午", "下午")]
for number, schedule in enumerate(SCHEDULES, 1):
    schedule["scheduleId"] = number
# 医保基金支付比例，按险种：职工70%，城乡居民50%
FUND_SHARE = {"310": 0.7, "390": 0.5}
PATIENTS, REGISTRATIONS, BILLS, PAY_ORDERS, INVOICES, REFUNDS, SETTLEMENTS = [], [], [], [], [], [], []
NEXT_ID = itertools.count(1)

ROUTES = {}


class Refused(Exception):
    def __init__(self, msg, data=None):
        super().__init__(msg)
        self.data = data


def route(path):
    def register(handler):
        ROUTES[path] = handler
        return handler
    return register


def find(rows, key, value, what):
    for row in rows:
        if str(row[key]) == str(value):
            return row
    raise Refused(f"{what}不存在: {value}")


def matches(text, *values):
    return not text or any(text in str(v) for v in values)


def department_name(dept_id):
    return find(DEPARTMENTS, "id", dept_id, "科室")["name"]


def doctor_view(doctor):
    title = find(DOCTOR_TYPES, "id", doctor["doctorTypeId"], "医生类型")["name"]
    return dict(doctor, departmentName=department_name(doctor["departmentId"]), title=title)


@route("/sys/doctor/getDoctorInfo")
def doctor_info(req, query, headers):
    return [{"doctorCode": str(d["id"]), "doctorName": d["name"], "deptCode": str(d["departmentId"]),
             "deptName": d["departmentName"], "title": d["title"]}
            for d in map(doctor_view, DOCTORS)
            if req.get("id") in (None, d["id"]) and req.get("departmentId") in (None, str(d["departmentId"]))]


@route("/sys/doctor/query")
def doctor_query(req, query, headers):
    return [d for d in map(doctor_view, DOCTORS)
            if req.get("type") in (None, d["type"]) and req.get("departmentId") in (None, "", str(d["departmentId"]))
            and matches(req.get("name"), d["name"])]


@route("/sys/department/query")
def department_query(req, query, headers):
    return page([d for d in DEPARTMENTS
                 if req.get("departmentType") in (None, d["departmentType"]) and matches(req.get("name"), d["name"])], req)


@route("/sys/dict/valueQuery")
def dict_values(req, query, headers):
    return [v for v in DICT_VALUES if v["type"] == req.get("type")]


@route("/sys/treatmentItem/price")
def treatment_item_price(req, query, headers):
    return page([i for i in TREATMENT_ITEMS if matches(req.get("search"), i["code"], i["name"])], req)


@route("/sys/drug/price")
def drug_price(req, query, headers):
    return [d for d in DRUGS if matches(req.get("search"), d["code"], d["name"])]


def schedule_view(schedule):
    doctor = doctor_view(find(DOCTORS, "id", schedule["doctorId"], "医生"))
    fee_type = find(DOCTOR_TYPES, "id", doctor["doctorTypeId"], "医生类型")
    return {"scheduleId": schedule["scheduleId"], "deptCode": str(doctor["departmentId"]), "deptName": doctor["departmentName"],
            "doctorCode": str(doctor["id"]), "doctorName": doctor["name"], "title": doctor["title"],
            "scheduleDate": schedule["scheduleDate"], "period": schedule["period"], "remainNum": schedule["remainNum"],
            "regFee": fee_type["regFee"], "checkFee": fee_type["checkFee"], "fee": fee_type["regFee"] + fee_type["checkFee"]}


def now():
    return str(datetime.datetime.now())[:19]


def new_bill(patient_id, items):
    for item in items:
        item["amount"] = round(item["price"] * item["quantity"], 2)
    bill = {"billId": next(NEXT_ID), "patientId": patient_id, "status": "unpaid", "items": items,
            "total": round(sum(i["amount"] for i in items), 2), "createTime": now()}
    BILLS.append(bill)
    return bill


def unpaid_bills_of(bill_ids):
    bills = [find(BILLS, "billId", bill_id, "收费单") for bill_id in bill_ids or []]
    if not bills:
        raise Refused("未选择收费单")
    for bill in bills:
        if bill["status"] != "unpaid":
            raise Refused(f"收费单不是待缴费状态: {bill['billId']}")
    return bills, round(sum(b["total"] for b in bills), 2)


def page(rows, req):
    size = req.get("size") or -1
    return rows if size < 0 else rows[((req.get("current") or 1) - 1) * size:][:size]


def of_patient(rows, req):
    return page([r for r in rows if r["patientId"] == req.get("patientId")], req)


def new_refund(pay_order_no, trade_no, amount, kind):
    refund = {"refundNo": f"R{next(NEXT_ID)}", "payOrderNo": pay_order_no, "tradeNo": trade_no, "amount": amount,
              "type": kind, "refundTime": now()}
    REFUNDS.append(refund)
    return refund


@route("/outpatient/schedule/list")
def schedule_list(req, query, headers):
    return [v for v in map(schedule_view, SCHEDULES)
            if req.get("deptCode") in (None, "", v["deptCode"]) and req.get("doctorCode") in (None, "", v["doctorCode"])
            and (req.get("startDate") or "") <= v["scheduleDate"] <= (req.get("endDate") or "9999")]


@route("/outpatient/schedule/doctorFee")
def doctor_and_reg_fee(req, query, headers):
    doctors = {}
    for v in schedule_list({"deptCode": req.get("deptCode"), "startDate": req.get("scheduleDate"),
                            "endDate": req.get("scheduleDate")}, query, headers):
        doctors[v["doctorCode"]] = {k: v[k] for k in ("doctorCode", "doctorName", "title", "regFee", "checkFee")}
    return list(doctors.values())


@route("/outpatient/outpatientType/list")
def outpatient_type_list(req, query, headers):
    return [t for t in OUTPATIENT_TYPES if t["deptId"] in (req.get("deptIds") or [])]


@route("/outpatient/doctorType/list")
def doctor_type_list(req, query, headers):
    return DOCTOR_TYPES


@route("/outpatient/patient/create")
def create_patient(req, query, headers):
    if any(p["idCard"] == req.get("idCard") for p in PATIENTS):
        raise Refused(f"该证件号已建档: {req.get('idCard')}")
    patient = {"patientId": next(NEXT_ID), **{k: req.get(k) for k in ("name", "idCard", "phone", "sex", "birthday")}}
    PATIENTS.append(patient)
    return patient


@route("/outpatient/patient/info")
def patient_info(req, query, headers):
    if req.get("patientId"):
        return find(PATIENTS, "patientId", req["patientId"], "患者")
    return find(PATIENTS, "idCard", req.get("idCard"), "患者")


@route("/outpatient/registration")
def registration(req, query, headers):
    patient = find(PATIENTS, "patientId", req.get("patientId"), "患者")
    schedule = find(SCHEDULES, "scheduleId", req.get("scheduleId"), "排班")
    if schedule["remainNum"] <= 0:
        raise Refused(f"该排班已无号源: {schedule['scheduleId']}")
    schedule["remainNum"] -= 1
    view = schedule_view(schedule)
    bill = new_bill(patient["patientId"], [
        {"itemCode": "REG", "itemName": "挂号费", "price": view["regFee"], "quantity": 1},
        {"itemCode": "CHK", "itemName": "诊察费", "price": view["checkFee"], "quantity": 1}])
    admission = {"id": next(NEXT_ID), "patientId": patient["patientId"], "scheduleId": schedule["scheduleId"],
                 "deptName": view["deptName"], "doctorName": view["doctorName"], "scheduleDate": view["scheduleDate"],
                 "period": view["period"], "fee": bill["total"], "billId": bill["billId"], "status": "registered",
                 "operatorId": req.get("operatorId")}
    REGISTRATIONS.append(admission)
    return admission


@route("/outpatient/registration/cancel")
def cancel_registration(req, query, headers):
    admission = find(REGISTRATIONS, "id", req.get("id"), "挂号记录")
    if admission["status"] == "cancelled":
        raise Refused(f"该挂号已取消: {admission['id']}")
    admission["status"] = "cancelled"
    find(SCHEDULES, "scheduleId", admission["scheduleId"], "排班")["remainNum"] += 1
    bill = find(BILLS, "billId", admission["billId"], "收费单")
    if bill["status"] == "unpaid":
        bill["status"] = "cancelled"
    return admission


@route("/outpatient/bill/create")
def create_bill(req, query, headers):
    patient = find(PATIENTS, "patientId", req.get("patientId"), "患者")
    items = []
    for line in req.get("items") or []:
        row = find(TREATMENT_ITEMS + DRUGS, "code", line.get("itemCode"), "收费项目")
        items.append({"itemCode": row["code"], "itemName": row["name"], "price": row["price"], "quantity": line.get("quantity") or 1})
    if not items:
        raise Refused("收费项目为空")
    return new_bill(patient["patientId"], items)


@route("/outpatient/bill/unpaid")
def unpaid_bills(req, query, headers):
    bills = [b for b in BILLS if b["patientId"] == req.get("patientId") and b["status"] == "unpaid"]
    return {"patientId": req.get("patientId"), "total": round(sum(b["total"] for b in bills), 2), "bills": bills}


@route("/outpatient/bill/items")
def bill_items(req, query, headers):
    return [dict(item, billId=bill_id) for bill_id in req.get("billIds") or []
            for item in find(BILLS, "billId", bill_id, "收费单")["items"]]


@route("/outpatient/payment/pay")
def pay(req, query, headers):
    bills, total = unpaid_bills_of(req.get("billIds"))
    if round(float(req.get("amount") or 0), 2) != total:
        raise Refused(f"支付金额与收费单合计{total}不符")
    number = next(NEXT_ID)
    order = {"payOrderNo": f"P{number}", "patientId": bills[0]["patientId"], "billIds": [b["billId"] for b in bills],
             "payType": req.get("payType"), "tradeNo": req.get("tradeNo"), "amount": total, "status": "paid",
             "payTime": now(), "invoiceNo": f"INV{number}", "operatorId": req.get("operatorId")}
    for bill in bills:
        bill["status"] = "paid"
    PAY_ORDERS.append(order)
    INVOICES.append({"invoiceNo": order["invoiceNo"], "payOrderNo": order["payOrderNo"], "patientId": order["patientId"],
                     "amount": total, "invoiceTime": order["payTime"]})
    return order


@route("/outpatient/payment/list")
def pay_orders(req, query, headers):
    return of_patient(PAY_ORDERS, req)


@route("/outpatient/payment/items")
def pay_order_items(req, query, headers):
    return bill_items({"billIds": find(PAY_ORDERS, "payOrderNo", req.get("payOrderNo"), "支付订单")["billIds"]}, query, headers)


@route("/sys/invoice/list")
def invoices(req, query, headers):
    return [i for i in INVOICES
            if req.get("patientId") in (None, i["patientId"]) and req.get("payOrderNo") in (None, "", i["payOrderNo"])]


@route("/outpatient/payment/refund")
def refund(req, query, headers):
    order = find(PAY_ORDERS, "payOrderNo", req.get("payOrderNo"), "支付订单")
    if order["status"] != "paid":
        raise Refused(f"该订单已退费: {order['payOrderNo']}")
    order["status"] = "refunded"
    for bill_id in order["billIds"]:
        find(BILLS, "billId", bill_id, "收费单")["status"] = "refunded"
    return new_refund(order["payOrderNo"], order["tradeNo"], order["amount"], "原路退费")


@route("/outpatient/payment/unilateralAccount")
def unilateral_account(req, query, headers):
    order = find(PAY_ORDERS, "payOrderNo", query.get("payOrderNo"), "支付订单")
    if order["status"] != "refunded":
        raise Refused(f"该订单未退费: {order['payOrderNo']}")
    return new_refund(order["payOrderNo"], order["tradeNo"], order["amount"], "单边账退费")


@route("/outpatient/payment/unilateralAccountByWX")
def unilateral_account_by_wx(req, query, headers):
    trade_no = query.get("payOutTradeNo")
    if any(o["tradeNo"] == trade_no and o["status"] == "paid" for o in PAY_ORDERS):
        raise Refused(f"该交易在系统中已收费: {trade_no}")
    return new_refund(None, trade_no, round(float(query.get("refundAmt")), 2), "单边账退费")


def insur_split(req):
    patient = find(PATIENTS, "patientId", req.get("patientId"), "患者")
    person = next((p for p in INSURED if p["baseinfo"]["certno"] == patient["idCard"]), None)
    if person is None:
        raise Refused(f"患者未参保: {patient['idCard']}")
    bills, total = unpaid_bills_of(req.get("billIds"))
    insutype = person["insuinfo"][0]["insutype"]
    fund_pay = round(total * FUND_SHARE[insutype], 2)
    return bills, {"patientId": patient["patientId"], "billIds": [b["billId"] for b in bills], "insutype": insutype,
                   "total": total, "fundPay": fund_pay, "selfPay": round(total - fund_pay, 2)}


@route("/outpatient/insur/preSettlement")
def insur_pre_settlement(req, query, headers):
    return insur_split(req)[1]


@route("/outpatient/insur/settlement")
def insur_settlement(req, query, headers):
    bills, split = insur_split(req)
    for bill in bills:
        bill["status"] = "paid"
    settlement = dict(split, settlementId=next(NEXT_ID), status="settled", settleTime=now(), tenantId=headers.get("tenantId"),
                      userId=headers.get("userId"), operatorName=unquote(headers.get("userName") or ""))
    SETTLEMENTS.append(settlement)
    return settlement


@route("/outpatient/insur/settlementList")
def insur_settlement_list(req, query, headers):
    return of_patient(SETTLEMENTS, req)


@route("/outpatient/insur/refund")
def insur_refund(req, query, headers):
    settlement = find(SETTLEMENTS, "settlementId", req.get("settlementId"), "医保结算记录")
    if settlement["status"] != "settled":
        raise Refused(f"该医保结算已退费: {settlement['settlementId']}")
    settlement["status"] = "refunded"
    for bill_id in settlement["billIds"]:
        find(BILLS, "billId", bill_id, "收费单")["status"] = "unpaid"
    return settlement


@route("/hs/patientInfo")
def hs_patient_info(req, query, headers):
    certno = req.get("mdtrt_cert_no") or req.get("certno")
    if not certno:
        raise Refused("证件号码不能为空")
    for person in INSURED:
        if person["baseinfo"]["certno"] == certno:
            return {"infcode": 0, "err_msg": None, "output": person}
    msg = f"未查询到人员参保信息: {certno}"
    raise Refused(msg, {"infcode": -1, "err_msg": msg})


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        url = urlparse(self.path)
        handler = ROUTES.get(url.path)
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or b"{}")
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        try:
            if handler is None:
                raise Refused(f"接口不存在: {url.path}")
            answer = {"code": "200", "msg": "操作成功", "data": handler(body, query, self.headers)}
        except Refused as e:
            answer = {"code": "500", "msg": str(e), "data": e.data}
        payload = json.dumps(answer, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json;charset=UTF-8")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
