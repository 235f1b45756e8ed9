package app.data.http;

import retrofit2.Call;
import retrofit2.http.*;

import kotlin.Unit;

/**
 * Task and storage-token endpoints. Every call takes the session cookie as an explicit header.
 */
public interface ApiService2 {
   @POST("/uoss/client/task/resume")
   Call<ApiResult<TaskInfo>> resumeTask(@Header("Cookie") String cookie, @Body ReqResumeEntity body);

   @POST("/uoss/client/task/status")
   Call<ApiResult<TaskInfo>> queryTaskStatus(@Header("Cookie") String cookie, @Body TaskStatusReq body);

   /**
    * Status and cancel share the TaskStatusReq body.
    */
   @POST("/uoss/client/task/cancel")
   Call<ApiResult<Unit>> cancelTask(@Header("Cookie") String cookie, @Body TaskStatusReq body);

   @POST("/uoss/client/sts/token")
   Call<ApiResult<StsToken>> stsToken(@Header("Cookie") String cookie, @Body LicenseRequest body);
}
