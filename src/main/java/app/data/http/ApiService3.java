/*
 * Declares Retrofit POST calls for the SMS code request, SMS login, the wx login, anonymous login
 * and account logoff. Each returns an unexecuted Call wrapping ApiResult. Every call except logoff
 * sends a fixed Cookie header whose value is the literal text null.
 */
package app.data.http;

import retrofit2.Call;
import retrofit2.http.*;


public interface ApiService3 {
    @POST("third/phone/sms/code")
    @Headers({"Cookie: null"})
    Call<ApiResult<kotlin.Unit>> sendSmsCode(@Body final SendSmsReq sendSmsReq);

    @POST("third/phone/sms/login")
    @Headers({"Cookie: null"})
    Call<ApiResult<LoginResult>> smsLogin(@Body final LoginReq loginReq);

    @POST("third/wx/login")
    @Headers({"Cookie: null"})
    Call<ApiResult<LoginResult>> wxLogin(@Body final UnbindReq unbindReq);

    @POST("account/v1/api/user/logoff")
    Call<ApiResult<kotlin.Unit>> logoff(@Body final ClientInfo clientInfo);

    @POST("third/anonymous")
    @Headers({"Cookie: null"})
    Call<ApiResult<LoginResult>> anonymousLogin(@Body final ClientInfo2 clientInfo2);
}
