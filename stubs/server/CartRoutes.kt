// The stand-in server's endpoints for the cart and checkout: the cart with its delivery details, the cities and
// townships, the banks, orders made from the cart and posted, and rewards redeemed for points. Every answer is
// computed from the state and the request; a bad request is refused with a message.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// the payment services that the checkout treats apart
private const val CASH_ON_DELIVERY = 7
private const val BANK_TRANSFER = 5

fun StubServer.cartRoutes() {

    // the user's cart: its lines priced from the products, the delivery details and fee, the totals, the tiles
    get("carts/{userId}") { req -> cartAnswer(find("users", req.int("userId"))) }

    // the quantities as edited on the cart screen: each sent line must be in the cart; 0 takes it out
    post("carts/{userId}") { req ->
        val user = find("users", req.int("userId"))
        val lines = cartLines(user)
        for (item in req.body.getAsJsonArray("items").map { it.asJsonObject }) {
            val line = lines.firstOrNull { sameLine(it, item) }
                ?: throw Fail("Product ${item.get("productId").asInt} is not in the cart.")
            val qty = item.get("qty").asInt
            if (qty < 0) throw Fail("A quantity cannot be below 0.")
            line.addProperty("qty", qty)
        }
        lines.removeAll { it.get("qty").asInt == 0 }
        cartAnswer(user)
    }

    // the delivery address: the street comes as areaInfo (as the address screen sends it), the city and
    // township by id; a township, if given, must be the city's
    post("carts/{userId}/deliveryInfo") { req ->
        val user = find("users", req.int("userId"))
        val city = find("cities", req.int("cityId"))
        val townId = req.int("townshipId")
        if (townId != 0 && find("townships", townId).get("cityId").asInt != city.get("id").asInt)
            throw Fail("The township is not in ${city.get("name").asString}.")
        user.addProperty("cityId", city.get("id").asInt)
        user.addProperty("townId", townId)
        user.addProperty("address", req.body.get("areaInfo")?.asString ?: "")
        cartOf(user).addProperty("remark", req.body.get("remark")?.asString ?: "")
        cartAnswer(user)
    }

    get("cities") { mapOf("cityList" to objects("cities").map { mapOf("id" to it.get("id").asInt, "name" to it.get("name").asString) }) }

    // the townships of a city with their fees and delivery days; none for a city without townships
    get("cities/{cityId}/townships") { req ->
        val city = find("cities", req.int("cityId"))
        mapOf("townList" to objects("townships").filter { it.get("cityId") == city.get("id") }.map { town ->
            mapOf(
                "id" to town.get("id").asInt, "name" to town.get("name").asString,
                "serviceAmount" to town.get("deliveryFee").asInt,
                "fromEstDeliveryDay" to town.get("fromEstDeliveryDay").asInt,
                "toEstDeliveryDay" to town.get("toEstDeliveryDay").asInt
            )
        })
    }

    get("banks") { list("banks") }

    // an order of the sent lines (each in the cart, priced from the products); the lines leave the cart.
    // The answer is the order's id.
    post("orders") { req ->
        val user = find("users", req.int("userId"))
        val lines = cartLines(user)
        val items = req.body.getAsJsonArray("items").map { it.asJsonObject }.filter { it.get("qty").asInt > 0 }
        if (items.isEmpty()) throw Fail("There is no product to order.")
        val ordered = items.map { item ->
            lines.firstOrNull { sameLine(it, item) } ?: throw Fail("Product ${item.get("productId").asInt} is not in the cart.")
            val product = find("products", item.get("productId").asInt)
            JsonObject().apply {
                addProperty("productId", product.get("id").asInt)
                addProperty("skuId", item.get("skuId")?.asInt ?: 0)
                addProperty("name", product.get("name").asString)
                addProperty("qty", item.get("qty").asInt)
                addProperty("price", unitPrice(product))
            }
        }
        val order = newOrder(user, req, ordered, ordered.sumOf { it.get("price").asInt * it.get("qty").asInt })
        lines.removeAll { line -> ordered.any { sameLine(line, it) } }
        order.get("id").asInt
    }

    // an order made is posted to the shop, once
    post("orders/{orderId}/post") { req ->
        val order = find("orders", req.int("orderId"))
        if (order.get("posted").asBoolean) throw Fail("Order ${order.get("id").asInt} is already posted.")
        order.addProperty("posted", true)
        mapOf("order" to order.get("id").asInt)
    }

    // a reward as a cart: the product for its points, the user's points, the delivery details and fee
    get("rewardCarts/{userId}") { req ->
        val user = find("users", req.int("userId"))
        val reward = rewardOf(req.int("productId"))
        val product = find("products", reward.get("productId").asInt)
        val delivery = deliveryInfo(user)
        mapOf(
            "productInfo" to listOf(mapOf(
                "productId" to product.get("id").asInt, "skuId" to req.int("skuId"),
                "name" to product.get("name").asString, "productUrl" to product.get("url").asString,
                "originalPrice" to product.get("originalPrice").asInt, "point" to reward.get("point").asInt, "qty" to 1
            )),
            "deliveryInfo" to delivery, "deliveryFee" to delivery["deliveryAmt"], "totalAmt" to 0,
            "netAmt" to delivery["deliveryAmt"], "totalPoint" to reward.get("point").asInt,
            "myOwnPoint" to user.get("points").asInt, "paymentService" to tiles()
        )
    }

    // the reward redeemed: its points leave the user's and an order of it is made (its delivery fee to pay)
    post("rewards/redeem") { req ->
        val user = find("users", req.int("userId"))
        val reward = rewardOf(req.int("productId"))
        val points = user.get("points").asInt
        val need = reward.get("point").asInt
        if (points < need) throw Fail("Not enough points: you have $points, the reward needs $need.")
        val product = find("products", reward.get("productId").asInt)
        val item = JsonObject().apply {
            addProperty("productId", product.get("id").asInt)
            addProperty("skuId", req.int("skuId"))
            addProperty("name", product.get("name").asString)
            addProperty("qty", 1)
            addProperty("price", 0)
            addProperty("point", need)
        }
        val order = newOrder(user, req, listOf(item), 0)
        user.addProperty("points", points - need)
        mapOf("order" to order.get("id").asInt)
    }
}

