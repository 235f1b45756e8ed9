/*
 * Declares a Retrofit POST that sends a LogExt body, with signing, request id and timestamp as
 * query parameters.
 */
package app.data.http;

import retrofit2.Call;
import retrofit2.http.*;


public interface LogApi {

    @POST("/log/v1/api/report")
    Call<ApiResult<kotlin.Unit>> report(
            @Body LogExt logExt,
            @Query("sign_method") String signMethod,
            @Query("sign") String sign,
            @Query("request_id") String reqId,
            @Query("timestamp") String timestamp
    );

}
