/*
 * The discover catalog: GET /v1/initiation/discover (quick actions and skill groups) and
 * GET /v1/initiation/discover/skills (the agents), for any signed-in caller.
 */
package server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

object DiscoverRoutes {
    val config: JsonObject = Json.parseToJsonElement("""{"schemaVersion":2,
      "quickActions":[
        {"id":1,"type":"function","functionName":"baziChart","title":{"en":"My chart","zh":"我的命盘"},"imageUrl":""},
        {"id":2,"type":"function","functionName":"baziMatch","title":"Match two charts","imageUrl":""},
        {"id":3,"type":"skill","agentId":"love-advisor","skillId":"loveMatch","title":"Love match","imageUrl":"","minAppVersion":{"android":"1.0.0"}}],
      "hotSkillGroups":[
        {"title":"Popular","tabTitle":"Popular","layout":"grid","items":[
          {"skillId":"loveMatch","title":"Love match","subtitle":"How two charts fit together","imageUrl":""},
          {"skillId":"dailyFortune","title":{"en":"Daily fortune","zh":"每日运势"},"subtitle":"Today's guidance","imageUrl":""},
          {"skillId":"moneyWallpaper","title":"Wealth wallpaper","subtitle":"A picture from your chart","imageUrl":""}]},
        {"title":"Career","tabTitle":"Career","layout":"list","items":[
          {"skillId":"careerPath","title":"Career path","subtitle":"Where your strengths lie","imageUrl":""}]}]}""").jsonObject

    val agents: JsonObject = Json.parseToJsonElement("""{"results":[
      {"id":"cantian","name":"Cantian","avatar":"","cantianSkills":["dailyFortune","loveMatch","moneyWallpaper"]},
      {"id":"love-advisor","name":{"en":"Love Advisor"},"avatar":"","fastOperators":[{"type":"CANTIAN_SKILL","cantianSkillId":"loveMatch"}]},
      {"id":"career-coach","name":"Career Coach","avatar":"","cantianSkills":["careerPath"]},
      {"id":"cantian-time","name":"Time","avatar":"","cantianSkills":[]},
      {"id":"retired","name":"Retired","enabled":false}]}""").jsonObject

    fun install(server: StubServer) {
        server.route("/v1/initiation/discover") { call -> if (UserRoutes.userOf(call.token) == null) server.fail(401, "UNAUTHORIZED") else server.ok(config) }
        server.route("/v1/initiation/discover/skills") { call -> if (UserRoutes.userOf(call.token) == null) server.fail(401, "UNAUTHORIZED") else server.ok(agents) }
    }
}
