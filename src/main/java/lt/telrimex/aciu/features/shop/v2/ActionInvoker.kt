/*
 * Adapts the view model into a plain function that calls initTransactionPooling.
 */
package lt.telrimex.aciu.features.shop.v2

class ActionInvoker(private val viewModel: ShopViewModel): () -> Unit {
    override fun invoke() {
        viewModel.initTransactionPooling()
    }
}
