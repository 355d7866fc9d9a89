package com.ixviZa.retrofit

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
        // Split by hand, not with java.net.URI: the code puts raw text (spaces and all) into some queries.
        val authority = codeUrl.substringAfter("://").substringBefore('/').substringBefore('?')
        val rest = codeUrl.substringAfter("://").removePrefix(authority)
        val host = authority.substringAfter('@').substringBefore(':')
        // A bare host ("https://speech.service.example") keeps a trailing slash, as Retrofit needs of a base URL.
        return "$local/$host${rest.ifEmpty { "/" }}"
    }
}
