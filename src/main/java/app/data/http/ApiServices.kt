package app.data.http

object ApiServices {
    /**
     * Each service comes from ServiceProperty with its own index.
     */
    val Auth: ApiService3 by ServiceProperty(0)
    val User: UserApi by ServiceProperty(1)
    val Pay: PaymentApi by ServiceProperty(2)
    val Help: ApiService by ServiceProperty(3)
    val Stat: LogApi by ServiceProperty(4)
    val Convert: ApiService2 by ServiceProperty(5)
}
