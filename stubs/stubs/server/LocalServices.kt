// Replacement for all of the app's remote HTTP APIs that can't be had: one local server
// (com.sun.net.httpserver on 127.0.0.1) that answers for each original host under the path prefix
// /<host>/..., the way com.ixviZa.retrofit.ServiceHosts rewrites the code's URLs when the system property
// app.service.host points here. It logs each request to stdout.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object LocalServices {

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private var previousHost: String? = null

    /** Starts the server (once), points app.service.host at it and returns its URL, e.g. http://127.0.0.1:40123. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        server?.let { return "http://127.0.0.1:${it.address.port}" }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "local-services").apply { isDaemon = true } }
        s.executor = pool
        s.createContext("/") { exchange -> handle(exchange) }
        s.start()
        server = s
        executor = pool
        val url = "http://127.0.0.1:${s.address.port}"
        previousHost = System.getProperty("app.service.host")
        System.setProperty("app.service.host", url)
        println("[services] replacement servers listening at $url")
        return url
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
        previousHost?.let { System.setProperty("app.service.host", it) } ?: System.clearProperty("app.service.host")
    }

    /** The survey responses received so far, each {id, category, purpose, rating, comments}. */
    @JvmStatic
    fun surveyResponses(): List<Map<String, String>> = SurveyService.responses.toList()

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val host = uri.rawPath.removePrefix("/").substringBefore('/')
        val path = uri.rawPath.removePrefix("/$host").ifEmpty { "/" }
        val reply = try {
            val req = Request(exchange.requestMethod, host, path, uri.rawQuery, exchange.requestHeaders, exchange.requestBody.readBytes())
            val r = try {
                route(req)
            } catch (e: MissingTool) {
                fail(503, "${e.tool} is not installed on this machine")
            } catch (e: Exception) {
                fail(500, e.toString())
            }
            println("[services] ${req.method} /$host$path ${req.note} -> ${r.status}".replace("  ", " "))
            r
        } catch (e: Exception) {
            fail(400, e.toString())
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.use { it.write(reply.body) }
    }

    private fun route(req: Request): Reply {
        val p = req.path.trimEnd('/')
        val seg = p.removePrefix("/").split('/').map { java.net.URLDecoder.decode(it, "UTF-8") }
        val get = req.method == "GET"
        val post = req.method == "POST"
        return when {
            post && p == "/api/tts" -> SpeechService.tts(req)
            get && p.startsWith("/media/tts/") -> SpeechService.media(seg.last().removeSuffix(".wav"))
            post && p == "/api/extract-text" -> SpeechService.boxes(req)
            post && p == "/api/voices" -> SpeechService.voiceList(req)
            post && p == "/api/v4/register" -> ChatService.register(req)
            post && p == "/api/v4/session/initialize" -> ChatService.initSession(req)
            post && p == "/api/v4/chat" -> ChatService.query(req)
            get && p == "/api/v4/history" -> ChatService.allHistory(req)
            post && p == "/api/v4/history/delete" -> ChatService.delete(req, null)
            get && p.startsWith("/api/v4/history/") && seg.size == 4 -> ChatService.history(req, seg[3])
            req.method == "DELETE" && p.startsWith("/api/v4/history/") && seg.size == 4 -> ChatService.delete(req, seg[3])
            post && p == "/api/files/upload" -> ChatService.upload(req)
            get && p.startsWith("/uploads/") -> ChatService.storage(p.removePrefix("/"))
            post && p == "/api/chatpdf/v2" -> ChatService.chatPdfV2(req)
            get && p.startsWith("/api/v2/entries/") && seg.size == 5 -> DictionaryService.lookup(req, seg[4])
            get && p == "/m" -> TranslateService.page(req)
            post && p == "/api/survey" -> SurveyService.add(req)
            get && p == "/api/survey" -> SurveyService.list()
            else -> fail(404, "No such endpoint: ${req.method} ${req.path}")
        }
    }
}
