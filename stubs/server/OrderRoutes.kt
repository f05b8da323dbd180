// The stand-in server's order endpoints: the order list, an order's detail, cancelling, paying again.
// Orders are those the cart's endpoints make (CartRoutes.kt): lines priced when ordered, the delivery details,
// the net amount and the payments; an order not yet moved on is "Ordered", a payment not yet checked "checking".
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val COD = 7

private fun JsonObject.opt(name: String): JsonElement? = get(name)?.takeUnless { it.isJsonNull }
private fun JsonObject.int(name: String, default: Int = 0) = opt(name)?.asInt ?: default
private fun JsonObject.str(name: String) = opt(name)?.asString ?: ""
private fun JsonObject.objects(name: String) = getAsJsonArray(name).map { it.asJsonObject }

private fun JsonObject.isDeleted() = opt("isDeleted")?.asBoolean ?: false
private fun JsonObject.statusId() = int("orderStatusId", 1)
private fun JsonObject.lastPayment() = objects("payments").lastOrNull()
private fun JsonObject.paymentStatusId() = int("paymentStatusId", 1)

/** A payment as PaymentInfo: its service, status and bank by name, its slip as an image address. */
private fun StubServer.paymentInfo(order: JsonObject, index: Int, p: JsonObject): JsonObject {
    val service = find("paymentServices", p.int("paymentServiceId"))
    val bank = p.int("bankId").takeIf { it != 0 }?.let { find("banks", it) }
    return JsonObject().apply {
        addProperty("id", index + 1)
        addProperty("approveImg", p.str("approvalImage").let { if (it.isEmpty()) "" else "data:image/png;base64,$it" })
        addProperty("bankId", p.int("bankId"))
        addProperty("bankName", bank?.str("name") ?: "")
        addProperty("bankLogo", bank?.str("imgUrl") ?: "")
        addProperty("isApproved", p.paymentStatusId() == 2)
        add("paymentService", JsonObject().apply {
            addProperty("name", service.str("name"))
            addProperty("imgPath", service.str("imgUrl"))
            addProperty("bankName", bank?.str("name") ?: "")
        })
        add("paymentStatus", find("paymentStatuses", p.paymentStatusId()).deepCopy())
        addProperty("phoneNo", p.str("phoNo"))
        addProperty("remark", p.str("remark"))
        addProperty("transactionDate", p.str("transactionDate").ifEmpty { order.str("orderDate") })
    }
}

/** A line as OrderItem: the price paid, and the product's own price struck through where it was lower. */
private fun StubServer.orderItem(line: JsonObject): JsonObject {
    val product = find("products", line.int("productId"))
    val original = product.int("originalPrice")
    val price = line.int("price")
    return JsonObject().apply {
        addProperty("name", line.str("name"))
        addProperty("skuValue", line.str("skuValue").ifEmpty { "Default" })
        addProperty("qty", line.int("qty"))
        addProperty("promotePercent", if (price < original) (original - price) * 100 / original else 0)
        addProperty("originalPrice", original)
        addProperty("promotePrice", price)
        addProperty("url", product.str("url"))
    }
}

/** An order as OrderDetailResponse; the services to pay again with are all but cash on delivery. */
private fun StubServer.detail(order: JsonObject): JsonObject {
    val delivery = order.getAsJsonObject("deliveryInfo")
    return JsonObject().apply {
        addProperty("id", order.int("id"))
        addProperty("voucherNo", order.str("voucherNo"))
        addProperty("orderDate", order.str("orderDate"))
        addProperty("isDeleted", order.isDeleted())
        add("orderStatus", find("orderStatuses", order.statusId()).deepCopy())
        add("orderItem", JsonArray().apply { order.objects("items").forEach { add(orderItem(it)) } })
        add("deliveryInfo", JsonObject().apply {
            listOf("address", "townshipName", "cityName", "remark", "deliveryDate").forEach { addProperty(it, delivery.str(it)) }
            addProperty("phNo", delivery.str("phoNo"))
            add("deliveryService", JsonObject().apply {
                addProperty("fromEstDeliveryDay", delivery.int("fromEstDeliveryDay"))
                addProperty("toEstDeliveryDay", delivery.int("toEstDeliveryDay"))
                addProperty("serviceAmount", delivery.int("deliveryAmt"))
            })
        })
        addProperty("netAmt", order.get("netAmt").asDouble)
        add("paymentInfo", JsonArray().apply {
            order.objects("payments").forEachIndexed { i, p -> add(paymentInfo(order, i, p)) }
        })
        add("paymentService", JsonArray().apply {
            list("paymentServices").map { it.asJsonObject }.filter { it.int("id") != COD }.forEach { add(it.deepCopy()) }
        })
    }
}