private fun StubServer.objects(name: String): List<JsonObject> = list(name).map { it.asJsonObject }

private fun StubServer.cartOf(user: JsonObject): JsonObject =
    objects("carts").firstOrNull { it.get("userId") == user.get("id") }
        ?: JsonObject().apply {
            addProperty("userId", user.get("id").asInt)
            add("items", JsonArray())
            list("carts").add(this)
        }

/** The cart's lines, live: changing one changes the state. */
private fun StubServer.cartLines(user: JsonObject): MutableList<JsonObject> = object : AbstractMutableList<JsonObject>() {
    val items = cartOf(user).getAsJsonArray("items")
    override val size get() = items.size()
    override fun get(index: Int) = items[index].asJsonObject
    override fun add(index: Int, element: JsonObject) = throw UnsupportedOperationException()
    override fun removeAt(index: Int) = items.remove(index).asJsonObject
    override fun set(index: Int, element: JsonObject) = items.set(index, element).asJsonObject
}

private fun sameLine(line: JsonObject, item: JsonObject) =
    line.get("productId").asInt == item.get("productId").asInt &&
        (line.get("skuId")?.asInt ?: 0) == (item.get("skuId")?.asInt ?: 0)

/** The price a buyer pays for one: the promoted price while there is a discount. */
private fun unitPrice(product: JsonObject): Int =
    if (product.get("promotePercent").asInt > 0) product.get("promotePrice").asInt else product.get("originalPrice").asInt

/**
 * Where the user's deliveries go: the saved city, township and street, the phone, the cart's remark and date.
 * The fee and days are the township's, or the city's where it has no township.
 */
private fun StubServer.deliveryInfo(user: JsonObject): Map<String, Any> {
    val cityId = user.get("cityId")?.asInt ?: 0
    val townId = user.get("townId")?.asInt ?: 0
    val city = if (cityId == 0) null else find("cities", cityId)
    val town = if (townId == 0) null else find("townships", townId)
    val cityName = city?.get("name")?.asString ?: ""
    val townName = town?.get("name")?.asString ?: ""
    val fees = town ?: city
    val cart = cartOf(user)
    return mapOf(
        "cityId" to cityId, "townshipId" to townId, "cityName" to cityName, "townshipName" to townName,
        "areaInfo" to if (town != null) "$townName\u104a$cityName" else cityName,
        "address" to (user.get("address")?.asString ?: ""), "phoNo" to user.get("phone").asString,
        "remark" to (cart.get("remark")?.asString ?: ""), "deliveryDate" to (cart.get("deliveryDate")?.asString ?: ""),
        "fromEstDeliveryDay" to (fees?.get("fromEstDeliveryDay")?.asInt ?: 0),
        "toEstDeliveryDay" to (fees?.get("toEstDeliveryDay")?.asInt ?: 0),
        "deliveryAmt" to (fees?.get("deliveryFee")?.asInt ?: 0)
    )
}

