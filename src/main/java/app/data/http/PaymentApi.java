/*
 * Declares Retrofit calls that list plans, create a trade for the payment method given in the
 * path, and post a ReportMeta to create an order.
 */
package app.data.http;

import retrofit2.Call;
import retrofit2.http.*;

import java.util.List;


public interface PaymentApi {

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path; the
     * other two paths start at the host root.
     */
    @GET("payment/v1/plan/list")
    Call<ApiResult<List<Plan>>> getPlanList(
            @Query("product") String product,
            @Query("version") String version
    );

    @GET("/payment/v1/trade/{payment}/create")
    Call<ApiResult<Trade>> createTrade(
            @Path("payment") String payment,
            @Query("plan") String plan,
            @Query("cpn") String cpnCode,
            @Query("qd") String qd,
            @Query("version") String version,
            @Query("pt") String termID,
            @Query("ext") String ext,
            @Header("UUID") String udid
    );

    @POST("/payment/v1/plan/order")
    Call<ApiResult<PlanPayRecords>> createOrder(
            @Body ReportMeta reportMeta
    );

}
