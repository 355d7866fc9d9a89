package com.ixviZa.retrofit

import java.net.URI

/**
 * The setting that points the code's service base URLs at another machine. Unset, every URL stays
 * as the code gives it. With the system property `app.service.host` set (for example
 * `http://127.0.0.1:8080`), a URL `https://host/path` becomes `http://127.0.0.1:8080/host/path`, so one
 * server there can answer for every host under its own prefix.
 */
object ServiceHosts {

    fun url(codeUrl: String): String {
        val local = System.getProperty("app.service.host")?.trimEnd('/')
        if (local.isNullOrEmpty()) return codeUrl
        val uri = URI(codeUrl)
        val rest = codeUrl.substringAfter(uri.rawAuthority)
        // A URL without a path ("https://host") keeps its root "/" under the prefix.
        return "$local/${uri.host}${rest.ifEmpty { "/" }}"
    }
}
