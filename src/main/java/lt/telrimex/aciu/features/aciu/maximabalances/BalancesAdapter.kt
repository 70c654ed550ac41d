/*
 * Binds a list of UserBalance entries to two-text rows in a RecyclerView. replaceBalances swaps
 * the whole list and redraws every row.
 */
package lt.telrimex.aciu.features.aciu.maximabalances

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.network2.MoneyFormatter
import app.ui.binding.TextPairBinding2
import lt.telrimex.aciu.model.UserBalance

class BalancesAdapter : RecyclerView.Adapter<BalancesAdapter.BalanceViewHolder>() {

    class BalanceViewHolder(
        val binding: TextPairBinding2
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * The adapter's own list; replaceBalances copies elements in, so later changes to the caller's
     * list do not reach it.
     */
    private var items: MutableList<UserBalance> = ArrayList()

    override fun onBindViewHolder(holder: BalanceViewHolder, position: Int) {
        /**
         * Destructures the first two components. The first is shown as-is, and the second goes
         * through MoneyFormatter.of and is shown as its format() result.
         */
        items[position].let { (balance, description) ->
            MoneyFormatter.of(description)
                .also { formattedValue ->
                    holder.binding.apply {

                        firstText.text = balance
                        secondText.text = formattedValue.format()
                    }
                }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceViewHolder {

        // attachToParent is false because RecyclerView attaches holder views itself.
        val binding = TextPairBinding2.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false

        )

        return BalanceViewHolder(binding)

    }

    fun replaceBalances(balances: List<UserBalance>) {
        items.clear()
        items.addAll(balances)
        // No diffing, so every visible row is rebound on each replace.
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = items.size
}
