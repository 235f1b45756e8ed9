/*
 * Callable job that hands a login reply's key to AuthCache.store under wxKey, then runs
 * UserSession.saveToken with its token.
 */
package app.convert3

import app.cache.AuthCache
import app.data.http.LoginResult

/*
 * 保存微信登录Key
 */
class WxKeyLoginJob(private val loginResult: LoginResult) {
    suspend operator fun invoke(){
        AuthCache.store.p("wxKey", loginResult.key)
        UserSession.saveToken(loginResult.token)
    }
}
