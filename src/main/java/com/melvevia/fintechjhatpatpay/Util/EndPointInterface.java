/*
 * Declares the app server's calls for Retrofit. Each method posts its request object as the body
 * to a path under "App/" and expects the typed answer. UtilMethods.api() builds the proxy from
 * ApiClient's client, and UtilMethods.call() enqueues the returned Call and routes the answer by
 * statuscode. Calls that need only the user, session and device fields take a BasicRequest.
 * Lookups about an operator share OperatorRequest. Several endpoints share AppUserListResponse,
 * and List picks its path at run time.
 */
package com.melvevia.fintechjhatpatpay.Util;

import com.melvevia.fintechjhatpatpay.Activities.DthCustomerInfo.dto.DTHInfoResponse;
import com.melvevia.fintechjhatpatpay.Activities.DthPlan.dto.DthPlanInfoResponse;
import com.melvevia.fintechjhatpatpay.Activities.NewBrowsePlan.dto.ResponsePlan;
import com.melvevia.fintechjhatpatpay.Activities.ROffer.dto.RofferResponse;
import com.melvevia.fintechjhatpatpay.Aeps.dto.AepsBankResponse;
import com.melvevia.fintechjhatpatpay.Aeps.dto.AepsTransactionResponse;
import com.melvevia.fintechjhatpatpay.Aeps.dto.OnboardingResponse;
import com.melvevia.fintechjhatpatpay.Api.Object.CompanyProfileResponse;
import com.melvevia.fintechjhatpatpay.Api.Request.AepsTransactionRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.BasicRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.EMoneyLoginRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.HeavyrefreshRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.FundOrderRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.IdRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.SignupRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.LoginRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.MobileRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.OnboardingRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.OperatorRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.OptionalOperatorRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.PanCouponRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.RechargeReportRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.RechargeRequest;
import com.melvevia.fintechjhatpatpay.Api.Response.AppUserListResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.BalanceResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.BasicResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.FetchBillResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.ListResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.NumberListResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.OperatorOptionalResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.RechargeReportResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.WalletTypeResponse;
import com.melvevia.fintechjhatpatpay.HLRLookup.dto.HLRLookUp;
import com.melvevia.fintechjhatpatpay.Login.dto.LoginResponse;
import com.seldeto.emoneylib.Object.IMiniBRes;
import com.seldeto.emoneylib.Object.MiniBankRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface EndPointInterface {

    /**
     * Takes a LoginRequest rather than a BasicRequest because no session is stored yet;
     * UtilMethods.Login saves the LoginResponse that later requests read.
     */
    @POST("App/Login")
    Call<LoginResponse> Login(@Body LoginRequest request);

    /**
     * The answer is an OpTypeResponse. From it, GetOpTypes builds the dashboard services and
     * caches them together with the service switches.
     */
    @POST("App/GetActiveService")
    Call<OpTypeResponse> GetActiveService(@Body BasicRequest request);

    /**
     * GetBalance, NumberList, GetCompanyProfile and the others taking a BasicRequest send only the
     * common user, session and device fields.
     */
    @POST("App/GetBalance")
    Call<BalanceResponse> GetBalance(@Body BasicRequest request);

    @POST("App/NumberList")
    Call<NumberListResponse> NumberList(@Body BasicRequest request);

    @POST("App/GetCompanyProfile")
    Call<CompanyProfileResponse> GetCompanyProfile(@Body BasicRequest request);

    /**
     * GetNotifications, GetCommission, GetNews, GetBanners, GetAppPopup and IncentiveDetail all
     * parse into AppUserListResponse, and each caller reads only the field its call fills.
     */
    @POST("App/GetNotifications")
    Call<AppUserListResponse> GetNotifications(@Body BasicRequest request);

    @POST("App/GetWalletType")
    Call<WalletTypeResponse> GetWalletType(@Body BasicRequest request);

    @POST("App/GetCommission")
    Call<AppUserListResponse> GetCommission(@Body BasicRequest request);

    @POST("App/GetNews")
    Call<AppUserListResponse> GetNews(@Body BasicRequest request);

    @POST("App/GetBanners")
    Call<AppUserListResponse> GetBanners(@Body BasicRequest request);

    @POST("App/GetAppPopup")
    Call<AppUserListResponse> GetAppPopup(@Body BasicRequest request);

    /**
     * Sends one mobile number with the common fields; the plain BasicResponse carries only the
     * message that GetCallMeUserReq shows.
     */
    @POST("App/CallMeUserReq")
    Call<BasicResponse> CallMeUserReq(@Body MobileRequest request);

    @POST("App/CallOnboarding")
    Call<OnboardingResponse> CallOnboarding(@Body OnboardingRequest request);

    /**
     * HLRLookup, ROffer, ViewPlan and IncentiveDetail share OperatorRequest. Each fills only the
     * oid, accountNo or circleID it needs and sends the rest empty.
     */
    @POST("App/HLRLookup")
    Call<HLRLookUp> HLRLookUp(@Body OperatorRequest request);

    @POST("App/ROffer")
    Call<RofferResponse> ROffer(@Body OperatorRequest request);

    @POST("App/ViewPlan")
    Call<ResponsePlan> ViewPlan(@Body OperatorRequest request);

    @POST("App/IncentiveDetail")
    Call<AppUserListResponse> IncentiveDetail(@Body OperatorRequest request);

    /**
     * Recharge and FetchBill share RechargeRequest. FetchBillApi sends it with an empty amount,
     * customer number, reference and pin.
     */
    @POST("App/Recharge")
    Call<BasicResponse> Recharge(@Body RechargeRequest request);

    @POST("App/FetchBill")
    Call<FetchBillResponse> FetchBill(@Body RechargeRequest request);

    @POST("App/RechargeReport")
    Call<RechargeReportResponse> RechargeReport(@Body RechargeReportRequest request);

    /**
     * Takes a HeavyrefreshRequest, which adds nothing to ROfferRequest, and answers the same
     * DthPlanInfoResponse type as DTHSimplePlanInfo.
     */
    @POST("App/DTHHeavyRefresh")
    Call<DthPlanInfoResponse> DTHHeavyRefresh(@Body HeavyrefreshRequest request);

    /**
     * The DTH info and plan calls take an ROfferRequest, whose constructor receives operator,
     * account and device values one by one instead of a BasicRequest.
     */
    @POST("App/DTHCustomerInfo")
    Call<DTHInfoResponse> DTHCustomerInfo(@Body ROfferRequest request);

    @POST("App/DTHSimplePlanInfo")
    Call<DthPlanInfoResponse> DTHSimplePlanInfo(@Body ROfferRequest request);

    @POST("App/GetOperatorOptionals")
    Call<OperatorOptionalResponse> GetOperatorOptionals(@Body OptionalOperatorRequest request);

    /**
     * Mini ATM start and final status share one request type and one response type from the emoney
     * library; UtilMethods.MiniBank picks the endpoint.
     */
    @POST("App/InitiateMiniBank")
    Call<IMiniBRes> InitiateMiniBank(@Body MiniBankRequest request);

    @POST("App/UpdateMiniBankStatus")
    Call<IMiniBRes> UpdateMiniBankStatus(@Body MiniBankRequest request);

    /**
     * The fund request steps depend on each other. This call lists the uplines,
     * GetBankAndPaymentMode needs one upline's id from that list, and AppFundOrder then sends the
     * order into one of its banks.
     */
    @POST("App/FundRequestTo")
    Call<FundreqToResponse> FundRequestTo(@Body BasicRequest request);

    @POST("App/GetBankAndPaymentMode")
    Call<GetBankAndPaymentModeResponse> GetBankAndPaymentMode(@Body IdRequest request);

    @POST("App/AppFundOrder")
    Call<BasicResponse> AppFundOrder(@Body FundOrderRequest request);

    /**
     * The user's signup details travel inside a SignupRequest that also carries the common fields.
     */
    @POST("App/AppUserCreate")
    Call<BasicResponse> AppUserCreate(@Body SignupRequest request);

    /* The reports and lists that answer rows (LedgerReport, FundReqReport, AppUserList...) and the calls about one row. */
    @POST("App/{call}")
    Call<ListResponse> List(@Path("call") String call, @Body IdRequest request);
    /**
     * The AEPS calls cover the bank list, a transaction, the partner login and the report. The
     * report answers the same AepsTransactionResponse type as a transaction.
     */
    @POST("App/GetAEPSBanks")
    Call<AepsBankResponse> GetAEPSBanks(@Body BasicRequest request);

    @POST("App/AEPSTransaction")
    Call<AepsTransactionResponse> AEPSTransaction(@Body AepsTransactionRequest request);

    @POST("App/EMoneyLogin")
    Call<BasicResponse> EMoneyLogin(@Body EMoneyLoginRequest request);

    @POST("App/AEPSReport")
    Call<AepsTransactionResponse> AEPSReport(@Body BasicRequest request);

    /**
     * The answer is only a BasicResponse, whose message PanCouponRequest shows.
     */
    @POST("App/PanCouponRequest")
    Call<BasicResponse> PanCouponRequest(@Body PanCouponRequest request);
}
