/*
 * Runs the scan-and-go cart screen. It loads the current trip's cart from the repository, turns it
 * into ShopCartState, and reports progress, errors and navigation as one-off ViewEffects. Each
 * repository action first fetches the current trip, then chains AsyncResult values, so a failure
 * at any step is passed along to the final Failure branch. Quantity edits go through a debounced
 * shared flow. A zero quantity pauses those edits and asks for delete confirmation, and
 * onItemDelete or onBarcodeScanned lifts the pause. Construction marks scan-and-go as in progress
 * and registers a network listener, which onCleared unregisters.
 */
package lt.telrimex.aciu.features.sg.cart

import androidx.lifecycle.viewModelScope
import app.injection.BaseViewModel
import app.card.CardUseCase
import app.network2.AsyncResult
import app.network2.MoneyFormatter
import errors.ApiErrorClassifier
import errors.SilentException
import java.math.BigDecimal
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import logging.Logger
import lt.telrimex.aciu.features.home.RestrictionManager
import lt.telrimex.aciu.model.sg.ScanAndGoCart
import mapper.CartItemMapper
import app.net.ApiErrorException
import app.net.AutoCloseIOException
import app.network.ErrorMessageResolver
import app.network.NetworkMonitor
import app.repository.ScanAndGoApi
import app.util2.CrashReporter

