/* The birth-details extraction call (/rest/profiles/extract-birth-params): reads the user's pasted
 * text, or the text printed on the user's uploaded image (imageUrl, read by ChartImageText), and finds in it a date (solar, or lunar when the text says so), a time, four pillars, a
 * gender, a name and a place; text with neither a date nor pillars answers BIRTH_INFO_NOT_FOUND. */
package server

import com.tyme.sixtycycle.SixtyCycle
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

object BirthParamsRoutes {
    private val cycleNames = (0 until 60).map { SixtyCycle.fromIndex(it).name }
    private val date = Regex("""(\d{4})\s*[-/.年]\s*(\d{1,2})\s*[-/.月]\s*(\d{1,2})""")
    private val time = Regex("""(\d{1,2})\s*[:：点时]\s*(\d{1,2})?""")
    private val name = Regex("""(?i)(?:name|姓名|名字)\s*(?:is|[:：是])?\s*([^\s,，;；.。]+)""")
    private val place = Regex("""(?i)(?:born in|place|出生地|出生于)\s*[:：]?\s*([^,，;；.。\d]+)""")

    fun install(server: StubServer) {
        server.route("/rest/profiles/extract-birth-params") { call ->
            val user = UserRoutes.userOf(call.token) ?: return@route server.fail(401, "UNAUTHORIZED")
            val image = call.body["imageUrl"]?.jsonPrimitive?.content?.let(FileRoutes::find)?.takeIf { it.user == user }
                ?.let { runCatching { javax.imageio.ImageIO.read(it.bytes!!.inputStream()) }.getOrNull() }
            val text = call.body["userInput"]?.jsonPrimitive?.content ?: image?.let(ChartImageText::read) ?: return@route server.fail(400, "BIRTH_INFO_NOT_FOUND")
            val pillars = Regex(cycleNames.joinToString("|")).findAll(text).map { it.value }.toList()
            val found = date.find(text)
            if (found == null && pillars.size < 3) return@route server.fail(400, "BIRTH_INFO_NOT_FOUND")
            val lower = text.lowercase()
            server.ok(buildJsonObject {
                put("type", if (found == null) "sizhu" else if ("农历" in text || "lunar" in lower) "lunar" else "solar")
                putJsonObject("params") {
                    if (found != null) {
                        val (y, m, d) = found.destructured
                        put("year", y.toInt()); put("month", m.toInt()); put("day", d.toInt())
                        time.find(text, found.range.last + 1)?.let { t ->
                            put("hour", t.groupValues[1].toInt()); put("minute", t.groupValues[2].toIntOrNull() ?: 0)
                        }
                    } else {
                        listOf("yearGanZhi", "monthGanZhi", "dayGanZhi", "timeGanZhi").forEachIndexed { i, key -> put(key, pillars.getOrElse(i) { "" }) }
                    }
                    when {
                        "female" in lower || "女" in text -> put("gender", 0)
                        "male" in lower || "男" in text -> put("gender", 1)
                    }
                    name.find(text)?.let { put("nickname", it.groupValues[1]) }
                    place.find(text)?.let { put("location", it.groupValues[1].trim()) }
                }
            })
        }
    }
}
