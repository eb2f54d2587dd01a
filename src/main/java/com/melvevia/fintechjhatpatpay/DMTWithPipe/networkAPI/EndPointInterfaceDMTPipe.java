/*
 * Retrofit declaration of the DMT pipe server calls. Each method POSTs its argument as the request
 * body to a path under App/ and returns a Call, which the caller runs either synchronously or
 * queued. Seven sender and beneficiary calls share GetSenderRequestNew, and nine of the twelve
 * decode a DMTPipeResponse. The bank list and the report take a plain BasicRequest.
 */
package com.melvevia.fintechjhatpatpay.DMTWithPipe.networkAPI;

import com.melvevia.fintechjhatpatpay.Api.Request.BasicRequest;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.DMTBankListResponse;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.DMTPipeResponse;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.DMTReceiptRequest;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.DMTReportResponse;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.GetChargedAmountRequestNew;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.GetSenderRequestNew;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.SendMoneyRequestNew;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EndPointInterfaceDMTPipe {

    @POST("App/GetSenderNew")
    Call<DMTPipeResponse> GetSenderNew(@Body GetSenderRequestNew request);

    @POST("App/CreateSenderNew")
    Call<DMTPipeResponse> CreateSenderNew(@Body GetSenderRequestNew request);

    @POST("App/VerifySenderNew")
    Call<DMTPipeResponse> VerifySenderNew(@Body GetSenderRequestNew request);

    @POST("App/GetBeneficiaryNew")
    Call<DMTPipeResponse> GetBeneficiaryNew(@Body GetSenderRequestNew request);

    @POST("App/VerifyAccountNew")
    Call<DMTPipeResponse> VerifyAccountNew(@Body GetSenderRequestNew request);

    @POST("App/AddBeneficiaryNew")
    Call<DMTPipeResponse> AddBeneficiaryNew(@Body GetSenderRequestNew request);

    /**
     * The charge quote has its own request type rather than the shared sender request.
     */
    @POST("App/GetChargedAmountNew")
    Call<DMTPipeResponse> GetChargedAmountNew(@Body GetChargedAmountRequestNew request);

    /**
     * The transfer details travel nested in SendMoneyRequestNew as reqSendMoney.
     */
    @POST("App/SendMoneyNew")
    Call<DMTPipeResponse> SendMoneyNew(@Body SendMoneyRequestNew request);

    @POST("App/DeleteBeneficiaryNew")
    Call<DMTPipeResponse> DeleteBeneficiaryNew(@Body GetSenderRequestNew request);

    @POST("App/GetDMTBankList")
    Call<DMTBankListResponse> GetDMTBankList(@Body BasicRequest request);

    /**
     * Receipt and report both decode into DMTReportResponse.
     */
    @POST("App/GetDMTReceipt")
    Call<DMTReportResponse> GetDMTReceipt(@Body DMTReceiptRequest request);

    @POST("App/DMTReport")
    Call<DMTReportResponse> DMTReport(@Body BasicRequest request);
}
