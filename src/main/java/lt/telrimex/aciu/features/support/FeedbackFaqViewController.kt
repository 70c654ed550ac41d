/*
 * Hosts two tabbed pages that the user cannot swipe between. Position 0 is a feedback page and
 * position 1 is an FAQ page. The feedback page's onRetry is wired back to openMoreFeedbackTopic,
 * which navigates to the more-feedback-topic destination. screenName is null for this screen.
 */
package lt.telrimex.aciu.features.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.TabbedPagerBinding
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.BaseTopBarFragment
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.features.support.faq.FaqController
import lt.telrimex.aciu.features.support.feedback.FeedbackViewController
import navigation.FeedbackFaqViewControllerDirections

class FeedbackFaqViewController : BaseTopBarFragment() {
    private var _binding: TabbedPagerBinding? = null
    /**
     * Throws if read before createContent assigns _binding.
     */
    private val binding get() = _binding!!

    override val headerText get() = getString(R.string.feedbackTitle)

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TabbedPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun shouldShowTopBar() = true

    fun openMoreFeedbackTopic() {
        navigateWithDirections(
            FeedbackFaqViewControllerDirections.actionFeedbackFaqViewControllerToMoreFeedbackTopic()
        )
    }

    override val screenName: String?
        get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is rebuilt with each view, with this fragment as the owner of the page
        // fragments.
        val adapter = object : FragmentStateAdapter(this) {
            // Stable item ids are the page positions offset by BASE_ID
            private val BASE_ID = 123

            // Positions 0 and 1 map to ids 123 and 124.
            override fun getItemId(position: Int): Long {
                return (BASE_ID + position).toLong()
            }

            // Reverses getItemId: 124 gives 1, which is valid, while an id such as 125 gives 2 and
            // is rejected.
            override fun containsItem(itemId: Long): Boolean {
                val id2 = (itemId - BASE_ID).toInt()
                return listOf(0, 1).contains(id2)
            }

            override fun createFragment(position: Int): Fragment {
                return if (position == 1) {
                    FaqController()
                } else {
                    FeedbackViewController()
                        .apply {
                            // The lambda calls back into this host fragment, so the feedback page
                            // needs no reference to its parent.
                            onRetry = {
                                this@FeedbackFaqViewController.openMoreFeedbackTopic()
                            }
                        }
                }
            }

            override fun getItemCount(): Int = 2
        }

        binding.pager.adapter = adapter
        // Swiping is off, so pages change only through the tabs.
        binding.pager.isUserInputEnabled = false
        // Every position other than 1 gets the feedback label.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            if (position == 1) {
                tab.text = getString(R.string.faqTab)
            } else {
                tab.text = getString(R.string.feedbackTab)
            }
        }.attach()
    }

    companion object
}
