/*
 * A rounded panel with two texts and two buttons that fills itself from an Announcement and hides
 * itself on dismiss. Attaching it to a window hooks it to its presenter and starts a load, and
 * detaching unhooks it. Messages, progress and errors are forwarded to baseView, so they go
 * nowhere until that is set.
 */
package lt.telrimex.aciu.features.aciu.announcements

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import app.injection.ErrorView
import app.network2.dpToPx
import app.network2.parseColor
import app.ui.binding.TwoButtonBinding
import app.util2.DrawableFactory
import lt.telrimex.app.R
import lt.telrimex.aciu.model.Announcement
import lt.telrimex.aciu.model.AnnouncementAction
import timber.log.Timber
class AnnouncementView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseAnnouncementView(context, attrs, defStyleAttr), AnnouncementContract {

    /**
     * Host that receives messages, progress dismissal and errors. When it is null these are
     * dropped and errors are reported as unhandled.
     */
    var baseView: ErrorView? = null

    /**
     * Must be assigned before the view is attached, or onAttachedToWindow throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: AnnouncementPresenter

    /**
     * Inflates the two-text, two-button layout with this view as its parent.
     */
    private val binding = TwoButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        setupButtons(context)

        val padding = context.dpToPx(15)
        setPadding(padding, padding, padding, padding)
    }

    private fun setupButtons(context: Context) {
        val typeface = ResourcesCompat.getFont(context, R.font.button_font)

        val buttonHeight = context.dpToPx(32)
        binding.firstButton.apply {
            setTextSize(14f)
            setTypeface(typeface)
            setForeground(null)
            setMinimumHeight(buttonHeight)

        }
        binding.secondButton.apply {
            setTextSize(14f)
            setTypeface(typeface)
            setForeground(null)
            setMinimumHeight(buttonHeight)
        }
    }

    override fun showAnnouncement(announcement: Announcement) {
        binding.firstText.apply {
            text = announcement.title
            // A null title or content hides its text view instead of leaving empty space.
            isVisible = announcement.title != null
            setTextColor(parseColor(announcement.colors.title))
        }

        binding.secondText.apply {
            text = announcement.content
            isVisible = announcement.content != null
            setTextColor(parseColor(announcement.colors.content))
        }

        binding.firstButton.apply {
            setTitle(announcement.accept.text)
            setTextColor(parseColor(announcement.accept.textColor))
            // Each button gets its own rounded background from the announcement's fill and stroke
            // colours, and show decides whether the button appears at all.
            background = DrawableFactory.createRoundedBackground(context, announcement.accept.backgroundColor, announcement.accept.strokeColor)
            isVisible = announcement.accept.show
        }
        binding.secondButton.apply {
            setTitle(announcement.decline.text)
            setTextColor(parseColor(announcement.decline.textColor))
            background = DrawableFactory.createRoundedBackground(context, announcement.decline.backgroundColor, announcement.decline.strokeColor)
            isVisible = announcement.decline.show
        }

        background = ShapeDrawable().apply {
            val radius = context.dpToPx(10).toFloat()
            // The eight values are x and y radii for the four corners, so every corner rounds by
            // 10 dp. A null inset gives a solid shape.
            shape = RoundRectShape(FloatArray(8) { radius }, null, null)
            paint.color = parseColor(announcement.colors.background)
        }

        // Visibility is restored here because dismiss may have hidden an earlier announcement.
        isVisible = true

        // These listeners capture this announcement's id and replace any set by an earlier call.
        binding.secondButton.setOnClickListener {
            presenter.respondToAnnouncement(announcement.id, AnnouncementAction.DECLINE)
        }

        binding.firstButton.setOnClickListener {
            presenter.respondToAnnouncement(announcement.id, AnnouncementAction.ACCEPT)
        }
    }

    override fun handleError(throwable: Throwable, localizedMessage: String?): Boolean {
        return handleErrorWithReplace(throwable, localizedMessage, false)
    }

    override fun dismiss() {
        isVisible = false
    }

    override fun dismissProgress() {
        baseView?.dismissProgress()
    }

    override fun showMessage(resId: Int) {
        baseView?.showMessage(resId)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The view is set before loading because loadAnnouncement returns early while the
        // presenter has no view.
        presenter.view = this
        presenter.loadAnnouncement()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the view keeps late results from updating a detached panel.
        presenter.view = null
    }

    override fun handleErrorWithReplace(throwable: Throwable, localizedMessage: String?, replace: Boolean): Boolean {
        Timber.d("showError")
        // Returns false, meaning not handled, when no baseView is set.
        return baseView?.handleErrorWithReplace(throwable, localizedMessage, replace) ?: false
    }

    fun reload() {
        presenter.loadAnnouncement()
    }

    companion object
}
