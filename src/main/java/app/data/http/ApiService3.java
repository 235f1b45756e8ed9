package app.data.http;

import app.sdk2.e;
import app.annotations.a_2;
import app.annotations.k_2;
import app.annotations.o_2;

/**
 * Every call except logoff carries the literal header "Cookie: null". logoff is the only one sent
 * without it.
 */
public interface ApiService3 {
    @o_2("third/phone/sms/code")
    @k_2({"Cookie: null"})
    e<ApiResult<t8.w_2>> sendSmsCode(@a_2 final SendSmsReq sendSmsReq);

    @o_2("third/phone/sms/login")
    @k_2({"Cookie: null"})
    e<ApiResult<LoginResult>> smsLogin(@a_2 final LoginReq loginReq);

    @o_2("third/wx/login")
    @k_2({"Cookie: null"})
    e<ApiResult<LoginResult>> wxLogin(@a_2 final SignedRequest2 signedRequest2);

    @o_2("account/v1/api/user/logoff")
    e<ApiResult<t8.w_2>> logoff(@a_2 final ClientInfo clientInfo);

    @o_2("third/anonymous")
    @k_2({"Cookie: null"})
    e<ApiResult<LoginResult>> anonymousLogin(@a_2 final ClientInfo2 clientInfo2);
}
