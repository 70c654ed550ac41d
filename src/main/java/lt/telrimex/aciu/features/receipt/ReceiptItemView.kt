/*
 * Renders a receipt inside an inflated invoice layout: product, discount, payment and loyalty
 * rows, tax rows, gift lines, header texts and an invoice barcode. Assigning productItems or any
 * of the three maps rebuilds the matching container at once, while the plain setters only write
 * text or visibility. All rows in one container share a price column width, found by measuring
 * every price text before any row is added. paymentChildren and discountChildren must be assigned
 * before the map holding PAYMENT_TYPE or DISCOUNT, because renderMap reads them at that moment.
 */
package lt.telrimex.aciu.features.receipt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.divider.MaterialDivider
import app.ui.binding.FourTextBinding
import app.ui.binding.InvoiceDetailsBinding
import app.ui.binding.TextPairBinding3
import app.util2.ViewUtils.dpToPx
import fonts.AppFonts
import lt.telrimex.app.ColorIds
import lt.telrimex.app.DimenIds
import lt.telrimex.app.LayoutIds
import lt.telrimex.app.ResourceIds
import lt.telrimex.app.R
import lt.telrimex.app.R.style as StyleRes
import app.util2.BarcodeGenerator
import app.util2.ViewUtils

class ReceiptItemView : FrameLayout {
    private val binding: InvoiceDetailsBinding

    // Widest price column among the rows rendered by renderMap
    private var priceWidth = 0

    /**
     * These rows are rendered in place of the PAYMENT_TYPE entry when renderMap meets that key,
     * and the map's own value for that key is not shown.
     */
    var paymentChildren: List<ReceiptItemData> = listOf()

    /**
     * Serves the same role as paymentChildren, but for the DISCOUNT key.
     */
    var discountChildren: List<ReceiptItemData> = listOf()

    var productItems: List<ReceiptItemData> = listOf()
        set(value) {
            field = value
            renderProductItems()
        }

    var discountItems: Map<ReceiptLineType, ReceiptItemData> = mapOf()
        set(value) {
            field = value
            // Only the discount container gets row padding, and its divider shows only when the
            // map has entries.
            renderMap(binding.receiptDiscountsContainer, value, true)
            val hasValue = value.isNotEmpty()
            binding.receiptDiscountsDivider.visibility = if (hasValue) VISIBLE else GONE
        }

    var paymentsItems: Map<ReceiptLineType, ReceiptItemData> = mapOf()
        set(value) {
            field = value
            renderMap(binding.receiptPaymentContainer, value)
        }

