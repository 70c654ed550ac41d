/*
 * A FrameLayout that inflates the gift_item layout into itself and exposes the photo view and an
 * overlay badge. On construction it reads the GiftItem styleable attributes: src sets the overlay
 * image, and alignment pins the overlay left or right through its gravity, falling back to LEFT.
 * Callers then set the photo image and toggle the badge's visibility.
 */
package lt.telrimex.aciu.features.discounts.game

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.facebook.drawee.view.SimpleDraweeView
import app.ui.binding.PhotoBinding
import lt.telrimex.app.R

import logging.Logger

class GiftItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    var binding: PhotoBinding? = null

    val giftImage: SimpleDraweeView
        get() = binding!!.photoView

    init {
        initAttributes(attrs)
    }

    enum class Alignment {
        LEFT, RIGHT;

        companion object {

            /**
             * Maps the attribute value to an entry by its index; an out-of-range value such as 2
             * or -1 throws and yields LEFT.
             */
            fun fromTypeInt(typeInt: Int) = try {
                Alignment.entries[typeInt]
            } catch (e: Exception) {
                LEFT
            }

        }

    }

    private fun initAttributes(attrs: AttributeSet?) {
        // Inflating with this as the parent attaches the layout, and binding then resolves its
        // child views.
        binding = PhotoBinding.bind(View.inflate(context, R.layout.gift_item, this))
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.GiftItem, 0, 0)
        val alignment: Alignment = try {
            val alignmentTypeInt =
                a.getInt(R.styleable.GiftItem_alignment, 0)
            val imageResourceId =
                a.getResourceId(R.styleable.GiftItem_src, 0)
            binding!!.overlayImage.setImageResource(imageResourceId)
            Alignment.fromTypeInt(alignmentTypeInt)
        } catch (e: Exception) {
            Logger.AppLogger.error(e)
            Alignment.LEFT
        } finally {
            // Recycling in finally returns the TypedArray even when reading fails.
            a.recycle()
        }

        // LayoutParams here resolves to FrameLayout.LayoutParams, so the cast assumes the
        // overlay's parent is a FrameLayout.
        val layoutParams = binding!!.overlayImage.layoutParams as LayoutParams
        when (alignment) {
            Alignment.LEFT -> {
                layoutParams.gravity = Gravity.LEFT
            }
            Alignment.RIGHT -> {
                layoutParams.gravity = Gravity.RIGHT
            }

        }
    }

    fun setGiftBadgeVisibility(
        visibility: Int
    ) {
        binding!!.overlayImage.visibility = visibility
    }

    fun setImageResource(
        imageResourceId: Int
    ) {
        binding!!.photoView.setImageResource(imageResourceId)
    }

}
