/* The stand-in server's routes, one per call that the built files make. */
package server

object Routes {
    fun install(server: StubServer) {
        UserRoutes.install(server)
        TodayRoutes.install(server)
        GuidanceRoutes.install(server)
        DiscoverRoutes.install(server)
        ProfileRoutes.install(server)
        ChatRoutes.install(server)
        HomeRoutes.install(server)
        MemoryRoutes.install(server)
        SkillRoutes.install(server)
        AlmanacRoutes.install(server)
        AccountRoutes.install(server)
        PaymentRoutes.install(server)
        RelationRoutes.install(server)
        ReportRoutes.install(server)
        InstructionRoutes.install(server)
        BirthParamsRoutes.install(server)
        FileRoutes.install(server)
    }
}
