// Stand-in for the remote material server that MarvelHost/DuffleHost name (it can't be had): a small
// HTTP server on 127.0.0.1 that answers the MaterialApi/OperationApi calls from the JSON files in
// stubs/material-server (on the class path as /material-server/NAME.json) and serves /files/NAME.
package com.nordadex.vcus.model.datasource.api

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object MaterialServer {

    /** Requests served so far, path and query, for a look at what the client asked. */
    val requests = mutableListOf<String>()

    /** http://127.0.0.1:PORT, the server started on first use on a free port. */
    val baseUrl: String by lazy {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        server.createContext("/") { serve(it) }
        server.start()
        "http://127.0.0.1:${server.address.port}"
    }

    private val batchPaths = setOf("/v1/material/batch", "/v1/material_batch")
    private val singlePaths = mapOf(
        "/v1/banner" to "banner", "/v1/material_border" to "material_border",
        "/v1/category_font_template" to "category_font_template", "/v1/material_font" to "material_font",
        "/v1/material_font_animation" to "material_font_animation", "/v2/popup" to "popup",
        "/v1/ip_location" to "ip_location"
    )

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        synchronized(requests) { requests.add(exchange.requestURI.toString()) }
        val body: ByteArray? = when {
            path.startsWith("/files/") -> file(path.removePrefix("/files/"))
            path == "/v1/material" -> query["type"]?.let { list(it) }?.toByteArray()
            path in batchPaths -> query["material_types"]?.let { batch(it) }?.toByteArray()
            else -> singlePaths[path]?.let { list(it) }?.toByteArray()
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1)
        } else {
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        exchange.close()
    }

    /**
     * A material list: the file NAME.json with {host} made this server's address and {update} a new
     * update mark each answer, so a client whose stored mark outlives its database (tests share one
     * JVM: the preference stores keep their marks, each test has a new database) still stores it.
     */
    private fun list(name: String): String? =
        javaClass.getResourceAsStream("/material-server/$name.json")?.use { it.readBytes().toString(Charsets.UTF_8) }
            ?.replace("{host}", baseUrl)?.replace("{update}", synchronized(requests) { requests.size }.toString())

    /** {"TYPE": list of TYPE, ...} for each type that material_types names. */
    private fun batch(materialTypes: String): String {
        val result = JsonObject()
        result.addProperty("status_code", 0)
        result.addProperty("message", "ok")
        JsonParser.parseString(materialTypes).asJsonObject.keySet().forEach { type ->
            list(type)?.let { result.add(type, JsonParser.parseString(it)) }
        }
        return result.toString()
    }

    /**
     * A file to download: stubs/material-server/files/NAME when it is there (a template's config);
     * else NAME.zip is a zip holding NAME (without .zip), any other NAME its own name.
     */
    private fun file(name: String): ByteArray {
        javaClass.getResourceAsStream("/material-server/files/$name")?.use { return it.readBytes() }
        if (!name.endsWith(".zip")) return name.toByteArray()
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use {
            it.putNextEntry(ZipEntry(name.removeSuffix(".zip")))
            it.write(name.toByteArray())
            it.closeEntry()
        }
        return out.toByteArray()
    }
}
