package app.data.http;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import kotlin.Unit;
import retrofit2.Call;

/**
 * Task and storage-token endpoints. Every call takes the session cookie as an explicit header.
 */
public interface ApiService2 {
   @POST("/uoss/client/task/resume")
   Cancellable<ApiResponse<TaskInfo>> resumeTask(@Header("Cookie") String cookie, @Body ReqResumeEntity body);

   @POST("/uoss/client/task/status")
   Cancellable<ApiResponse<TaskInfo>> queryTaskStatus(@Header("Cookie") String cookie, @Body TaskStatusReq body);

   /**
    * Status and cancel share the TaskStatusReq body.
    */
   @POST("/uoss/client/task/cancel")
   Cancellable<ApiResponse<Unit>> cancelTask(@Header("Cookie") String cookie, @Body TaskStatusReq body);

   @POST("/uoss/client/sts/token")
   Cancellable<ApiResponse<StsToken>> stsToken(@Header("Cookie") String cookie, @Body LicenseRequest body);
}
