// Replacement for the user-survey API (SurveyApiClient.api.addResponse(category, purpose, rating, comments)):
// keeps each response it is sent, and gives them back (GET, or LocalServices.surveyResponses() in a test).
package stubs.server

import java.util.concurrent.CopyOnWriteArrayList

internal object SurveyService {

    val responses = CopyOnWriteArrayList<Map<String, String>>()

    /** POST api/survey/ (form or JSON: category, purpose, rating, comments) -> 201 {status, message, data: {id, ...}}. */
    fun add(req: Request): Reply {
        val response = listOf("category", "purpose", "rating", "comments").associateWith { req.field(it).orEmpty() }
        req.note = response.entries.joinToString(" ") { "${it.key}=\"${brief(it.value)}\"" }
        if (response["category"].isNullOrBlank()) return fail(400, "category is missing")
        val saved = synchronized(responses) { (mapOf("id" to "${responses.size + 1}") + response).also { responses += it } }
        return json(201, mapOf("status" to "success", "message" to "Survey response saved", "data" to saved))
    }

    /** GET api/survey/ -> {status, message, data: [{id, category, purpose, rating, comments}]}. */
    fun list(): Reply = ok("Survey responses", responses.toList())
}
