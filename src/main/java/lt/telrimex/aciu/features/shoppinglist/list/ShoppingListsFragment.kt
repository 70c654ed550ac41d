/*
 * Shows the shopping lists in a RecyclerView, or an empty state when there are none. Row taps open
 * a preview, share the list, or delete it after confirmation. The view binding is created in
 * createContent and cleared in onDestroyView, and the state and event observers are tied to the
 * view lifecycle. The view model and a global SyncState flag follow the screen's start and stop.
 */
package lt.telrimex.aciu.features.shoppinglist.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ContactsScreenBinding
import app.event.ErrorEvent
import app.event.ShareEvent
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import app.shoppinglist.sync.SyncState

/**
 * Shows the user's shopping lists.
 */
class ShoppingListsFragment : ShoppingListsFragmentBase() {

    private val viewModel by viewModels<ShoppingListsViewModel>()

    /**
     * Non-null only between createContent and onDestroyView, and requireBinding throws
     * IllegalStateException outside that window.
     */
    private var binding: ContactsScreenBinding? = null

    /**
     * Created together with the fragment, before any view exists. The callbacks reach viewModel
     * and requireContext only when a row is tapped.
     */
    private val adapter = ShoppingListAdapter(
        object : ShoppingListAdapter.Listener {

            override fun onItemClick(item: ShoppingListItem) {
                viewModel.onShareClick(item)
            }

            override fun onItemPreview(item: ShoppingListItem) {
                this@ShoppingListsFragment.navigateWithDirections(
                    ShoppingListListDirections.toShoppingListPreview(item.id, item.title)
                )
            }

            // The list is deleted only after the user presses OK, and cancelling or dismissing the
            // dialog leaves it untouched.
            override fun onItemMenu(item: ShoppingListItem) {
                AlertDialog.Builder(requireContext())
                    .setCancelable(true)
                    .setTitle(getString(R.string.title_confirm_delete_list))
                    .setPositiveButton(R.string.action_ok) { dialog, _ ->
                        viewModel.onDeleteConfirm(item)
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.action_dismiss_dialog) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    )

    private fun requireBinding() = checkNotNull(binding)

    override val headerText: String get() {
        return ""
    }

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This must run before the listeners, the adapter setup and the observers below, because
        // each of them goes through requireBinding.
        binding = ContactsScreenBinding.inflate(inflater)

        requireBinding().fab.setOnClickListener {
            onAddClicked(it)
        }

        requireBinding().emptyState.button.setOnClickListener {
            onCreateClicked(it)
        }

        requireBinding().recyclerView.layoutManager = LinearLayoutManager(requireContext())
        requireBinding().recyclerView.adapter = adapter
        requireBinding().recyclerView.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )

        // The observers use viewLifecycleOwner, so a recreated view registers fresh ones and the
        // old ones are dropped with the previous view.
        observeState()
        observeEvents()

        return requireBinding().root
    }

    override fun shouldShowTopBar(): Boolean {
        return true
    }

    private fun onAddClicked(view: View) {
        this.navigateWithDirections(ShoppingListListDirections.actionToCreateShoppingList())
    }

    private fun onCreateClicked(view: View) {
        this.navigateWithDirections(ShoppingListListDirections.actionToCreateShoppingList())
    }

    private fun observeEvents() {
        viewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                is ErrorEvent -> handleError(it.throwable, it.message)
                is ShareEvent -> {
                    // A plain-text send intent is wrapped in a chooser so the user can pick the
                    // app that receives the shared text.
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, it.text)
                    }

                    startActivity(
                        Intent.createChooser(
                            sendIntent,
                            getString(R.string.title_share_tooltip)
                        )
                    )
                }
            }
        }
    }

    private fun observeState() {
        viewModel.state.observe(viewLifecycleOwner) {
            // The initial state is skipped, so neither the list nor the empty state appears before
            // real data arrives.
            if (it.initial) return@observe

            // An empty list hides the rows and the add button and shows the empty-state button,
            // which opens the same create screen.
            if (it.items.isEmpty()) {
                requireBinding().recyclerView.setVisibility(View.GONE)
                requireBinding().fab.setVisibility(View.GONE)
                requireBinding().emptyState.root.setVisibility(View.VISIBLE)
                topBar.setHeaderText("")
            } else {
                requireBinding().recyclerView.setVisibility(View.VISIBLE)
                requireBinding().fab.setVisibility(View.VISIBLE)
                requireBinding().emptyState.root.setVisibility(View.GONE)
                // The ListAdapter diffs this list against the current rows off the main thread and
                // updates only the rows that changed.
                adapter.submitList(it.items)
                topBar.setHeaderText(getString(R.string.title_home))
            }
        }
    }

    override val screenName: String get() {
        return getString(R.string.tag_shopping_list_list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here and any later
        // requireBinding call fails.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
        // isSyncPending is true while this screen is started and is set back to false in onStop.
        SyncState.isSyncPending = true
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
        SyncState.isSyncPending = false
    }
}