class SGCartViewModel(
        private val scanAndGoRepository: ScanAndGoApi,
        private val cardUseCase: CardUseCase,
        private val errorHandler: ErrorMessageResolver,
        private val restrictionManager: RestrictionManager,
        private val networkTracker: NetworkMonitor,
) : BaseViewModel<SGCartViewModel.ShopCartState, SGCartViewModel.ViewEffect>() {

  /**
   * The amounts are strings already formatted with currency. checkoutEnabled and removeEnabled
   * both follow whether the cart has items. cartUpdateInProgress stays true while a debounced
   * quantity update is waiting on the repository.
   */
  data class ShopCartState(
          val items: List<CartItem> = emptyList(),
          val discountAmount: String = "",
          val totalAmount: String = "",
          val checkoutEnabled: Boolean = false,
          val removeEnabled: Boolean = false,
          val cartUpdateInProgress: Boolean = false,
  )

  sealed interface ViewEffect {
    data object ShowProgress : ViewEffect

    data object HideProgress : ViewEffect

    data class Error(val throwable: Throwable, val message: String) : ViewEffect

    data class FatalError(val throwable: Throwable, val message: String) : ViewEffect

    /**
     * Carries both keys because onItemDelete updates the quantity by item id but removes the item
     * by barcode.
     */
    data class AskForDeleteItemConfirmation(val itemId: Int, val itemBarcode: String) : ViewEffect

    /**
     * The delay is in milliseconds: applyCart passes 300 when withDelay is set and 0 otherwise.
     */
    data class ScrollToBottom(val delay: Long) : ViewEffect

    data object CloseScanAndGo : ViewEffect

    data class NavigateToCheckout(val withCard: Boolean) : ViewEffect
  }

  /**
   * Set by a zero amount and cleared by onItemDelete and onBarcodeScanned. While it is true, the
   * collector drops debounced quantity changes.
   */
  private var amountUpdatePaused = false
  /**
   * Has no replay, so a pair emitted while no collector is active is lost. The one-slot buffer
   * lets emit return while the collector is still busy with an earlier pair.
   */
  private val amountFlow = MutableSharedFlow<Pair<CartItem, Int>>(extraBufferCapacity = 1)

  init {
    // Cleared again only in handleFatalError and onResetConfirm.
    restrictionManager.setScanAndGoInProgress(true)
    observeAmountChanges()
    // Losing the network shows an error built with closeAutomatically = true. Getting the network
    // back emits nothing.
    networkTracker.listener = (
            object : NetworkMonitor.NetworkStateListener {
              override fun onNetworkAvailable() {}

              override fun onNetworkLost() {
                val error = AutoCloseIOException(closeAutomatically = true)
                setEffect { ViewEffect.Error(error, errorHandler.getErrorMessage(error)) }
              }
            }
    )
    networkTracker.register()
  }

  override fun createInitialState() = ShopCartState()

  /**
   * Every throwable is recorded first. Fatal API errors then go to trip cancellation. Retryable
   * API errors with allowRetry reload the cart and show the message only after that reload
   * succeeds. All other errors hide progress and show the message at once.
   */
  private suspend fun handleError(e: Throwable, allowRetry: Boolean = false) {
    CrashReporter.recordException(e)
    when {
      e is ApiErrorException && ApiErrorClassifier.isFatalError(e) -> {
        handleFatalError(e)
      }
      e is ApiErrorException && ApiErrorClassifier.isRetryable(e) && allowRetry -> {
        // If this reload fails, load calls handleError without allowRetry, so it ends in the else
        // branch and does not retry again.
        load(withFullScreenLoadingSpinner = true) {
          setEffect { ViewEffect.HideProgress }
          setEffect { ViewEffect.Error(e, errorHandler.getErrorMessage(e)) }
        }
      }
      else -> {
        setEffect { ViewEffect.HideProgress }
        setEffect { ViewEffect.Error(e, errorHandler.getErrorMessage(e)) }
      }
    }
  }

  /**
   * Tries to cancel the current trip. A failure from either getCurrentTrip or cancelTrip is only
   * logged and recorded, and the screen is still closed through FatalError with the restriction
   * flag cleared.
   */
  private suspend fun handleFatalError(throwable: Throwable) {
    val currentTripResult = scanAndGoRepository.getCurrentTrip()
    val cancelTripResult =
            if (currentTripResult is AsyncResult.Success) {
              scanAndGoRepository.cancelTrip(currentTripResult.value.uuid)
            } else {
              // Treats any result that is not Success as a Failure. A different result kind would
              // throw ClassCastException here.
              currentTripResult as AsyncResult.Failure
            }
    if (cancelTripResult is AsyncResult.Failure) {
      val exception = cancelTripResult.throwable
      Logger.AppLogger.error(exception)
      CrashReporter.recordException(exception)
    }
    setEffect { ViewEffect.HideProgress }
    restrictionManager.setScanAndGoInProgress(false)
    setEffect { ViewEffect.FatalError(throwable, errorHandler.getErrorMessage(throwable)) }
  }

  /**
   * Debounce keeps only the last pair of a burst. For example, amounts 2, 3 and 4 emitted less
   * than 100 ms apart send just (item, 4) to the repository.
   */
  @OptIn(FlowPreview::class)
  private fun observeAmountChanges() {
    viewModelScope.launch {
      amountFlow
              .debounce(100L)
              .collect { item ->
                Logger.AppLogger.debug("Item amount changed: ${item.first}, ${item.second}")
                val amount =
                        try {
                          item.second.toBigDecimal()
                        } catch (e: NumberFormatException) {
                          return@collect
                        }
                if (amountUpdatePaused) {
                  Logger.AppLogger.info("Item quantity update paused, skipping update")
                  return@collect
                }
                setCartUpdateInProgress(true)
                // The spinner appears only if the update takes longer than 400 ms. Every result
                // branch below cancels this job.
                val updateProgressJob = launch {
                  delay(400L)
                  setEffect { ViewEffect.ShowProgress }
                }
                // Re-reads the item from the current state by barcode to get its id. first throws
                // NoSuchElementException if that barcode is no longer in the list.
                val stateItem = state.value.items.first { it.barcode == item.first.barcode }
                val currentTripResult = scanAndGoRepository.getCurrentTrip()
                if (currentTripResult is AsyncResult.Success) {
                  val updateResult =
                          scanAndGoRepository.updateItemQuantity(
                                  currentTripResult.value.uuid,
                                  stateItem.id,
                                  amount,
                          )
                  if (updateResult is AsyncResult.Success) {
                    updateProgressJob.cancel()
                    setEffect { ViewEffect.HideProgress }
                    setCartUpdateInProgress(false)
                    // The server's cart replaces the local items, so the shown quantity is the one
                    // the server accepted.
                    applyCart(updateResult.value, needScrollToBottom = true, withDelay = false)
                  }
                  if (updateResult is AsyncResult.Failure) {
                    val exception = updateResult.throwable
                    Logger.AppLogger.error(exception)
                    updateProgressJob.cancel()
                    setCartUpdateInProgress(false)
                    // Progress is not hidden here; handleError emits HideProgress, or the retry
                    // reload does.
                    handleError(exception, allowRetry = true)
                  }
                } else if (currentTripResult is AsyncResult.Failure) {
                  val exception = currentTripResult.throwable
                  Logger.AppLogger.error(exception)
                  updateProgressJob.cancel()
                  setCartUpdateInProgress(false)
                  handleError(exception, allowRetry = true)
                }
              }
    }
  }

  /**
   * Each item is mapped together with the whole cart's discount list. Both enable flags become
   * false for an empty cart.
   */
  private fun applyCart(
          cart: ScanAndGoCart,
          needScrollToBottom: Boolean = false,
          withDelay: Boolean = false,
  ) {
    updateState {
      copy(
              items = cart.items.map { item -> CartItemMapper.toCartItem(item, cart.discounts) },
              discountAmount = MoneyFormatter.format(cart.totalDiscount).formatWithCurrency(),
              totalAmount = MoneyFormatter.format(cart.totalPrice).formatWithCurrency(),
              checkoutEnabled = cart.items.isNotEmpty(),
              removeEnabled = cart.items.isNotEmpty(),
      )
    }
    if (needScrollToBottom) {
      setEffect {
        ViewEffect.ScrollToBottom(
                if (withDelay) 300L else 0L
        )
      }
    }
  }

  private fun setCartUpdateInProgress(value: Boolean) {
    updateState { copy(cartUpdateInProgress = value) }
  }

  /**
   * The flag only becomes getCart's forceReload; no spinner effect is emitted here. onSuccess runs
   * only after the cart has been applied. SilentException failures are logged but not shown.
   */
  fun load(withFullScreenLoadingSpinner: Boolean = false, onSuccess: () -> Unit = {}) {
    Logger.AppLogger.info("Load S&G cart")
    viewModelScope.launch {
      val currentTripResult = scanAndGoRepository.getCurrentTrip()
      val getCartResult =
              if (currentTripResult is AsyncResult.Success) {
                scanAndGoRepository.getCart(
                        currentTripResult.value.uuid,
                        forceReload = withFullScreenLoadingSpinner,
                )
              } else {
                currentTripResult as AsyncResult.Failure
              }

      if (getCartResult is AsyncResult.Success) {
        applyCart(getCartResult.value, needScrollToBottom = true, withDelay = true)
        onSuccess()
      }
      if (getCartResult is AsyncResult.Failure) {
        val throwable = getCartResult.throwable
        Logger.AppLogger.error(throwable)
        if (throwable !is SilentException) {
          handleError(throwable)
        }
      }
    }
  }

  fun onCheckoutConfirm() {
    viewModelScope.launch {
      // The selected-card lookup runs on the IO dispatcher. withCard is true when any card is
      // selected.
      val withCard = withContext(Dispatchers.IO) {
        cardUseCase.getSelectedCard() != null
      }
      setEffect { ViewEffect.NavigateToCheckout(withCard = withCard) }
    }
  }

  /**
   * A zero is never sent to amountFlow. It pauses updates and asks for confirmation, so the item
   * is removed only through onItemDelete.
   */
  fun onItemAmountChanged(item: CartItem, amount: Int) {
    if (amount == 0) {
      amountUpdatePaused = true
      setEffect {
        ViewEffect.AskForDeleteItemConfirmation(itemId = item.id, itemBarcode = item.barcode)
      }
    } else {
      // emit is a suspend function, so it needs a coroutine.
      viewModelScope.launch {
        Logger.AppLogger.debug("onItemAmountChanged: $item, $amount")
        amountFlow.emit(item to amount)
      }
    }
  }

  /**
   * Calls getCurrentTrip, updateItemQuantity by id, getCurrentTrip again, then removeItem by
   * barcode. The first failure skips the remaining calls and is handled with retry allowed.
   */
  fun onItemDelete(itemId: Int, barcode: String) {
    amountUpdatePaused = false
    viewModelScope.launch {
      setEffect { ViewEffect.ShowProgress }
      val currentTripResult = scanAndGoRepository.getCurrentTrip()
      // Set the item's quantity to 1 before removing it from the cart.
      val updateQtyResult =
              if (currentTripResult is AsyncResult.Success) {
                scanAndGoRepository.updateItemQuantity(
                        currentTripResult.value.uuid,
                        itemId,
                        BigDecimal.ONE,
                )
              } else {
                currentTripResult as AsyncResult.Failure
              }
      val getCurrentTripResult =
              if (updateQtyResult is AsyncResult.Success) {
                scanAndGoRepository.getCurrentTrip()
              } else {
                updateQtyResult as AsyncResult.Failure
              }
      val removeItemResult =
              if (getCurrentTripResult is AsyncResult.Success) {
                scanAndGoRepository.removeItem(getCurrentTripResult.value.uuid, barcode)
              } else {
                getCurrentTripResult as AsyncResult.Failure
              }
      if (removeItemResult is AsyncResult.Success) {
        val updatedCart = removeItemResult.value
        setEffect { ViewEffect.HideProgress }
        applyCart(updatedCart, needScrollToBottom = false, withDelay = false)
      }
      if (removeItemResult is AsyncResult.Failure) {
        val exception = removeItemResult.throwable
        Logger.AppLogger.error(exception)
        handleError(exception, allowRetry = true)
      }
    }
  }

  /**
   * Gives each matching item a new random forceUpdateValue, so its copy no longer equals the
   * previous one even when nothing else changed.
   */
  fun onBarcodeScanned(barcode: String) {
    amountUpdatePaused = false
    updateState {
      val updatedItems =
              items.map { item ->
                if (item.barcode == barcode) {
                  item.copy(forceUpdateValue = UUID.randomUUID().toString())
                } else {
                  item
                }
              }
      copy(items = updatedItems)
    }
  }

  /**
   * ShowProgress is emitted before the coroutine starts. A cancel failure is only logged, not
   * shown or recorded, and both outcomes end with the same three steps.
   */
  fun onResetConfirm() {
    setEffect { ViewEffect.ShowProgress }
    viewModelScope.launch {
      val currentTripResult = scanAndGoRepository.getCurrentTrip()
      val cancelTripResult =
              if (currentTripResult is AsyncResult.Success) {
                scanAndGoRepository.cancelTrip(currentTripResult.value.uuid)
              } else {
                currentTripResult as AsyncResult.Failure
              }
      if (cancelTripResult is AsyncResult.Success) {
        setEffect { ViewEffect.HideProgress }
        restrictionManager.setScanAndGoInProgress(false)
        setEffect { ViewEffect.CloseScanAndGo }
      }
      if (cancelTripResult is AsyncResult.Failure) {
        val exception = cancelTripResult.throwable
        Logger.AppLogger.error(exception)
        setEffect { ViewEffect.HideProgress }
        restrictionManager.setScanAndGoInProgress(false)
        // ignore fatal errors, still close the S&G
        setEffect { ViewEffect.CloseScanAndGo }
      }
    }
  }

  /**
   * Removes the listener that init registered, so it cannot emit effects after the ViewModel is
   * cleared.
   */
  override fun onCleared() {
    super.onCleared()
    networkTracker.unregister()
  }

  companion object
}
