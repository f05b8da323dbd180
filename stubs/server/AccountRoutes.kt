// The stand-in server's account endpoints: the policies, password change and reset, phone number, address and
// member points. Users, cities and townships are the shared lists of seed.json.
package stubs.server

import com.google.gson.JsonObject

private val passwordRule = Regex("^(?=.*[0-9])(?=.*[a-zA-Z]).{6,}$")
private val phoneRule = Regex("^09[0-9]{7,9}$")
private val emailRule = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

private fun JsonObject.text(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

private fun checkedPassword(password: String): String =
    if (passwordRule.matches(password)) password
    else throw Fail("A password has at least 6 characters, with a number and a letter.")

/** What the app may see of a user: no password. */
private fun JsonObject.public(): JsonObject = deepCopy().apply { remove("password") }

fun StubServer.accountRoutes() {
    get("policies") { list("policies").sortedBy { it.asJsonObject.get("serNo").asInt } }

    post("user/password") { req ->
        val user = find("users", req.int("user_id"))
        if (user.text("password") != req.str("old_password")) throw Fail("The old password is not correct.")
        user.addProperty("password", checkedPassword(req.str("new_password")))
        mapOf("message" to "The password of ${user.text("name")} is changed.")
    }

    post("user/password/reset") { req ->
        val key = req.str("emailOrPhoneNo")
        val user = list("users").map { it.asJsonObject }.firstOrNull { it.text("phone") == key || it.text("email") == key }
            ?: throw Fail("No account has the phone number or e-mail \"$key\".")
        user.addProperty("password", checkedPassword(req.str("password")))
        mapOf("message" to "The password of ${user.text("name")} is reset.")
    }

    post("user/phone") { req ->
        val user = find("users", req.int("userId"))
        val value = req.str("phoneNo").trim()
        val field = when {
            phoneRule.matches(value) -> "phone"
            emailRule.matches(value) -> "email"
            else -> throw Fail("\"$value\" is neither a phone number nor an e-mail address.")
        }
        if (list("users").any { it !== user && it.asJsonObject.text(field) == value })
            throw Fail("\"$value\" belongs to another account.")
        user.addProperty(field, value)
        user.public()
    }

    post("user/address") { req ->
        val user = find("users", req.int("userId"))
        val address = req.str("addressVal").trim()
        if (address.isEmpty()) throw Fail("The address is empty.")
        val city = find("cities", req.int("cityId"))
        val townshipId = req.int("townshipId")
        val towns = list("townships").map { it.asJsonObject }.filter { it.get("cityId").asInt == city.get("id").asInt }
        if (towns.isNotEmpty() && towns.none { it.get("id").asInt == townshipId })
            throw Fail("Township $townshipId is not in ${city.text("name")}.")
        user.addProperty("address", address)
        user.addProperty("cityId", city.get("id").asInt)
        user.addProperty("townId", if (towns.isEmpty()) 0 else townshipId)
        mapOf("message" to "The address of ${user.text("name")} is changed.")
    }

    get("user/{id}/points") { req -> mapOf("point" to find("users", req.int("id")).get("points").asInt) }

    get("user/{id}/points/history") { req ->
        val id = find("users", req.int("id")).get("id").asInt
        list("pointHistory").map { it.asJsonObject }.filter { it.get("userId").asInt == id }
            .sortedByDescending { it.text("createdDate") }
    }
}
