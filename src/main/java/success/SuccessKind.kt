package success

import lt.telrimex.app.R

/** Where a success screen returns to, by the flow that shows it. */
object SuccessKind {
    /** A sent feedback form returns to the support root. */
    @JvmField
    val FEEDBACK: SuccessNavigation = DestinationNavigation(R.id.feedback_topics)
}
