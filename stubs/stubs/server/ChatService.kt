// Replacement for the chat-with-PDF API (https://chat.service.example/: register user, initialize session,
// chat query, all chat history, specific chat history, delete chat history), the PDF upload API
// (https://files.service.example/, files then read at https://storage.files.example/<path>) and the legacy
// ChatPDF v2 API (https://chatpdf.example/ api/chatpdf/v2/). Users, files and sessions are kept in memory;
// a PDF's text is read with PDFBox; answers and summaries are taken from that text.
package stubs.server

import com.google.gson.JsonObject
import java.security.MessageDigest
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal object ChatService {

    private class Upload(val id: String, val name: String, val path: String, val data: ByteArray, val text: String)

    private class Session(val id: String, val token: String, val title: String, val createdAt: String, val files: List<Upload>) {
        val messages = ArrayList<Map<String, String>>()
        val text get() = files.joinToString("\n\n") { it.text }
    }

    private val tokens = ConcurrentHashMap<String, String>() // user id -> token
    private val uploads = ConcurrentHashMap<String, Upload>() // storage path -> file
    private val sessions = ConcurrentHashMap<String, Session>()
    private val v2Files = ConcurrentHashMap<String, String>() // file hash -> text
    private val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSxxx")

    private fun now() = OffsetDateTime.now(ZoneOffset.UTC).format(dateFormat)

    private fun newId() = UUID.randomUUID().toString().replace("-", "")

    /** POST api/v4/register/ (JSON {user_id, ...}) -> {status, message, data: {access_token, user_id}}; one token per user id. */
    fun register(req: Request): Reply {
        val userId = req.field("user_id", "userId", "uid", "device_id")
            ?: (req.json as? JsonObject)?.entrySet()?.firstOrNull { (_, v) -> v.isJsonPrimitive && v.asJsonPrimitive.isString }?.value?.asString
            ?: newId()
        req.note = "user_id=$userId"
        val token = tokens.getOrPut(userId) { newId() + newId().take(8) }
        return ok("User registered", mapOf("access_token" to token, "user_id" to userId))
    }

    private fun user(req: Request): String? = req.token()?.takeIf { it in tokens.values }

    private fun denied() = json(401, mapOf("status" to "error", "message" to "Invalid token.", "detail" to "Invalid token."))

    /**
     * POST api/v4/session/initialize/ (header Authorization: token T; JSON {pdfs: [{pdf_url, pdf_name, pdf_id, is_link_generated}]})
     * -> {status, message, data: {session_id, title, created_at, files: [{file_id, pdf_id, pdf_name}]}}.
     * pdf_url must name a file uploaded here (https://storage.files.example/<path>).
     */
    fun initSession(req: Request): Reply {
        val token = user(req) ?: return denied()
        val pdfs = (req.json as? JsonObject)?.entrySet()?.firstOrNull { it.value.isJsonArray }?.value?.asJsonArray
            ?.mapNotNull { it as? JsonObject }.orEmpty()
        if (pdfs.isEmpty()) return fail(400, "pdfs is missing")
        fun JsonObject.text(vararg names: String) = names.firstNotNullOfOrNull { get(it)?.takeIf { v -> v.isJsonPrimitive }?.asString }
        val files = pdfs.map { pdf ->
            val url = pdf.text("pdf_url", "pdfUrl").orEmpty()
            uploads[url.substringAfter("storage.files.example/")] ?: return fail(400, "No uploaded file at $url")
        }
        val title = pdfs[0].text("pdf_name", "pdfName") ?: files[0].name
        req.note = "pdf=$title"
        val session = Session(newId(), token, title, now(), files)
        sessions[session.id] = session
        return ok("Chat session initialized", header(session) + ("files" to files.mapIndexed { i, f ->
            mapOf("file_id" to f.id, "pdf_id" to pdfs[i].text("pdf_id", "pdfId"), "pdf_name" to pdfs[i].text("pdf_name", "pdfName"))
        }))
    }

    private fun header(s: Session) = mapOf("session_id" to s.id, "title" to s.title, "created_at" to s.createdAt)

    /**
     * POST api/v4/chat/ (header token; JSON {session_id | user_token, query}) -> {status, message, data: {session_id, query, response, date}}.
     * A query asking for a summary gets the document's summary; any other gets the passage that shares the most words with it.
     */
    fun query(req: Request): Reply {
        val token = user(req) ?: return denied()
        val id = req.field("session_id", "user_token", "userToken", "sessionId").orEmpty()
        val query = req.field("query").orEmpty()
        req.note = "session=$id query=\"${brief(query)}\""
        val session = sessions[id]?.takeIf { it.token == token } ?: return fail(404, "No such chat session")
        if (query.isBlank()) return fail(400, "query is empty")
        val message = mapOf("query" to query, "response" to respond(session.text, query, session.title), "date" to now())
        synchronized(session) { session.messages += message }
        return ok("Query answered", mapOf("session_id" to session.id) + message)
    }

    private fun respond(text: String, query: String, title: String): String = when {
        text.isBlank() -> "No text could be read from this document."
        Regex("summar").containsMatchIn(query.lowercase()) -> Texts.summary(text, title) ?: "No text could be read from this document."
        else -> Texts.answer(text, query) ?: "The document says nothing about that."
    }

    /** GET api/v4/history/ (header token) -> {status, message, data: [{session_id, title, created_at}]}, newest first. */
    fun allHistory(req: Request): Reply {
        val token = user(req) ?: return denied()
        return ok("Chat history", sessions.values.filter { it.token == token }.sortedByDescending { it.createdAt }.map(::header))
    }

    /** GET api/v4/history/<session_id>/ (header token) -> {status, message, file_id, data: [{query, response, date}]}. */
    fun history(req: Request, id: String): Reply {
        val token = user(req) ?: return denied()
        req.note = "session=$id"
        val session = sessions[id]?.takeIf { it.token == token } ?: return fail(404, "No such chat session")
        return ok("Chat history", synchronized(session) { session.messages.toList() }, "file_id" to session.files[0].id)
    }

    /** POST api/v4/history/delete/ (header token; JSON {chat_id}) or DELETE api/v4/history/<id>/ -> {status, message, data: chat_id}. */
    fun delete(req: Request, pathId: String?): Reply {
        val token = user(req) ?: return denied()
        val id = pathId ?: req.field("chat_id", "chatId", "session_id").orEmpty()
        req.note = "chat_id=$id"
        sessions[id]?.takeIf { it.token == token } ?: return fail(404, "No such chat session")
        sessions.remove(id)
        return ok("Chat history deleted", id)
    }

    /**
     * POST api/files/upload/ (multipart: a file part, e.g. "file"; or the raw PDF with ?file_name=) ->
     * {status, message, data: {file_id, file_name, path, url, text_length}}. path is what the app later sends as
     * pdf_url after https://storage.files.example/.
     */
    fun upload(req: Request): Reply {
        val part = req.file()
        val name = part?.fileName ?: req.field("file_name", "name") ?: "document.pdf"
        val data = part?.data ?: req.body
        req.note = "file=$name (${data.size} bytes)"
        if (!Texts.isPdf(data)) return fail(400, "Only PDF files can be read")
        val text = runCatching { Texts.pdfText(data) }.getOrDefault("") // a PDF locked by a password gives no text
        val id = newId()
        val upload = Upload(id, name, "uploads/$id/" + name.replace(Regex("[^\\w.-]"), "_"), data, text)
        uploads[upload.path] = upload
        return ok("File uploaded", mapOf("file_id" to id, "file_name" to name, "path" to upload.path,
            "url" to "https://storage.files.example/" + upload.path, "text_length" to text.length))
    }

    /** GET uploads/<id>/<name> on the storage host: the uploaded file. */
    fun storage(path: String): Reply = uploads[path]?.let { Reply(200, "application/pdf", it.data) } ?: fail(404, "No such file")

    /**
     * POST api/chatpdf/v2/ (multipart: a PDF file part and text parts query, user_id, package_name, file_hash)
     * -> ChatData {status, file_id, message, data: answer}.
     */
    fun chatPdfV2(req: Request): Reply {
        val query = req.field("query").orEmpty()
        val part = req.file()
        val hash = req.field("file_hash")?.takeIf { it.isNotBlank() }
            ?: part?.data?.let { MessageDigest.getInstance("SHA-256").digest(it).joinToString("") { b -> "%02x".format(b) } }
            ?: return fail(400, "A PDF file is missing")
        req.note = "file=${part?.fileName} query=\"${brief(query)}\""
        if (part != null && Texts.isPdf(part.data)) v2Files.getOrPut(hash) { runCatching { Texts.pdfText(part.data) }.getOrDefault("") }
        val text = v2Files[hash] ?: return fail(400, "A PDF file is missing")
        if (query.isBlank()) return fail(400, "query is empty")
        return json(200, mapOf("status" to "success", "file_id" to hash, "message" to "", "data" to respond(text, query, part?.fileName.orEmpty())))
    }
}
