package app.data.http;

/**
 * Each call returns its response wrapped in ApiResult inside xa.e.
 */
public interface ApiService {
    @ya.o_2("cloud/v1/api/ads/get_rule")
    xa.e<ApiResult<AdRules>> getAdRules(
            @ya.a_2 ProductInfo req
    );

    @ya.o_2("customer/support")
    xa.e<ApiResult<t8.w_2>> customerSupport(
            @ya.a_2 ContactContentReq req
    );

    @ya.o_2("uoss/client/upload/policy")
    xa.e<ApiResult<UploadPolicy>> uploadPolicy(
            @ya.a_2 UploadPolicyReq req
    );

    @ya.o_2("uoss/client/upload/status")
    xa.e<ApiResult<UploadStatus>> uploadStatus(
            @ya.a_2 UploadStatusRequest req
    );

    /**
     * Unlike the other calls, upgrade takes its six values as separate named parameters rather
     * than one request object.
     */
    @ya.f_2("cloud/v1/api/upgrade")
    xa.e<ApiResult<AppUpdate>> upgrade(
            @ya.t_2("product") String product,
            @ya.t_2("os") String os,
            @ya.t_2("device_id") String deviceId,
            @ya.t_2("version") String version,
            @ya.t_2("qd") String qd,
            @ya.t_2("os_ver") String osVer
    );
}
