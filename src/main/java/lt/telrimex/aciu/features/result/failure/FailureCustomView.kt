/*
 * Draws the failure page: header, title and message texts, retry, cancel and close buttons, and an
 * errorView whose type picks its look. Each show* method sets visibility, text, click listener,
 * fade and error type for one kind of failure, and finishes with errorView.show().
 * FailureController calls one of them per view, passing the listener that leaves the screen or
 * navigates. showErrorFromResources is the only one that delegates; it turns resource ids into
 * strings for showAlertWithButton.
 */
package lt.telrimex.aciu.features.result.failure

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.ui.binding.FailureViewBinding
import lt.telrimex.app.R
import lt.telrimex.aciu.common.ui.main.MaximaErrorView

/**
 * The show* methods reconfigure the same views without resetting them. A view that a method does
 * not touch keeps its earlier state. For example, the header colour, font and size set by
 * showNoWifi persist into later calls.
 */
class FailureCustomView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
     */
    private val binding: FailureViewBinding =
        FailureViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Loads a new Animation on each call, so each view that fades gets its own instance.
     */
    private fun getFadeAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.fade)
    }

    /**
     * Retry and close share one listener, so either button triggers the same action. Compared with
     * showAlertError, cancel is GONE rather than INVISIBLE, and the error type is DEFAULT.
     */
    fun showDefaultError(
        header: String?,
        title: String?,
        message: String?,
        listener: OnClickListener?,
    ) {
        binding.apply {
            cancelButton.visibility = View.GONE
            retryButton.apply {
                visibility = View.VISIBLE
                setText(R.string.retry)
                setOnClickListener(listener)
            }
            closeButton.apply {
                visibility = View.VISIBLE
                setOnClickListener(listener)
            }
            headerText.apply {
                text = header
                startAnimation(getFadeAnimation())
            }
            titleText.apply {
                text = title
                startAnimation(getFadeAnimation())
            }
            messageText.apply {
                visibility = View.VISIBLE
                text = message
                startAnimation(getFadeAnimation())
            }
            errorView.apply {
                setErrorType(MaximaErrorView.ErrorType.DEFAULT)
                show()
            }
        }
    }

    fun showAlertError(
        header: String?,
        title: String?,
        message: String?,
        listener: OnClickListener?,
    ) {
        binding.apply {
            // INVISIBLE still takes layout space, unlike GONE in showDefaultError, so the
            // remaining buttons sit differently.
            cancelButton.visibility = View.INVISIBLE
            retryButton.apply {
                visibility = View.VISIBLE
                setText(R.string.retry)
                setOnClickListener(listener)
            }
            closeButton.apply {
                visibility = View.VISIBLE
                setOnClickListener(listener)
            }
            headerText.apply {
                text = header
                startAnimation(getFadeAnimation())
            }
            titleText.apply {
                text = title
                startAnimation(getFadeAnimation())
            }
            messageText.apply {
                visibility = View.VISIBLE
                text = message
                startAnimation(getFadeAnimation())
            }
            errorView.apply {
                setErrorType(MaximaErrorView.ErrorType.ALERT_SMALL)
                show()
            }
        }
    }

    /**
     * headerId becomes the header text, and messageId ends up in titleText, because
     * showAlertWithButton puts its message there.
     */
    fun showErrorFromResources(headerId: Int, messageId: Int, listener: OnClickListener?) =
        showAlertWithButton(binding.root.context.getString(headerId), binding.root.context.getString(messageId), listener)

    /**
     * cancelButton is relabelled as the confirm button and carries the listener, while retry is
     * GONE and close INVISIBLE. The message goes into titleText and messageText is hidden. Unlike
     * the other methods, nothing fades in here.
     */
    fun showAlertWithButton(
        header: String?,
        message: String?,
        listener: OnClickListener?,
    ) {
        binding.apply {
            retryButton.apply {
                visibility = View.GONE
            }
            cancelButton.apply {
                visibility = View.VISIBLE
                setText(R.string.confirmButtonText)
                setOnClickListener(listener)
            }
            closeButton.apply {
                visibility = View.INVISIBLE
            }
            headerText.apply {
                text = header
            }
            messageText.apply {
                visibility = View.GONE
            }
            titleText.apply {
                text = message
            }
            errorView.apply {
                setErrorType(MaximaErrorView.ErrorType.ALERT_SMALL)
                show()
            }
        }
    }

    fun showNoWifi(
        listener: OnClickListener?,
    ) {
        binding.apply {
            val context = root.context
            retryButton.visibility = View.GONE
            cancelButton.visibility = View.GONE
            closeButton.apply {
                visibility = View.VISIBLE
                setOnClickListener(listener)
            }
            headerText.apply {
                setText(R.string.noWifiTitle)
                setTextColor(ContextCompat.getColor(context, R.color.headerText))
                typeface = ResourcesCompat.getFont(context, R.font.proxima_nova_bold)
                // The textSize setter takes scaled pixels, so the header is 16sp.
                textSize = 16f
                startAnimation(getFadeAnimation())
            }
            titleText.apply {
                setText(R.string.noWifiMessage)
                startAnimation(getFadeAnimation())
            }
            messageText.apply {
                visibility = View.GONE
            }
            errorView.apply {
                setErrorType(MaximaErrorView.ErrorType.NO_WIFI)
                show()
            }
        }
    }

    /**
     * The only method that also fades in the retry button. Retry and close share the listener.
     */
    fun showRetryAlert(
        listener: OnClickListener?,
    ) {
        binding.apply {
            retryButton.apply {
                visibility = View.VISIBLE
                setText(R.string.retry)
                startAnimation(getFadeAnimation())
                setOnClickListener(listener)
            }
            cancelButton.apply {
                visibility = View.GONE
            }
            closeButton.apply {
                visibility = View.VISIBLE
                setOnClickListener(listener)
            }
            headerText.apply {
                setText(R.string.retryTitle)
                startAnimation(getFadeAnimation())
            }
            titleText.apply {
                setText(R.string.retryMessage)
                startAnimation(getFadeAnimation())
            }
            messageText.apply {
                visibility = View.GONE
            }
            errorView.apply {
                setErrorType(MaximaErrorView.ErrorType.ALERT_SMALL)
                show()
            }
        }
    }

    /**
     * Takes no listener. Retry and cancel are GONE and close is INVISIBLE, so this page offers no
     * button to press.
     */
    fun showAlertMessage(header: String?, title: String?) {
        binding.apply {
            cancelButton.visibility = View.GONE
            retryButton.visibility = View.GONE
            closeButton.apply {
                visibility = View.INVISIBLE
            }
            headerText.apply {
                text = header
                startAnimation(getFadeAnimation())
            }
            titleText.apply {
                text = title
                startAnimation(getFadeAnimation())
            }
            messageText.apply {
                visibility = View.GONE
            }
            errorView.apply {
                setErrorType(MaximaErrorView.ErrorType.ALERT_SMALL)
                show()
            }
        }
    }
}
