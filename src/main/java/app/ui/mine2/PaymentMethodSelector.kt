/*
 * Click callback that sets the state's payMethod to a Wechat Payment when kind is 0 and to Alipay
 * for any other kind.
 */
package app.ui.mine2

import app.crop.model.Payment

internal class PaymentMethodSelector(
    private val owner: PaymentState,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                owner.payMethod.value = Payment("Wechat")
            }

            else -> {
                owner.payMethod.value = Payment("Alipay")
            }
        }
    }
}
