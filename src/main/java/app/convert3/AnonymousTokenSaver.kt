/*
 * Callable job that hands a login reply's token to AuthCache.store under anonymousToken, then runs
 * UserSession.saveToken with it.
 */
package app.convert3

import app.cache.AuthCache
import app.data.http.LoginResult

/*
 * 保存游客模式Token
 */
class AnonymousTokenSaver(private val loginResult: LoginResult) {
    suspend operator fun invoke() {
        // isLoggedIn compares the current token with the anonymousToken value, so this step comes
        // before saveToken.
        AuthCache.store.p("anonymousToken", loginResult.token)
        UserSession.saveToken(loginResult.token)
    }
}
