/*
 * Retrofit interface with five endpoints: four POST calls that send a request object as the body
 * and one GET call that sends its arguments as query parameters. Each endpoint returns a Call
 * whose response is wrapped in ApiResult with the endpoint's own data type.
 */
package app.data.http;

import retrofit2.Call;
import retrofit2.http.*;

public interface ApiService {
    @POST("cloud/v1/api/ads/get_rule")
    Call<ApiResult<AdRules>> getAdRules(
            @Body ProductInfo req
    );

    @POST("customer/support")
    Call<ApiResult<kotlin.Unit>> customerSupport(
            @Body ContactContentReq req
    );

    @POST("uoss/client/upload/policy")
    Call<ApiResult<UploadPolicy>> uploadPolicy(
            @Body UploadPolicyReq req
    );

    @POST("uoss/client/upload/status")
    Call<ApiResult<UploadStatus>> uploadStatus(
            @Body UploadStatusRequest req
    );

    /**
     * Each argument is sent under the query name in its annotation. For example, deviceId goes out
     * as device_id and osVer as os_ver.
     */
    @GET("cloud/v1/api/upgrade")
    Call<ApiResult<AppUpdate>> upgrade(
            @Query("product") String product,
            @Query("os") String os,
            @Query("device_id") String deviceId,
            @Query("version") String version,
            @Query("qd") String qd,
            @Query("os_ver") String osVer
    );
}
