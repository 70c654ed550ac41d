package lt.telrimex.aciu.common.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.LayoutRes

import app.util2.ViewFader

import lt.telrimex.app.AppStyleable
import lt.telrimex.app.LayoutIds
import lt.telrimex.app.ResourceIds

import logging.Logger.AppLogger

class MaximaErrorView(
    context: Context,
    attr: AttributeSet?,
) : FrameLayout(context, attr) {

    private var errorType: ErrorType2 =
        ErrorType2.DEFAULT

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attr, AppStyleable.MaximaErrorView, 0, 0,
        )

        // Any failure while reading the attribute falls back to DEFAULT, and the array is still
        // recycled.
        errorType = try {
            typedArray.getInt(AppStyleable.maximaErrorViewType, 0)
                .let { ErrorType2.fromTypeInt(it) }
        } catch (e: Exception) {
            AppLogger.error(e)
            ErrorType2.DEFAULT
        } finally {
            typedArray.recycle()
        }

        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        // Clears the previous layout so that switching types replaces children instead of stacking
        // them.
        removeAllViews()
        inflate(context, errorType.layoutRes, this)
    }

    fun show() {
        // Showing an already visible view does nothing, so the fade runs only on a
        // hidden-to-visible change.
        if (visibility == View.VISIBLE) {
            return
        }
        visibility = View.VISIBLE
        ViewFader.fade(this, ResourceIds.fade, true)
    }

    fun setErrorType(type: ErrorType2) {
        errorType = type
        inflateLayout(context)
    }

    /**
     * The XML type integer is the entry's ordinal, so reordering entries changes what existing
     * layouts show.
     */
    enum class ErrorType2(
        @LayoutRes val layoutRes: Int,
    ) {
        DEFAULT(LayoutIds.errorDefault),
        NO_WIFI(LayoutIds.errorNoWifi),
        ALERT_SMALL(LayoutIds.errorAlertSmall),
        ;

        companion object {
            fun fromTypeInt(typeInt: Int): ErrorType2 {
                return try {
                    // An out-of-range index throws here and is mapped to DEFAULT.
                    entries[typeInt]
                } catch (e: Exception) {
                    AppLogger.warning(e)
                    ErrorType2.DEFAULT
                }
            }
        }
    }
}
