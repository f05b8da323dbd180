// The stand-in server's endpoints for the home screen: the banner sliders, the landing categories with their
// products, the promotion, new and popular lists and the rewards (the cart is in CartRoutes.kt).
// Every answer is computed from the state: nothing here is a canned reply.
package stubs.server

import com.google.gson.JsonObject

fun StubServer.homeRoutes() {

    // the banners of one slider: type 1 is the top one, type 2 the second
    get("banners") { req ->
        val type = req.int("type")
        objects("banners").filter { it.get("type").asInt == type }
    }

    // one page of main categories, each with the products of it and of its sub-categories (maybe none)
    get("categories/landing") { req ->
        val products = objects("products")
        val mainCategory = objects("categories").page(req).map { category ->
            val ids = category.getAsJsonArray("subCategories").map { it.asJsonObject.get("id").asInt }.toSet() +
                category.get("id").asInt
            mapOf(
                "id" to category.get("id").asInt,
                "name" to category.get("name").asString,
                "productListBuyers" to products.filter { it.get("categoryId").asInt in ids }.map(::listItem)
            )
        }
        mapOf("mainCategory" to mainCategory)
    }

    // the products with a discount
    get("products/promotion") { req ->
        objects("products").filter { it.get("promotePercent").asInt > 0 }.page(req).map(::listItem)
    }

    // the new products, the latest (highest id) first
    get("products/new") { req ->
        objects("products").filter { it.get("isNew").asBoolean }.sortedByDescending { it.get("id").asInt }
            .page(req).map(::listItem)
    }

    get("products/popular") { req ->
        objects("products").filter { it.get("isPopular").asBoolean }.page(req).map(::listItem)
    }

    // products to be had for points, with the product's name, picture and price
    get("rewards") { req ->
        objects("rewards").page(req).map { reward ->
            val product = find("products", reward.get("productId").asInt)
            mapOf(
                "id" to reward.get("id").asInt,
                "productId" to product.get("id").asInt,
                "name" to product.get("name").asString,
                "url" to product.get("url").asString,
                "point" to reward.get("point").asInt,
                "originalPrice" to product.get("originalPrice").asInt,
                "startDate" to reward.get("startDate").asString,
                "endDate" to reward.get("endDate").asString
            )
        }
    }
}

private fun StubServer.objects(name: String): List<JsonObject> = list(name).map { it.asJsonObject }

/** One page of the list, by the request's pageNumber (from 1) and pageSize. */
private fun <T> List<T>.page(req: Req): List<T> {
    val number = req.int("pageNumber")
    val size = req.int("pageSize")
    if (number < 1 || size < 1) throw Fail("pageNumber and pageSize must be at least 1")
    return drop((number - 1) * size).take(size)
}

/** A product as the landing lists carry it; id and productId are both the product's id. */
private fun listItem(product: JsonObject) = mapOf(
    "id" to product.get("id").asInt,
    "productId" to product.get("id").asInt,
    "name" to product.get("name").asString,
    "url" to product.get("url").asString,
    "originalPrice" to product.get("originalPrice").asInt,
    "promotePrice" to product.get("promotePrice").asInt,
    "promotePercent" to product.get("promotePercent").asInt
)
