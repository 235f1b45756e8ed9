/*
 * Declares three Retrofit calls, a user-info GET and two POSTs carrying a request body, each
 * answering with an ApiResult wrapper; paths resolve against the Retrofit base URL.
 */
package app.data.http;

import kotlin.Unit;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserApi {

    @GET("account/v1/api/user/info?product=xdscanner")
    Call<ApiResult<UserInfo>> getUserInfo();

    @POST("account/v1/api/user/migrate/anonymous")
    Call<ApiResult<Unit>> migrateAnonymous(@Body ScannerInfo info);

    @POST("trans/user/ocr")
    Call<ApiResult<OcrLimit>> ocr(@Body ScanCountReq req);

}
