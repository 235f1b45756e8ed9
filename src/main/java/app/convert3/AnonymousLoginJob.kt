/*
 * Callable job that passes a login reply's token to UserSession.saveToken.
 */
package app.convert3

import app.data.http.LoginResult

class AnonymousLoginJob(private val loginResult: LoginResult) {
    suspend operator fun invoke() = UserSession.saveToken(loginResult.token)
}
