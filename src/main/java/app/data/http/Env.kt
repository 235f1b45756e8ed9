package app.data.http

/** Options of the backend requests: whether the payment order leaves the user id out. */
object Env {
    val config = Config()

    class Config {
        val options = Options()
    }

    class Options {
        val hideUserId: Boolean = false
    }
}
