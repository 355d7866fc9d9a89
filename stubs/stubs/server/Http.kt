// Replacement servers for the app's remote HTTP APIs: the request/reply plumbing they share (body
// parsing for JSON, form and multipart requests, JSON and HTML replies, running Debian's tools).
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import java.io.File
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

internal val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()

/** One uploaded part of a multipart body. */
internal class Part(val name: String, val fileName: String?, val data: ByteArray)

/** A request as the handlers read it: [path] is the part after the original host. */
internal class Request(
    val method: String,
    val host: String,
    val path: String,
    rawQuery: String?,
    val headers: Headers,
    val body: ByteArray,
) {
    val query: List<Pair<String, String>> = decodeForm(rawQuery.orEmpty())
    val parts = ArrayList<Part>()
    val json: JsonElement?
    private val fields = LinkedHashMap<String, String>()

    /** What the request asks for, as the server's log shows it. */
    var note = ""

    init {
        val type = headers.getFirst("Content-Type").orEmpty()
        json = if (type.contains("json") && body.isNotEmpty()) runCatching { JsonParser.parseString(String(body)) }.getOrNull() else null
        when {
            type.startsWith("multipart/") -> parts += multipart(body, type.substringAfter("boundary=", "").trim('"'))
            type.contains("x-www-form-urlencoded") -> decodeForm(String(body)).forEach { (k, v) -> fields[k] = v }
        }
        parts.filter { it.fileName == null }.forEach { fields[it.name] = String(it.data) }
        (json as? JsonObject)?.entrySet()?.forEach { (k, v) -> if (v.isJsonPrimitive) fields[k] = v.asString }
        query.forEach { (k, v) -> fields.putIfAbsent(k, v) }
    }

    /** The first of the given text fields the request carries (JSON, form, multipart text or query). */
    fun field(vararg names: String): String? = names.firstNotNullOfOrNull { fields[it] }

    /** The named file part, or else the first file part. */
    fun file(name: String? = null): Part? =
        parts.firstOrNull { it.fileName != null && it.name == name } ?: parts.firstOrNull { it.fileName != null }

    /** The token of an `Authorization: token X` header. */
    fun token(): String? = headers.getFirst("Authorization")?.trim()?.split(Regex("\\s+"))?.last()
}

internal class Reply(val status: Int, val type: String, val body: ByteArray)

internal fun json(status: Int, value: Any?) = Reply(status, "application/json; charset=utf-8", gson.toJson(value).toByteArray())

internal fun ok(message: String, data: Any?, vararg extra: Pair<String, Any?>) =
    json(200, linkedMapOf("status" to "success", "message" to message) + extra + ("data" to data))

internal fun fail(status: Int, message: String) = json(status, mapOf("status" to "error", "message" to message))

internal fun decodeForm(s: String): List<Pair<String, String>> = s.split('&').filter { it.isNotEmpty() }.map {
    val k = it.substringBefore('=')
    val v = it.substringAfter('=', "")
    URLDecoder.decode(k, "UTF-8") to runCatching { URLDecoder.decode(v, "UTF-8") }.getOrDefault(v)
}

private fun indexOf(data: ByteArray, what: ByteArray, from: Int): Int {
    outer@ for (i in from..data.size - what.size) {
        for (j in what.indices) if (data[i + j] != what[j]) continue@outer
        return i
    }
    return -1
}

private fun multipart(body: ByteArray, boundary: String): List<Part> {
    val out = ArrayList<Part>()
    if (boundary.isEmpty()) return out
    val delimiter = "--$boundary".toByteArray()
    var at = indexOf(body, delimiter, 0)
    while (at >= 0) {
        val start = at + delimiter.size + 2
        val next = indexOf(body, "\r\n--$boundary".toByteArray(), start)
        if (next < 0 || start > body.size) break
        val headEnd = indexOf(body, "\r\n\r\n".toByteArray(), start)
        if (headEnd in 0 until next) {
            val head = String(body, start, headEnd - start)
            val disposition = head.lines().firstOrNull { it.lowercase().startsWith("content-disposition") }.orEmpty()
            val name = Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1).orEmpty()
            val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            out += Part(name, fileName, body.copyOfRange(headEnd + 4, next))
        }
        at = next + 2
    }
    return out
}

/** Thrown when one of Debian's tools the servers use is not installed. */
internal class MissingTool(val tool: String) : Exception("$tool is not installed")

/** Runs a command, feeding [input] to its standard input; returns its exit code and standard output. */
internal fun run(command: List<String>, input: ByteArray? = null, dir: File? = null): Pair<Int, String> {
    val process = try {
        ProcessBuilder(command).directory(dir).redirectError(ProcessBuilder.Redirect.DISCARD).start()
    } catch (e: java.io.IOException) {
        throw MissingTool(command[0])
    }
    Thread { runCatching { process.outputStream.use { if (input != null) it.write(input) } } }.apply { isDaemon = true }.start()
    val out = process.inputStream.readBytes()
    if (!process.waitFor(120, TimeUnit.SECONDS)) process.destroyForcibly()
    return process.exitValue() to String(out, Charsets.UTF_8)
}

/** Text shortened for the log. */
internal fun brief(s: String?): String = s.orEmpty().replace(Regex("\\s+"), " ").let { if (it.length > 70) it.take(67) + "..." else it }