/** An order as a row of the order list. */
private fun StubServer.historyItem(order: JsonObject): JsonObject {
    val last = order.lastPayment()
    return JsonObject().apply {
        addProperty("orderId", order.int("id"))
        addProperty("voucherNo", order.str("voucherNo"))
        addProperty("price", order.get("netAmt").asLong)
        addProperty("createdDate", order.str("orderDate"))
        addProperty("qty", order.objects("items").sumOf { it.int("qty") })
        addProperty("orderStatusId", order.statusId())
        addProperty("orderStatus", find("orderStatuses", order.statusId()).str("name"))
        addProperty("paymentStatusName", last?.let { find("paymentStatuses", it.paymentStatusId()).str("name") } ?: "")
        addProperty("productUrl", order.objects("items").firstOrNull()?.let { find("products", it.int("productId")).str("url") } ?: "")
        addProperty("paymentServiceImgPath", last?.let { find("paymentServices", it.int("paymentServiceId")).str("imgUrl") } ?: "")
    }
}

/** The order of a payment made again: not canceled, and its last payment failed. */
private fun StubServer.orderToPayAgain(orderId: Int): JsonObject {
    val order = find("orders", orderId)
    if (order.isDeleted()) throw Fail("Order ${order.str("voucherNo")} is canceled.")
    if (order.lastPayment()?.paymentStatusId() != 3) throw Fail("Order ${order.str("voucherNo")} has no failed payment to make again.")
    return order
}

/** A new payment of the order, to be checked. */
private fun addPayment(order: JsonObject, serviceId: Int, bankId: Int, phone: String, remark: String, slip: String) {
    order.getAsJsonArray("payments").add(JsonObject().apply {
        addProperty("paymentServiceId", serviceId)
        addProperty("bankId", bankId)
        addProperty("phoNo", phone)
        addProperty("remark", remark)
        addProperty("approvalImage", slip)
        addProperty("paymentStatusId", 1)
        addProperty("transactionDate", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date()))
    })
}

fun StubServer.orderRoutes() {

    // the user's orders, newest first
    get("orders") { req ->
        val userId = req.int("userId")
        JsonArray().apply {
            list("orders").map { it.asJsonObject }.filter { it.int("userId") == userId }
                .sortedByDescending { it.int("id") }.forEach { add(historyItem(it)) }
        }
    }

    get("orders/{orderId}") { req -> detail(find("orders", req.int("orderId"))) }

    // an order is canceled while it is still only ordered and not paid (cash on delivery aside)
    post("orders/{orderId}/cancel") { req ->
        val order = find("orders", req.int("orderId"))
        val last = order.lastPayment()
        when {
            order.isDeleted() -> throw Fail("Order ${order.str("voucherNo")} is already canceled.")
            order.statusId() != 1 -> throw Fail("Order ${order.str("voucherNo")} is on its way and can't be canceled.")
            last != null && last.paymentStatusId() == 2 && last.int("paymentServiceId") != COD ->
                throw Fail("Order ${order.str("voucherNo")} is paid and can't be canceled.")
        }
        order.addProperty("isDeleted", true)
        order.addProperty("orderStatusId", 5)
        detail(order)
    }

    // a failed payment made again: cash on delivery, or a wallet with a phone and a slip
    post("payagain") { req ->
        val order = orderToPayAgain(req.int("orderId"))
        val serviceId = req.int("paymentServiceId")
        find("paymentServices", serviceId)
        val slip = req.body.getAsJsonObject("approvalImage")?.str("image") ?: ""
        if (serviceId != COD && !Regex("09\\d{7,9}").matches(req.str("phoNo"))) throw Fail("Please enter a valid phone number.")
        if (serviceId != COD && slip.isEmpty()) throw Fail("Please attach the payment slip.")
        addPayment(order, serviceId, 0, req.str("phoNo"), req.str("remark"), slip)
        detail(order)
    }

    // a failed payment made again by a transfer to one of the shop's banks, of the order's net amount
    post("payagain/bank") { req ->
        val order = orderToPayAgain(req.int("orderId"))
        val service = list("paymentServices").map { it.asJsonObject }.firstOrNull { it.str("code") == req.str("paymentType") }
            ?: throw Fail("No payment service ${req.str("paymentType")}.")
        val bank = find("banks", req.int("bankId"))
        if (req.str("encodedImage").isEmpty()) throw Fail("Please attach the payment slip.")
        if (req.str("payAmount").toDoubleOrNull() != order.get("netAmt").asDouble)
            throw Fail("The amount ${req.str("payAmount")} is not the order's net amount.")
        addPayment(order, service.int("id"), bank.int("id"), bank.str("accountNo"), "", req.str("encodedImage"))
        detail(order)
    }
}
