/*
 * Error panel whose content layout comes from an ErrorType read from a styled attribute;
 * setErrorType can swap it later. A missing or unreadable type falls back to DEFAULT. show makes
 * the panel visible with a fade only if it is not already visible.
 */
package lt.telrimex.aciu.common.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.LayoutRes

import app.util2.ViewFader

import lt.telrimex.app.R

import logging.Logger.AppLogger

class MaximaErrorView(
    context: Context,
    attr: AttributeSet?,
) : FrameLayout(context, attr) {

    private var errorType: ErrorType =
        ErrorType.DEFAULT

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attr, R.styleable.MaximaErrorView, 0, 0,
        )

        errorType = try {
            typedArray.getInt(R.styleable.MaximaErrorView_maximaErrorViewType, 0)
                .let { ErrorType.fromTypeInt(it) }
        } catch (e: Exception) {
            AppLogger.error(e)
            ErrorType.DEFAULT
        } finally {
            typedArray.recycle()
        }

        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        // Clearing first means only one error layout stays inside the frame after the type
        // changes.
        removeAllViews()
        inflate(context, errorType.layoutRes, this)
    }

    fun show() {
        if (visibility == View.VISIBLE) {
            return
        }
        visibility = View.VISIBLE
        ViewFader.fade(this, R.integer.fade, true)
    }

    fun setErrorType(type: ErrorType) {
        errorType = type
        inflateLayout(context)
    }

    enum class ErrorType(
        @LayoutRes val layoutRes: Int,
    ) {
        DEFAULT(R.layout.error_default),
        NO_WIFI(R.layout.error_no_wifi),
        ALERT_SMALL(R.layout.error_alert_small),
        ;

        companion object {
            /**
             * The attribute int is used as an index into the declaration order, so 0, 1 and 2 map
             * to DEFAULT, NO_WIFI and ALERT_SMALL. An out-of-range value such as 5 logs a warning
             * and yields DEFAULT.
             */
            fun fromTypeInt(typeInt: Int): ErrorType {
                return try {
                    entries[typeInt]
                } catch (e: Exception) {
                    AppLogger.warning(e)
                    ErrorType.DEFAULT
                }
            }
        }
    }
}