/** The payment services offered as tiles: all but cash on delivery, which the screens offer as a tick. */
private fun StubServer.tiles() = objects("paymentServices").filter { it.get("id").asInt != CASH_ON_DELIVERY }

private fun StubServer.cartAnswer(user: JsonObject): Map<String, Any> {
    var totalAmt = 0
    val productInfo = cartLines(user).map { line ->
        val product = find("products", line.get("productId").asInt)
        val qty = line.get("qty").asInt
        totalAmt += unitPrice(product) * qty
        mapOf(
            "productId" to product.get("id").asInt, "skuId" to (line.get("skuId")?.asInt ?: 0),
            "name" to product.get("name").asString, "productUrl" to product.get("url").asString,
            "price" to product.get("originalPrice").asInt,
            "promotePrice" to if (product.get("promotePercent").asInt > 0) product.get("promotePrice").asInt else 0,
            "qty" to qty
        )
    }
    val delivery = deliveryInfo(user)
    val fee = delivery["deliveryAmt"] as Int
    return mapOf("productInfo" to productInfo, "deliveryInfo" to delivery, "deliveryFee" to fee,
        "totalAmt" to totalAmt, "netAmt" to totalAmt + fee, "paymentService" to tiles())
}

private fun StubServer.rewardOf(productId: Int): JsonObject =
    objects("rewards").firstOrNull { it.get("productId").asInt == productId } ?: throw Fail("No reward for product $productId.")

/**
 * A new order of [items] for the user's delivery address, paid as the request says: cash on delivery
 * (isFromPOS), or a payment service with a slip, a phone for a wallet and a bank for a bank transfer.
 */
private fun StubServer.newOrder(user: JsonObject, req: Req, items: List<JsonObject>, totalAmt: Int): JsonObject {
    val delivery = deliveryInfo(user)
    if (delivery["cityId"] == 0) throw Fail("Please add a delivery address.")
    val cod = req.body.get("isFromPOS").asBoolean
    val serviceId = if (cod) CASH_ON_DELIVERY else req.int("paymentServiceId")
    if (serviceId == 0) throw Fail("Please choose a payment service.")
    find("paymentServices", serviceId)
    val payment = JsonObject().apply { addProperty("paymentServiceId", serviceId) }
    if (!cod) {
        val phone = req.body.get("phoNo")?.asString ?: ""
        if (serviceId != BANK_TRANSFER && !Regex("09\\d{7,9}").matches(phone))
            throw Fail("Please enter a valid phone number.")
        val slip = req.body.get("encodedImage")?.asString ?: ""
        if (slip.isEmpty()) throw Fail("Please attach the payment slip.")
        if (serviceId == BANK_TRANSFER) payment.addProperty("bankId", find("banks", req.int("bankId")).get("id").asInt)
        payment.addProperty("phoNo", phone)
        payment.addProperty("remark", req.body.get("remark")?.asString ?: "")
        payment.addProperty("approvalImage", slip)
    }
    val orders = list("orders")
    val id = (orders.map { it.asJsonObject.get("id").asInt }.maxOrNull() ?: 0) + 1
    val fee = delivery["deliveryAmt"] as Int
    val order = JsonObject().apply {
        addProperty("id", id)
        addProperty("userId", user.get("id").asInt)
        addProperty("voucherNo", "V%05d".format(id))
        addProperty("orderDate", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date()))
        add("items", JsonArray().apply { items.forEach { add(it) } })
        add("deliveryInfo", gson.toJsonTree(delivery))
        addProperty("deliveryFee", fee)
        addProperty("netAmt", totalAmt + fee)
        add("payments", JsonArray().apply { add(payment) })
        addProperty("posted", false)
    }
    orders.add(order)
    return order
}
