/*
 * A confirmation dialog asks the user to block, unblock or cancel loyalty, choosing its texts and
 * its action from a BlockConfirmType passed in the navigation arguments. onViewCreated reads that
 * type, records the argument source on BlockSession and wires the two buttons. The first button
 * sends the type to the presenter, which answers through showConfirmationSuccess or
 * showConfirmationFailed, each moving to another screen. The presenter holds this view only
 * between onStart and onStop, and BlockSession's visibility flag follows the same window.
 */
package lt.telrimex.aciu.features.block

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import block.BlockConfirmArgs
import block.BlockConfirmPresenter
import block.BlockConfirmView
import block.BlockSession
import app.ui.binding.DialogBinding
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.features.onboarding.code.CodeScreenType

class BlockConfirmController : BlockConfirmFragmentBase(),
    BlockConfirmView {

    /**
     * Must be assigned from outside before onStart, or reading it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var presenter: BlockConfirmPresenter

    /**
     * Stays null until onViewCreated reads the arguments, and screenName and headerText handle
     * that null differently.
     */
    private var confirmType: BlockConfirmType? = null

    private var _binding: DialogBinding? = null
    /**
     * Valid only between createContent and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private fun navigateBack(view: View) {
        findNavController().popBackStack()
    }

    private fun onBlockClick(view: View) {
        presenter.confirmBlock(BlockConfirmType.BLOCK)
    }

    private fun onUnblockClick(view: View) {
        presenter.confirmBlock(BlockConfirmType.UNBLOCK)
    }

    private fun onCancelLoyaltyClick(view: View) {
        presenter.confirmBlock(BlockConfirmType.CANCEL_LOYALTY)
    }

    /**
     * Throws IllegalArgumentException while confirmType is still null, so it must not be read
     * before onViewCreated.
     */
    override val screenName: String get() = when (confirmType) {
        BlockConfirmType.BLOCK -> getString(R.string.block_screen_name)
        BlockConfirmType.UNBLOCK -> getString(R.string.unblock_screen_name)
        BlockConfirmType.CANCEL_LOYALTY -> getString(R.string.cancel_loyalty_screen_name)
        else -> throw IllegalArgumentException()
    }

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Unlike screenName, a null type gives an empty title instead of an exception.
     */
    override val headerText: String get() {
        return when (confirmType) {
            BlockConfirmType.BLOCK -> resources.getString(R.string.block_confirm_title)
            BlockConfirmType.UNBLOCK -> resources.getString(R.string.unblock_confirm_title)
            BlockConfirmType.CANCEL_LOYALTY -> resources.getString(R.string.cancel_loyalty_confirm_title)
            null -> ""
        }
    }

    override fun shouldShowTopBar(): Boolean {
        return true
    }

    override fun onDestroyView() {
        // Drops the view references so the destroyed view hierarchy is not held after the view
        // goes away.
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Attaching here and detaching in onStop means presenter results arriving while stopped
        // find no view to call.
        presenter.view = this
        BlockSession.setBlockScreenVisible(true)
    }

    override fun onStop() {
        super.onStop()
        presenter.view = null
        BlockSession.setBlockScreenVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = BlockConfirmArgs.fromBundle(requireArguments())
        // Set before super.onViewCreated, so headerText and screenName already resolve to the type
        // if the base reads them there.
        confirmType = args.confirmType
        super.onViewCreated(view, savedInstanceState)
        // Overwrites any earlier source on the shared block data with this screen's argument.
        BlockSession.getBlockData().source = args.source


        // The second button only closes the dialog, whatever the type.
        binding.secondButton.setOnClickListener(::navigateBack)

        // A null type leaves the message and first button unset, with no listener on that button.
        when (confirmType) {
            BlockConfirmType.BLOCK -> {

                binding.message.text = resources.getString(R.string.block_confirm_message)
                binding.firstButton.setText(R.string.block_confirm_button)
                binding.firstButton.setOnClickListener(::onBlockClick)

            }
            BlockConfirmType.UNBLOCK -> {

                binding.message.text = resources.getString(R.string.unblock_confirm_message)
                binding.firstButton.setText(R.string.unblock_confirm_button)
                binding.firstButton.setOnClickListener(::onUnblockClick)

            }
            BlockConfirmType.CANCEL_LOYALTY -> {

                binding.message.text = resources.getString(R.string.cancel_loyalty_confirm_message)
                binding.firstButton.setText(R.string.cancel_loyalty_confirm_button)
                binding.firstButton.setOnClickListener(::onCancelLoyaltyClick)

            }
            else -> Unit
        }
    }

    override fun showConfirmationSuccess() {
        // The contacts screen receives the fixed "blocking" value for every confirmation type.
        navigateWithDirections(BlockDirections.actionBlockToContacts("blocking"))
    }

    override fun showConfirmationFailed() {
        // Failure always opens the code screen in BLOCK mode, even after an unblock or loyalty
        // cancellation.
        navigateWithDirections(BlockDirections.actionBlockToCode(CodeScreenType.BLOCK))
    }
}
