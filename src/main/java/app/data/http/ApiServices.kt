package app.data.http

object ApiServices {
    /**
     * Each service comes from ApiServiceDelegate with its own index.
     */
    val Auth: AuthApi by ApiServiceDelegate(0)
    val User: UserApi by ApiServiceDelegate(1)
    val Pay: PayApi by ApiServiceDelegate(2)
    val Help: HelpApi by ApiServiceDelegate(3)
    val Stat: StatApi by ApiServiceDelegate(4)
    val Convert: ConvertApi by ApiServiceDelegate(5)
}
