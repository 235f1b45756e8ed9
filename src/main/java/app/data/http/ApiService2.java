/*
 * Retrofit endpoint definitions for the task workflow and STS tokens. Each method POSTs a JSON
 * body with the caller's Cookie header and returns an unexecuted Call whose body is wrapped in
 * ApiResult.
 */
package app.data.http;

import retrofit2.Call;
import retrofit2.http.*;

import kotlin.Unit;

public interface ApiService2 {
   @POST("/uoss/client/task/resume")
   Call<ApiResult<ConvertStatus>> resumeTask(@Header("Cookie") String cookie, @Body ReqResumeEntity body);

   @POST("/uoss/client/task/status")
   Call<ApiResult<ConvertStatus>> queryTaskStatus(@Header("Cookie") String cookie, @Body SignedRequest body);

   /**
    * Status and cancel share the SignedRequest body.
    */
   @POST("/uoss/client/task/cancel")
   Call<ApiResult<Unit>> cancelTask(@Header("Cookie") String cookie, @Body SignedRequest body);

   @POST("/uoss/client/sts/token")
   Call<ApiResult<StsTokenResp>> stsToken(@Header("Cookie") String cookie, @Body LicenseRequest body);
}
