// Stand-in for the shop's backend (not part of the app): a small HTTP server on loopback with the endpoints that
// the app's Retrofit interface (network/ApiService.kt) declares. Its state lives in memory, seeded from seed.json;
// every answer is computed from that state and the request. A bad request gets HTTP 400 with {"message": ...}.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/** A refused request: answered with HTTP 400 and the message. */
class Fail(message: String) : Exception(message)

/** One request: its query and path parameters, and its JSON body if any. */
class Req(val params: Map<String, String>, val body: JsonObject) {
    fun str(name: String): String =
        params[name] ?: body.get(name)?.takeUnless { it.isJsonNull }?.asString ?: throw Fail("$name is required")
    fun int(name: String): Int = str(name).toIntOrNull() ?: throw Fail("$name must be a number")
}

class StubServer(seed: File = File("stubs/server/seed.json")) {

    val gson = Gson()
    val state: JsonObject = JsonParser.parseString(seed.readText()).asJsonObject
    private val routes = mutableListOf<Triple<String, List<String>, (Req) -> Any?>>()
    private var http: HttpServer? = null

    init {
        homeRoutes()
        cartRoutes()
        orderRoutes()
        accountRoutes()
        searchRoutes()
    }

    fun get(path: String, handler: (Req) -> Any?) = route("GET", path, handler)
    fun post(path: String, handler: (Req) -> Any?) = route("POST", path, handler)
    private fun route(method: String, path: String, handler: (Req) -> Any?) {
        routes += Triple(method, path.trim('/').split('/'), handler)
    }

    /** The list named [name] in the state. */
    fun list(name: String): JsonArray = state.getAsJsonArray(name)

    /** The element of list [name] whose [key] is [id], or a Fail. */
    fun find(name: String, id: Int, key: String = "id"): JsonObject =
        list(name).map { it.asJsonObject }.firstOrNull { it.get(key).asInt == id } ?: throw Fail("No such $name: $id")

    /** Starts on a free loopback port and returns the API's base URL. */
    fun start(): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/") { answer(it) }
        server.start()
        http = server
        return "http://127.0.0.1:${server.address.port}/api/"
    }

    fun stop() = http?.stop(0)

    private fun answer(ex: HttpExchange) {
        val (code, out) = try {
            200 to gson.toJson(dispatch(ex))
        } catch (e: Fail) {
            400 to gson.toJson(mapOf("message" to e.message))
        } catch (e: Exception) {
            500 to gson.toJson(mapOf("message" to e.toString()))
        }
        val bytes = out.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    @Synchronized
    private fun dispatch(ex: HttpExchange): Any? {
        val parts = ex.requestURI.path.removePrefix("/api/").trim('/').split('/')
        val params = mutableMapOf<String, String>()
        ex.requestURI.rawQuery?.split('&')?.filter { it.contains('=') }?.forEach {
            val (k, v) = it.split('=', limit = 2)
            params[URLDecoder.decode(k, "UTF-8")] = URLDecoder.decode(v, "UTF-8")
        }
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).let {
            if (it.isJsonObject) it.asJsonObject else JsonObject().apply { add("items", it) }
        }
        for ((method, pattern, handler) in routes) {
            if (method != ex.requestMethod || pattern.size != parts.size) continue
            val found = mutableMapOf<String, String>()
            val fits = pattern.indices.all { i ->
                val p = pattern[i]
                if (p.startsWith("{")) { found[p.trim('{', '}')] = parts[i]; true } else p == parts[i]
            }
            if (fits) return handler(Req(params + found, body)).let { if (it is JsonElement) it else gson.toJsonTree(it) }
        }
        throw Fail("No endpoint ${ex.requestMethod} ${ex.requestURI.path}")
    }
}
