// Stand-in for src/main/java/app/utils/OaidHelper.kt, which loads the MSA OAID SDK's native
// library (msaoaidsec, not in the repo and not loadable here). With no OAID service on this host
// the helper answers as it does for an unsupported device: an empty identifier.
package app.utils

object OaidHelper {
    @JvmStatic
    suspend fun fetchOaid(): String = ""
}
