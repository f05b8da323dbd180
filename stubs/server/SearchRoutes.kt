// The stand-in server's endpoints for the search: the main categories, one main category with its sub-categories
// and video, the products a search matches, and one product with its tags. Every answer is computed from the state.
package stubs.server

import com.google.gson.JsonObject

fun StubServer.searchRoutes() {

    // every main category, for the category search's chips
    get("categories") { _ -> categories().map { mapOf("id" to it.get("id").asInt, "name" to it.get("name").asString,
        "url" to it.get("url").asString) } }

    // one main category: its sub-categories and the link of its video
    get("categories/{id}") { req ->
        val category = find("categories", req.int("id"))
        mapOf(
            "id" to category.get("id").asInt,
            "name" to category.get("name").asString,
            "videoUrl" to category.get("videoUrl").asString,
            "subCategory" to category.get("subCategories")
        )
    }

    // the products that a search type matches: 1 by name, 2 of a main category and its
    // sub-categories, 4 the new ones (latest first), 5 the discounted ones, 6 of a sub-category, 7 the popular ones
    get("products/search") { req ->
        val id = req.int("id")
        val products = list("products").map { it.asJsonObject }
        val found = when (val type = req.int("searchType")) {
            1 -> products.filter { it.get("name").asString.contains(req.str("name").trim(), ignoreCase = true) }
            2 -> {
                val category = find("categories", id)
                val ids = category.getAsJsonArray("subCategories").map { it.asJsonObject.get("id").asInt }.toSet() + id
                products.filter { it.get("categoryId").asInt in ids }
            }
            4 -> products.filter { it.get("isNew").asBoolean }.sortedByDescending { it.get("id").asInt }
            5 -> products.filter { it.get("promotePercent").asInt > 0 }
            6 -> products.filter { it.get("categoryId").asInt == subCategory(id).get("id").asInt }
            7 -> products.filter { it.get("isPopular").asBoolean }
            else -> throw Fail("Unknown search type: $type")
        }
        mapOf("count" to found.size, "productList" to found.map(::product))
    }

    // one product with its tags
    get("products/{id}") { req -> product(find("products", req.int("id"))) }
}

private fun StubServer.categories(): List<JsonObject> = list("categories").map { it.asJsonObject }

private fun StubServer.subCategory(id: Int): JsonObject =
    categories().flatMap { it.getAsJsonArray("subCategories").map { sub -> sub.asJsonObject } }
        .firstOrNull { it.get("id").asInt == id } ?: throw Fail("No such sub-category: $id")

/** A product as the search list and the product detail carry it. */
private fun product(product: JsonObject) = mapOf(
    "id" to product.get("id").asInt,
    "name" to product.get("name").asString,
    "url" to product.get("url").asString,
    "originalPrice" to product.get("originalPrice").asInt,
    "promotePrice" to product.get("promotePrice").asInt,
    "promotePercent" to product.get("promotePercent").asInt,
    "productTag" to product.getAsJsonArray("tags").map { mapOf("name" to it.asString) }
)
