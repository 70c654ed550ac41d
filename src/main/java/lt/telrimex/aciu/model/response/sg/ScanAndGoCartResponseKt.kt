/*
 * Extension functions map the Gson cart response types onto the ScanAndGoCart domain model,
 * following the same nesting: cart, item, article, time requirement, plus discounts and VAT lines.
 * The cart mapper hands each list element to the matching nested mapper, so a change to any domain
 * constructor needs a matching change here. Missing text becomes an empty string, a missing
 * measurement accuracy becomes 0 and a missing security flag becomes false. Item VAT lists and the
 * time requirement stay null when absent.
 */
@file:JvmName("ScanAndGoCartResponseKt")

package lt.telrimex.aciu.model.response.sg

import java.math.BigDecimal

import lt.telrimex.aciu.model.sg.ScanAndGoCart

/**
 * Each list goes through map, which keeps its order and size, so an empty list stays empty.
 * Totals, status and id pass through unchanged.
 */
fun ScanAndGoCartResponse.toDomain() = ScanAndGoCart(
    id = id,
    discounts = discounts.map { it.toDomain() },
    items = items.map { it.toDomain() },
    status = status,
    totalDiscount = totalDiscount,
    totalPrice = totalPrice,
    vats = vats.map { it.toDomain() }
)

/**
 * All six discount fields are copied one to one, with no defaults.
 */
fun ScanAndGoCartResponse.DiscountResponse.toDomain() = ScanAndGoCart.Discount(
    id = id,
    name = name,
    discountAmountPerQuantity = discountAmountPerQuantity,
    parentItems = parentItems,
    quantity = quantity,
    type = type
)

/**
 * A zero quantity of any scale, such as "0" or "0.00", becomes 1. A null
 * quantity throws at the !! operator.
 */
fun ScanAndGoCartResponse.ItemResponse.toDomain() = ScanAndGoCart.Item(
    id = id,
    accuracy = accuracy,
    article = article.toDomain(),
    depositAmount = depositAmount,
    depositName = depositName ?: "",
    depositPrice = depositPrice,
    depositQuantity = depositQuantity,
    name = name ?: "",
    quantity = (if (quantity?.compareTo(BigDecimal.ZERO) == 0) BigDecimal.ONE else quantity)!!,
    totalPrice = totalPrice,
    vats = vats?.map { it.toDomain() }
)

/**
 * Only longDescription, measurementAccuracy, measurementName and securityTagged get defaults;
 * barcode, price and the other fields pass straight through.
 */
fun ScanAndGoCartResponse.ItemResponse.ArticleResponse.toDomain() =
    ScanAndGoCart.Item.Article(
        ageRequirement = ageRequirement,
        barcode = barcode,
        description = description,
        fixedQuantity = fixedQuantity,
        longDescription = longDescription ?: "",
        measurementAccuracy = measurementAccuracy ?: 0,
        measurementName = measurementName ?: "",
        planograms = planograms,
        price = price,
        quantity = quantity,
        securityTagged = securityTagged ?: false,
        timeRequirement = timeRequirement?.toDomain()
    )

/**
 * The article mapper calls this only when a time requirement is present.
 */
fun ScanAndGoCartResponse.ItemResponse.ArticleResponse.TimeRequirementResponse.toDomain() =
    ScanAndGoCart.Item.Article.TimeRequirement(
        end = end,
        message = message,
        start = start
    )

/**
 * Both the cart-level VAT list and each item's optional VAT list use this mapper.
 */
fun ScanAndGoCartResponse.VatResponse.toDomain() = ScanAndGoCart.Vat(
    id = id,
    description = description,
    percent = percent,
    total = total
)