    var loyaltyItems: Map<ReceiptLineType, ReceiptItemData> = mapOf()
        set(value) {
            field = value
            renderMap(binding.receiptLoyaltyContainer, value)
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The layout is inflated into this FrameLayout with attachToRoot true, so binding is ready
        // before any property setter can run.
        binding = InvoiceDetailsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun bindFooterItem(
        footerItem: View, receiptItem: ReceiptLineType,
        item: ReceiptItemData
    ) {
        val footerName = footerItem.findViewById<TextView>(ResourceIds.name)
        val footerPrice = footerItem.findViewById<TextView>(ResourceIds.price)
        // The title comes from the first available source: a positive titleResId on the line type,
        // then the item's nameResId unless it is -1, then the raw name.
        if (receiptItem.titleResId > 0) {
            footerName.setText(receiptItem.titleResId)
        } else if (item.nameResId != -1) {
            footerName.text = context.getString(item.nameResId)
        } else {
            footerName.text = item.name
        }
        val color = ContextCompat.getColor(context, receiptItem.titleColor)
        footerName.setTextColor(color)
        footerPrice.setTextColor(color)
        val price = item.price
        footerPrice.text = price
        // SUM rows get 20dp vertical padding, a 16sp bold name whose sumTitle color replaces the
        // line type color set above, and a 22sp price.
        if (receiptItem == ReceiptLineType.SUM) {
            val verticalPadding = ViewUtils.dpToPx(context, 20)
            footerItem.setPadding(0, verticalPadding, 0, verticalPadding)
            footerName.textSize = 16f
            footerName.typeface = AppFonts.getProximaNovaBold()
            footerName.setTextColor(resources.getColor(ColorIds.sumTitle, null))
            footerPrice.textSize = 22f
        }
    }

    private fun bindSimpleItem(itemView: View, item: ReceiptItemData) {
        val footerName = itemView.findViewById<TextView>(ResourceIds.name)
        val footerPrice = itemView.findViewById<TextView>(ResourceIds.price)
        footerName.text = item.name
        footerPrice.text = item.price
    }

    private fun bindTaxItem(taxItemView: View, item: ReceiptTaxItemData) {
        val typeView = taxItemView.findViewById<TextView>(ResourceIds.tax_type)
        val noVatItem = taxItemView.findViewById<TextView>(ResourceIds.tax_no_vat)
        val amountView = taxItemView.findViewById<TextView>(ResourceIds.tax_amount)
        val sumView = taxItemView.findViewById<TextView>(ResourceIds.tax_sum)
        typeView.text = item.type
        noVatItem.text = item.noVat
        amountView.text = item.amount
        sumView.text = item.sum
    }

    private fun inflateProductItem(): View {
        return View.inflate(context, LayoutIds.footer_item_small, null)
    }

    private fun createRowItem(isBold: Boolean): View {
        // The row is inflated without a parent, and the caller attaches it later. Non-bold rows
        // restyle secondText, while bold rows keep the layout's own appearance.
        val simpleB = TextPairBinding3
            .inflate(LayoutInflater.from(context))
        if (!isBold) {
            simpleB.secondText.setTextAppearance(StyleRes.textAppearance)
        }
        return simpleB.root
    }

    private fun createTaxItem(): View {
        val taxItemBind = FourTextBinding
            .inflate(LayoutInflater.from(context))
        return taxItemBind.root
    }

    private fun measurePriceWidth(itemView: View, item: String): Int {
        val priceView = itemView.findViewById<TextView>(ResourceIds.price)
        priceView.text = item
        // measure(0, 0) passes UNSPECIFIED specs on both axes, so measuredWidth is the text's
        // natural width, not limited by any parent.
        priceView.measure(0, 0)
        return priceView.measuredWidth
    }

    private fun createItemView(item: ReceiptLineType, receiptItemData: ReceiptItemData): View {
        val itemView = createRowItem(receiptItemData.bold)
        bindFooterItem(itemView, item, receiptItemData)
        val price = receiptItemData.price
        val viewWidth = measurePriceWidth(itemView, price)
        // Keeps the running maximum in the shared priceWidth field, which renderMap resets before
        // building its first row.
        if (priceWidth < viewWidth) {
            priceWidth = viewWidth
        }
        return itemView
    }

    private fun renderProductItems() {
        // Products track their maximum in a local variable rather than priceWidth, so rendering
        // products never disturbs the map containers. For example, prices measuring 80, 120 and 95
        // px give every product row a 120 px price column.
        binding.firstRow.removeAllViews()
        val views = mutableListOf<View>()
        var widestPrice = 0
        for (item in productItems) {
            val itemView = inflateProductItem()
            bindSimpleItem(itemView, item)
            val price = item.price
            val viewWidth = measurePriceWidth(itemView, price)
            if (widestPrice < viewWidth) {
                widestPrice = viewWidth
            }
            views += itemView
        }
        // Widths are applied only after every row is measured; otherwise a later, wider price
        // would leave the earlier rows narrower.
        for (view in views) {
            val price = view.findViewById<TextView>(ResourceIds.price)
            val layoutParams = price.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = widestPrice
            binding.firstRow.addView(view)
        }
    }

    private fun renderMap(
        container: LinearLayout, dataMap: Map<ReceiptLineType, ReceiptItemData>,
        paddingSupport: Boolean = false
    ) {
        // Reset on every call, so each container aligns to its own widest price rather than a
        // previous map's.
        priceWidth = 0
        container.removeAllViews()
        val views = mutableListOf<Pair<View, Boolean>>()
        // Rows follow the map's iteration order. PAYMENT_TYPE and DISCOUNT expand into one row per
        // child, each carrying that type's hasDivider flag, and every other key yields one row
        // from its value.
        for ((type, data) in dataMap) {
            when (type) {
                ReceiptLineType.PAYMENT_TYPE -> {
                    for (item in paymentChildren) {
                        val itemView = createItemView(type, item)
                        views += itemView to type.hasDivider()
                    }
                }
                ReceiptLineType.DISCOUNT -> {
                    for (item in discountChildren) {
                        val itemView = createItemView(type, item)
                        views += itemView to type.hasDivider()
                    }
                }
                else -> {
                    val itemView = createItemView(type, data)
                    views += itemView to type.hasDivider()
                }
            }
        }
        for ((view, hasDivider) in views) {
            // By now priceWidth holds the widest price among this container's rows, and each row's
            // price width is set to it before the row is attached.
            val price = view.findViewById<TextView>(ResourceIds.price)
            val layoutParams = price.layoutParams as ViewGroup.LayoutParams
            layoutParams.width = priceWidth
            // Each divider-marked row is preceded by two stacked dividers. The first has
            // dividerMargin above it, and the second sits 1dp lower with dividerMargin below it,
            // before the row.
            if (hasDivider) {
                val divider = MaterialDivider(context)
                var params: LinearLayout.LayoutParams =
                    LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                params.setMargins(0, context.resources.getDimensionPixelOffset(DimenIds.dividerMargin), 0,
                    params.bottomMargin)
                container.addView(divider, params)

                val divider2 = MaterialDivider(context)
                params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                params.setMargins(0, dpToPx(context, 1), 0, context.resources.getDimensionPixelOffset(DimenIds.dividerMargin))
                container.addView(divider2, params)
            }
            if (paddingSupport) {
                val horizontalPadding = context.resources.getDimensionPixelOffset(DimenIds.rowPaddingHorizontal)
                val verticalPadding = context.resources.getDimensionPixelOffset(DimenIds.rowPaddingVertical)
                view.setPadding(
                    horizontalPadding, verticalPadding, horizontalPadding,
                    verticalPadding
                )
            }
            container.addView(view)
        }
    }

    fun setAgeVerificationText(text: String?) {
        // Null or empty text hides the view; any other text shows it.
        binding.receiptAgeVerificationText.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
        binding.receiptAgeVerificationText.text = text
    }

    fun setCashier(cashier: String?) {
        binding.dateText.text = context.getString(R.string.cashier_format, cashier)
    }

    fun setCustomText(text: String?) {
        binding.receiptCustomText.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
        binding.receiptCustomText.text = text
    }

    fun setDate(date: String?) {
        binding.statusText.text = date
    }

    fun setFiscalNo(fiscalNo: String?) {
        binding.amountText.text = fiscalNo
    }

    fun setFooterInfoText(infoText: String?) {
        binding.taxText.text = infoText
    }

    fun setGifts(gifts: List<String?>?) {
        // Old gift lines are cleared on every call. A null list hides the row, while an empty list
        // leaves it visible with no lines. Newlines inside a gift become spaces.
        binding.taxRow.removeAllViews()
        if (gifts != null) {
            binding.taxRow.visibility = VISIBLE
            for (gift in gifts) {
                val tv = TextView(context)
                tv.text = gift?.replace("\n", " ")
                tv.setTextAppearance(StyleRes.textAppearance)
                binding.taxRow.addView(tv)
            }
        } else {
            binding.taxRow.visibility = GONE
        }
    }

    fun setInvoiceNr(invoiceNr: String) {
        // The number is shown in blocks of four, so "1234567890" becomes "1234-5678-90", while the
        // barcode and totalText use the ungrouped value.
        val temp = invoiceNr.chunked(4).joinToString("-")
        binding.discountText.text = context.getString(R.string.invoice_number_format, temp)
        // The barcode bitmap size is 180 by 60 dp, converted to pixels for the current density.
        val barcodeWidth = ViewUtils.dpToPx(context, 180)
        val barcodeHeight = ViewUtils.dpToPx(context, 60)
        val bitmap = BarcodeGenerator.generate(invoiceNr, barcodeWidth, barcodeHeight)
        binding.discountIcon.setImageBitmap(bitmap)
        binding.totalText.text = invoiceNr
    }

    fun setReceiptNr(receiptNr: String?) {
        binding.noteText.text = context.getString(R.string.receipt_number_format, receiptNr)
    }

    fun setReceiptNrExtended(receiptNrExtended: String?) {
        binding.noteLabel.text = receiptNrExtended
    }

    fun setTaxes(receiptTaxItemDataList: List<ReceiptTaxItemData>) {
        // An empty list only hides secondRow; thirdRow is cleared and refilled only when there are
        // items.
        if (receiptTaxItemDataList.isNotEmpty()) {
            binding.secondRow.visibility = VISIBLE
            binding.thirdRow.removeAllViews()
            // One LayoutParams instance is shared by every tax row, so each row gets the same
            // taxItemMarginBottom bottom margin.
            val
                      params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            params.setMargins(0, 0, 0, context.resources.getDimensionPixelOffset(DimenIds.taxItemMarginBottom))
            for (item in receiptTaxItemDataList) {
                val itemView = createTaxItem()
                bindTaxItem(itemView, item)
                binding.thirdRow.addView(itemView, params)
            }
        } else {
            binding.secondRow.visibility = GONE
        }
    }

    fun setTitle(title: String?) {
        binding.footerText.text = title
    }

    companion object
}
