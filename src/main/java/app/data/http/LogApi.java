package app.data.http;

import app.annotations.a_2;
import app.annotations.o_2;
import app.annotations.t_2;

public interface LogApi {

    /**
     * The wire names are snake_case ("sign_method", "request_id"), and timestamp is passed as a
     * string.
     */
    @o_2("/log/v1/api/report")
    xa.e<ApiResult<t8.w_2>> report(
            @a_2 LogEvent logExt,
            @t_2("sign_method") String signMethod,
            @t_2("sign") String sign,
            @t_2("request_id") String reqId,
            @t_2("timestamp") String timestamp
    );

}
