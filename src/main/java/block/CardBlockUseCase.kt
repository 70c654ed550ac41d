package block

import app.card.CardUseCase
import app.repository.LoyaltyCardApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import lt.telrimex.aciu.model.Card

class CardBlockUseCase(private val cardUseCase: CardUseCase,
                       private val loyaltyCardRepository: LoyaltyCardApi) {

    private fun saveLoyaltyCard(result: Observer<in Boolean>) =
            loyaltyCardRepository.fetchBlockStatus().subscribe(result)

    /**
     * The returned Boolean is the block request's own result; the reloaded card list is discarded.
     */
    fun blockCard(block: Boolean, selectorValue: String, code: String): Observable<Boolean> {
        val delegate: Observable<Boolean> = loyaltyCardRepository.blockCard(block, selectorValue, code)
                .andThen(ObservableSource { subs -> saveLoyaltyCard(subs) })
        // Cards are reloaded (a failure counts as an empty list) before the result is passed on,
        // on the main thread, as the card reload answers on its network thread
        return delegate.flatMap { value: Boolean ->
            cardUseCase.cards.onErrorResumeNext {
                Observable.just<List<Card>>(mutableListOf())
            }.map { _ -> value }
        }.observeOn(AndroidSchedulers.mainThread())
    }
}
