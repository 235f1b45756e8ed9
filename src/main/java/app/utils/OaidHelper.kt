/*
 * Obtains a device identifier string. It first asks MdidSdkHelper for an IdSupplier, and if no
 * supplier arrives within ten seconds it uses an IdProvider picked from build fields, system
 * properties and an installed package. The native library loads when the object is first touched,
 * and fetchIds registers the certificate before each SDK init, so callers need no setup order. The
 * picked provider is kept in kotlin.jvm.internal.m_2.a and reused, so the manufacturer checks run
 * only while that field is null. Timeouts, caught exceptions and unsupported results all become an
 * empty string.
 */
package app.utils

import android.app.Application
import android.os.Build
import android.text.TextUtils
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IdSupplier
import common.FallbackIdProvider
import l1.AppContext
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import app.system.Log2
import oaid.IdProvider
import support.SystemProps
import vendor.OppoIdProvider
import vendor.ServiceIdProvider
import vendor.VendorIdProvider
import vendor.XiaomiIdProvider

/**
 * Only fetchOaid and fetchIds are public, and both are suspend functions, so every call needs a
 * coroutine.
 */
object OaidHelper {
    @JvmField
    val certLoaded = AtomicBoolean(false)

    init {
        // Runs once, on first access to the object. A load failure surfaces there, before any
        // method body runs.
        System.loadLibrary("msaoaidsec")
    }

    private fun ensureCertLoaded() {
        // Once registration has succeeded, later calls skip the certificate entirely.
        if (certLoaded.get()) return
        val ok = try {
            val cert = """-----BEGIN CERTIFICATE-----
MIIFkzCCA3ugAwIBAgICXxkwDQYJKoZIhvcNAQELBQAwgYAxCzAJBgNVBAYTAkNO
MRAwDgYDVQQIDAdCZWlqaW5nMQwwCgYDVQQKDANNU0ExETAPBgNVBAsMCE9BSURf
U0RLMR4wHAYDVQQDDBVjb20uYnVuLm1paXRtZGlkLnNpZ24xHjAcBgkqhkiG9w0B
CQEWD21zYUBjYWljdC5hYy5jbjAeFw0yMzA2MjcxNDAyNDNaFw0yNDA2MjcxNDAy
NDNaMIGFMQswCQYDVQQGEwJDTjEQMA4GA1UECAwHQmVpamluZzEQMA4GA1UEBwwH
QmVpamluZzENMAsGA1UECgwEY2RhczEaMBgGA1UEAwwRY29tLnBkZnhkLnNjYW5u
ZXIxJzAlBgkqhkiG9w0BCQEWGHB1bmp1bnpoZW5nQHh1bmR1cGRmLmNvbTCCAiIw
DQYJKoZIhvcNAQEBBQADggIPADCCAgoCggIBALIYL1PcZbgFKy+dU2pvz4eWeMkB
C9M93sfXebV/3jm5SxRhgxppm4gJiNvip59lTJCDLEFRNh8E5OkTtxx1w2hmAKnT
lFOeDfTO+RzimNrAkiQ14gLY0aU3tGq47gpr/TotK6rk35t8vvwTQzBkCKejFKzB
//I1jlHUsnZvcjsGdbutVJvspsHRDjPkqa4nTiE9WXsG1J19We+dFVMENGb9wyDK
6kSX4IIZbwdR6PM8d0d4dErWvHt+7BAj7mOAyYNhE1dkPgCYnS8KW6tBHlq83bE6
7EHwdu0H6VCK2w2dAK9hjVenizsW1+ZPonMM1D/+9GBfFis5pUV+hj+6Cs75J9m2
p6P6Z0pHcqA5oADvm3zNwl8zpYats8mXfEdzZuEPiQbBGRMBwcntZA4itbPzkI8J
8ihiHydmUGWwI1qYkmHo+XacC2ad8y0O5hkmj/ZAron8oW3LCxgh6RTp+JGwlpq6
cF/mwP0jFu8lxFEH4dEKzJIpgSDzPteWH3R8eKZ9SBPQa3jj+j6fM+HsKr0DLp1a
0zFgXHvxnV6lqk4l1Q2llYgRPzBAeuImZsnXxOWJ0ZEBbzmRbaRrZyvi7oR3rwlB
r6c36RtLR0N6684EY6yKqoLLlp4DSjPzwdFZYiBrTY8tNlsSzg91is3MdYIhKOeT
fgqnDDFglSfpmnLXAgMBAAGjEDAOMAwGA1UdEwEB/wQCMAAwDQYJKoZIhvcNAQEL
BQADggIBAFDaCnBYMCBLKDOGdVAN6I/Yrjh+LZ+rCIUATL4K/S6NwiXGy1VjDRLI
rvG1zjg0/v7VCHxSy2sH1/JTQhWJ6/R5BSSbjjy0gUFBxIOF6vzQj+tnimtzqwzz
l5rJNBnm3P4PTCAZPsq75UUVVZBsEoqa7wgQTiJvto70jxKVHIaIhZl8wdjYsHdn
/rK2zG81wGIrf9Sv0SNE0zRpFUxVYE+9zzUtOyZWStn08IkjH6DrhclNPxlLXmYY
7IyRUajqTH7b+l5dtHGVYGh3CCaG+RRvHbhu8IWGyeIUbh6ANmVGmpc7LiL6LFMe
EO1jo7WwIPx8hL35r2zm8qBEjWU7Mn//KNJj/42sXE2/L2VrBFe3W0nqDZky6cvb
kQLsYPqu5VpSfYJhJK1SwQQDOj+Z13zrH+f0DiVlQ9XGPXFfZMocj09U2eGo99W1
IUyE64G0mBMozsPW4WXd6LGKmxGGJ5spUNsVhEDRUJ+Uj8CLzsJnnxEak8kkoDm6
dTYWEMaKGAo0wsI1bMYHGkfzKm+To+knHBAvU/x0uv11etM+Xbp5czwYniJ6pHtp
v/xKFHj7utFNmrTbQ8CaROJNIPSgq76YegTanCbUNGrvJhwmvhQV3+dxTV2MnKNh
pbhQqIXzLA1CIMCRZSUeCzzYXGJvN6FwF9IWDKM3oq0XtMlrQvWp
-----END CERTIFICATE-----
"""
            // InitCert's return value becomes ok, and any thrown exception is treated as false.
            MdidSdkHelper.InitCert(AppContext.get(), cert)
        } catch (_: Exception) {
            false
        }
        // The result is stored whether true or false, which is what makes failed registration
        // retryable.
        certLoaded.set(ok)
    }

