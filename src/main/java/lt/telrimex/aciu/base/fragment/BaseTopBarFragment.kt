/*
 * Wraps subclass content in a shared frame with a TopBar. onCreateView inflates the frame, binds
 * it and adds the view from createContent to mainContainer. onViewCreated shows or hides the bar,
 * sets the header text and shows the back button only when canNavigateBack is true. The bar's
 * click listener is set in onStart and cleared in onStop. The binding is released in
 * onDestroyView, so controllerRoot, topBar and the other binding accesses throw outside the view
 * lifecycle.
 */
package lt.telrimex.aciu.base.fragment

import app.util2.KeyboardUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import app.ui.binding.MainFrameBinding2
import app.network2.focusViewInFragment
import lt.telrimex.app.R
import lt.telrimex.aciu.common.ui.main.TopBar

abstract class BaseTopBarFragment : BaseFragment() {

    private var binding: MainFrameBinding2? = null

    val controllerRoot: ConstraintLayout
        get() = binding!!.controllerRoot

    val topBar: TopBar
        get() = binding!!.topBar

    abstract val headerText: String

    private fun updateLeftButton() {
        setLeftButtonVisible(canNavigateBack())
    }

    private fun setLeftButtonVisible(show: Boolean) {
        if (show) {
            binding!!.topBar.setLeftVisibility(View.VISIBLE)
            // The back button is shown only when there is somewhere to return to, as decided by
            // canNavigateBack.
            binding!!.topBar.setLeftButtonImage(R.drawable.ic_back)
        } else {
            binding!!.topBar.setLeftVisibility(View.GONE)
            binding!!.topBar.setLeftButtonImage(0)
        }
    }

    protected open fun hideTopBar() {
        binding!!.topBar.setVisibility(View.GONE)
    }

    protected open fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(activity)
    }

    /**
     * Counts entries in parentFragmentManager's back stack, not the navigation controller's, and
     * is open so subclasses can decide otherwise.
     */
    open fun canNavigateBack(): Boolean {
        return parentFragmentManager.backStackEntryCount > 0
    }

    protected open fun showTopBar() {
        binding!!.topBar.setVisibility(View.VISIBLE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by super is not used; the inflated frame is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.main_frame, container, false)
        binding = MainFrameBinding2.bind(view)

        // The content is inflated with mainContainer as its parent for layout params, then added
        // to it here.
        binding!!.mainContainer.addView(
            createContent(
                inflater,
                binding!!.mainContainer,
                savedInstanceState
            )
        )

        return view
    }

    override fun onDestroyView() {
        focusViewInFragment(null)
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart and cleared in onStop, so clicks are handled only while the fragment is
        // started.
        binding!!.topBar.setOnClickListener { view: View -> onTopBarLeftClick(view) }
    }

    override fun onStop() {
        super.onStop()
        binding!!.topBar.setOnClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (shouldShowTopBar()) {
            showTopBar()
        } else {
            hideTopBar()
        }
        binding!!.topBar.setHeaderText(headerText)
        updateLeftButton()
    }

    abstract fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    abstract fun shouldShowTopBar(): Boolean

    /**
     * Pops the navigation back stack whatever canNavigateBack returned.
     */
    private fun onTopBarLeftClick(view: View) {
        hideKeyboard()
        findNavController().popBackStack()
    }
}
