/*
 * Adapts ReportRepository.requestData into a suspend function value, passing all three arguments
 * through unchanged and returning its result.
 */
package app.report

import kotlinx.serialization.json.JsonObject

internal class ReportFetchFunctionRef(private val receiver: ReportRepository) :
    suspend (String, JsonObject?, String) -> Any? {
    override suspend fun invoke(path: String, body: JsonObject?, method: String): Any? {
        return receiver.requestData(path, body, method)
    }
}
