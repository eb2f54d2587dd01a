/*
 * Names the parameters a device keeps, such as batch, flow, sign and settle state, debit and
 * credit totals, and software and parameter versions.
 */
package garteto;

// 设备参数枚举
public enum DeviceParam
{
    /**
     * The constants declare no fields, so each one identifies a parameter only by its name and
     * position.
     */
    DeviceParamTrmnlNo,
    DeviceParamMerchNo,
    DeviceParamBatchNo,
    DeviceParamFlowNo,
    DeviceParamSignFlag,
    DeviceParamSettleFlag,
    DeviceParamParamterVersion,
    DeviceParamParamterTaskId,
    DeviceParamSoftVersion,
    DeviceParamSoftTaskId,
	DeviceParamMerchNm,
	DeviceParamDebitTotalAmount,
	DeviceParamDebitTotalCount,
	DeviceParamCreditTotalAmount,
	DeviceParamCreditTotalCount,
	DeviceParamSignedDate,
    DeviceParamLastOrderPrintStatus,//上笔订单打印流水的状态
    DeviceParamMerchCode,
    DeviceParamPosYear,
    DeviceParamUpadteUrl,
    DeviceParamPosDate,
    DeviceParamUnconfirmRecord,
    DeviceParamTmsFlag,
    DeviceParamPosSN,      //Pos SN
}
