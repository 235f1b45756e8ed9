package app.data.http;

import java.util.List;

import app.annotations.a_2;
import app.annotations.f_2;
import app.annotations.i_2;
import app.annotations.o_2;
import app.annotations.s_2;
import app.annotations.t_2;

public interface PaymentApi {

    /**
     * This path has no leading slash, unlike the other two, so it is written differently from
     * them.
     */
    @f_2("payment/v1/plan/list")
    xa.e<ApiResult<List<Plan>>> getPlanList(
            @t_2("product") String product,
            @t_2("version") String version
    );

    /**
     * The {payment} placeholder must keep the same name as the payment parameter's annotation
     * value. cpnCode, termID and udid go out under "cpn", "pt" and "UUID".
     */
    @f_2("/payment/v1/trade/{payment}/create")
    xa.e<ApiResult<Trade>> createTrade(
            @s_2("payment") String payment,
            @t_2("plan") String plan,
            @t_2("cpn") String cpnCode,
            @t_2("qd") String qd,
            @t_2("version") String version,
            @t_2("pt") String termID,
            @t_2("ext") String ext,
            @i_2("UUID") String udid
    );

    @o_2("/payment/v1/plan/order")
    xa.e<ApiResult<PlanPayRecords>> createOrder(
            @a_2 ReportMeta reportMeta
    );

}
