/*
 * Placeholder screen with an empty root layout, no header text and no top bar. Every time it
 * resumes, it looks up a home controller with findHomeController and, when one is found, calls its
 * resetHomeTab.
 */
package lt.telrimex.aciu.features.deposits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ConstraintRootBinding
import lt.telrimex.aciu.base.fragment.BaseTopBarFragment
import lt.telrimex.aciu.features.home.HomeController

class EmptyFragment : BaseTopBarFragment() {

    /**
     * lateinit, so reading it before createContent throws.
     */
    lateinit var binding: ConstraintRootBinding

    override val headerText: String get() = ""
    override val screenName: String? get() = null
    override fun shouldShowTopBar(): Boolean = false

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConstraintRootBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        findHomeController(this@EmptyFragment)?.resetHomeTab()
    }
}