    @JvmStatic
    suspend fun fetchOaid(): String = fetchIds(oaid = true, vaid = true, aaid = true)
    
    suspend fun fetchIds(oaid: Boolean, vaid: Boolean, aaid: Boolean): String {
        ensureCertLoaded()
        // If InitSdk never calls back, the timeout yields null, and the code takes the provider
        // path just as it would after an exception.
        val supplier = withTimeoutOrNull(10000L) {
            suspendCancellableCoroutine<IdSupplier?> { cont ->
                try {
                    // The callback resumes the coroutine with the supplier. A thrown exception
                    // resumes it with null instead.
                    MdidSdkHelper.InitSdk(AppContext.get(), false, oaid, vaid, aaid) { s -> cont.resume(s) }
                } catch (_: Exception) { cont.resume(null) }
            }
        }

        if (supplier != null) {
            // A supplier that exists but is unsupported or limited ends the call with "". The
            // provider path is not tried in that case.
            if (!supplier.isSupported || supplier.isLimited) return ""
            var v: String? = if (oaid) supplier.oaid.also { Log2.log("Supplier OAID: $it") } else null
            // For example, if oaid is true and the supplier's OAID is empty, the VAID replaces it.
            // A null value counts as empty here too.
            if (vaid && v.isNullOrEmpty()) v = supplier.vaid.also { Log2.log("Supplier VAID: $it") }
            if (aaid && v.isNullOrEmpty()) v = supplier.aaid.also { Log2.log("Supplier AAID: $it") }
            return v.orEmpty()
        }
        // 供应商 SDK 不可用时，按厂商选择实现兜底（结果缓存复用）
        val appCtx = AppContext.get().let { if (it is Application) it else it.applicationContext }
        // A stored non-null provider is reused as is, without checking the device again.
        val provider: IdProvider = kotlin.jvm.internal.m_2.a ?: run {
            val manufacturer = Build.MANUFACTURER
            // Branches are tested in order and the first match wins. Most compare
            // Build.MANUFACTURER or Build.BRAND case-insensitively, and some test whether a system
            // property is non-empty.
            val created: IdProvider? = when {
                manufacturer.equals("LENOVO", ignoreCase = true) || Build.BRAND.equals("LENOVO", ignoreCase = true) ||
                    Build.BRAND.equals("ZUK", ignoreCase = true) ||
                    manufacturer.equals("MOTOLORA", ignoreCase = true) || Build.BRAND.equals("MOTOLORA", ignoreCase = true) ->
                    VendorIdProvider(appCtx, 4)
                manufacturer.equals("MEIZU", ignoreCase = true) || Build.BRAND.equals("MEIZU", ignoreCase = true) ||
                    Build.DISPLAY.uppercase(Locale.getDefault()).contains("FLYME") ->
                    VendorIdProvider(appCtx, 5)
                manufacturer.equals("NUBIA", ignoreCase = true) || Build.BRAND.equals("NUBIA", ignoreCase = true) ->
                    VendorIdProvider(appCtx, 7)
                manufacturer.equals("XIAOMI", ignoreCase = true) || Build.BRAND.equals("XIAOMI", ignoreCase = true) ||
                    Build.BRAND.equals("REDMI", ignoreCase = true) ||
                    !TextUtils.isEmpty(SystemProps.get("ro.miui.ui.version.name", "")) ||
                    manufacturer.equals("BLACKSHARK", ignoreCase = true) || Build.BRAND.equals("BLACKSHARK", ignoreCase = true) ->
                    XiaomiIdProvider(appCtx)
                manufacturer.equals("SAMSUNG", ignoreCase = true) || Build.BRAND.equals("SAMSUNG", ignoreCase = true) ->
                    VendorIdProvider(appCtx, 8)
                manufacturer.equals("VIVO", ignoreCase = true) || Build.BRAND.equals("VIVO", ignoreCase = true) ||
                    !TextUtils.isEmpty(SystemProps.get("ro.vivo.os.version", "")) ->
                    VendorIdProvider(appCtx, 9)
                manufacturer.equals("ASUS", ignoreCase = true) || Build.BRAND.equals("ASUS", ignoreCase = true) ->
                    VendorIdProvider(appCtx, 0)
                manufacturer.equals("HUAWEI", ignoreCase = true) || Build.BRAND.equals("HUAWEI", ignoreCase = true) ||
                    Build.BRAND.equals("HONOR", ignoreCase = true) ||
                    !TextUtils.isEmpty(SystemProps.get("ro.build.version.emui", "")) ->
                    ServiceIdProvider(appCtx, 1)
                manufacturer.equals("OPPO", ignoreCase = true) || Build.BRAND.equals("OPPO", ignoreCase = true) ||
                    Build.BRAND.equals("REALME", ignoreCase = true) ||
                    !TextUtils.isEmpty(SystemProps.get("ro.build.version.opporom", "")) ||
                    manufacturer.equals("ONEPLUS", ignoreCase = true) || Build.BRAND.equals("ONEPLUS", ignoreCase = true) ->
                    OppoIdProvider(appCtx)
                (try {
                    // If the package is absent, getPackageInfo throws, and the catch turns that
                    // into false.
                    appCtx.packageManager.getPackageInfo("com.coolpad.deviceidsupport", 0)
                    true
                } catch (_: Exception) {
                    false
                }) -> VendorIdProvider(appCtx)
                SystemProps.get("ro.odm.manufacturer", "").equals("PRIZE", ignoreCase = true) ->
                    ServiceIdProvider(appCtx, 0)
                !TextUtils.isEmpty(SystemProps.get("ro.build.freeme.label", "")) ->
                    VendorIdProvider(appCtx, 2)
                else -> null
            }
            // The created provider is stored before its support check. It is overwritten below if
            // it is null or unsupported.
            kotlin.jvm.internal.m_2.a = created
            if (created != null && created.isSupported()) {
                kotlin.jvm.internal.m_2.a!!
            } else {
                // The fallbacks are tried in order: VendorIdProvider with 6, then with 3, then
                // FallbackIdProvider. The last one is used even if it reports no support.
                var fallback: IdProvider = VendorIdProvider(appCtx, 6)
                if (!fallback.isSupported()) {
                    fallback = VendorIdProvider(appCtx, 3)
                    if (!fallback.isSupported()) {
                        fallback = FallbackIdProvider()
                    }
                }
                kotlin.jvm.internal.m_2.a = fallback
                fallback
            }
        }
        // If the chosen provider reports no support, the call returns "" without sending a
        // request.
        if (!provider.isSupported()) return ""
        // This is a second ten-second limit, so one call can wait about twenty seconds in total.
        val r = withTimeoutOrNull(10000L) {
            suspendCancellableCoroutine<String?> { cont ->
                try {
                    provider.requestId { id -> cont.resume(id) }
                } catch (_: Exception) { cont.resume(null) }
            }
        }
        // A timeout, an exception, or a null id all return "".
        return r ?: ""
    }
}
