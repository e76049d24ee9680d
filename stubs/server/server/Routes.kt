/* The stand-in server's routes, one per call that the built files make. */
package server

object Routes {
    fun install(server: StubServer) {
        HomeRoutes.install(server)
    }
}
