package com.melvevia.fintechjhatpatpay.Util;

import com.melvevia.fintechjhatpatpay.Aeps.dto.OnboardingResponse;
import com.melvevia.fintechjhatpatpay.Api.Object.CompanyProfileResponse;
import com.melvevia.fintechjhatpatpay.Api.Request.BasicRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.LoginRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.MobileRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.OnboardingRequest;
import com.melvevia.fintechjhatpatpay.Api.Response.AppUserListResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.BalanceResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.BasicResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.NumberListResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.WalletTypeResponse;
import com.melvevia.fintechjhatpatpay.Login.dto.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EndPointInterface {

    @POST("App/Login")
    Call<LoginResponse> Login(@Body LoginRequest request);

    @POST("App/GetActiveService")
    Call<OpTypeResponse> GetActiveService(@Body BasicRequest request);

    @POST("App/GetBalance")
    Call<BalanceResponse> GetBalance(@Body BasicRequest request);

    @POST("App/NumberList")
    Call<NumberListResponse> NumberList(@Body BasicRequest request);

    @POST("App/GetCompanyProfile")
    Call<CompanyProfileResponse> GetCompanyProfile(@Body BasicRequest request);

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

    @POST("App/CallMeUserReq")
    Call<BasicResponse> CallMeUserReq(@Body MobileRequest request);

    @POST("App/CallOnboarding")
    Call<OnboardingResponse> CallOnboarding(@Body OnboardingRequest request);

    @POST("App/GetAEPSBanks")
    Call<com.melvevia.fintechjhatpatpay.Aeps.dto.AepsBankResponse> GetAEPSBanks(@Body BasicRequest request);

    @POST("App/AEPSTransaction")
    Call<com.melvevia.fintechjhatpatpay.Aeps.dto.AepsTransactionResponse> AEPSTransaction(@Body com.melvevia.fintechjhatpatpay.Api.Request.AepsTransactionRequest request);

    @POST("App/EMoneyLogin")
    Call<BasicResponse> EMoneyLogin(@Body com.melvevia.fintechjhatpatpay.Api.Request.EMoneyLoginRequest request);

    @POST("App/AEPSReport")
    Call<com.melvevia.fintechjhatpatpay.Aeps.dto.AepsTransactionResponse> AEPSReport(@Body BasicRequest request);

    @POST("App/PanCouponRequest")
    Call<BasicResponse> PanCouponRequest(@Body com.melvevia.fintechjhatpatpay.Api.Request.PanCouponRequest request);
}
