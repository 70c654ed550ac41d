/*
 * Starts shop payments through the API, polls them to an end status, and clears the locally stored
 * transaction once it is too old or when asked. requestAutoPayment starts a payment and
 * pollUntilFinished then re-reads it until it reaches an end status. isExpired and
 * deleteOldTransactions read the stored transaction through observeTransactions and a time limit
 * from SettingsService, and clear it through clearPendingTransactions. Network calls are
 * subscribed on the scheduler that the parent class gets from the SchedulerProvider.
 */
package app.payment;

import app.api.ShopApi;

import app.scheduler.SchedulerProvider;

import app.repository.ShopTransactionService;

import app.cache.ApiRepository;

import settings.SettingsService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.exceptions.Exceptions;

import lt.telrimex.aciu.features.shop.v2.ShopTransactionDomain;
import lt.telrimex.aciu.model.ShopTransaction;
import lt.telrimex.aciu.model.TransactionStatus;
import lt.telrimex.aciu.model.request.AutoPaymentRequest;

import logging.Logger;

import status.DomainStatus;

@Deprecated
public class AutoPaymentController extends ApiRepository {

    /**
     * Source of the stored transaction; every clearing path in this class ends in its
     * clearPendingTransactions.
     */
    private final ShopTransactionService transactionRepository;
    private final SettingsService remoteService;

    public AutoPaymentController(ShopApi api, SchedulerProvider schedulerProvider, ShopTransactionService transactionRepository, SettingsService remoteService) {
        super(api, schedulerProvider);
        this.transactionRepository = transactionRepository;
        this.remoteService = remoteService;
    }

    @Deprecated
    public Single<Boolean> isExpired(final long timestamp) {
        // The first stored transaction is read by blocking on the calling thread when isExpired is
        // called, not when the returned Single is subscribed; null here means the stream completed
        // with no element.
        final ShopTransaction transaction = transactionRepository
                .observeTransactions()
                .firstElement()
                .blockingGet();
        if (transaction != null) {
            // The time limit comes in minutes and is converted to milliseconds in checkExpired.
            return remoteService.getTransactionTtlMinutes()
                    .flatMap(m -> checkExpired(transaction, timestamp, m));
        } else {
            return Single.just(false);
        }
    }

    public Observable<ShopTransaction> requestAutoPayment(final String authToken, final ShopTransactionDomain domain, final String fcmId){
        // A domain in SCANNING status goes to startAutoPayment and any other status goes to
        // startPayment; both send the same request built from fcmId.
        final Observable<ShopTransaction> observable = domain.getStatus() == DomainStatus.SCANNING ?
                getApi().startAutoPayment(authToken, domain.getId(), new AutoPaymentRequest(fcmId)) :
                getApi().startPayment(authToken, domain.getId(), new AutoPaymentRequest(fcmId));
        return observable
                .subscribeOn(getSchedulerProvider().scheduler());
    }

    public io.reactivex.rxjava3.core.Completable deleteOldTransactions(final long now) {
        // The time limit is a Single turned into an Observable, so it emits once and zip pairs it
        // only with the first emitted transaction; later transactions are never checked.
        return Observable
                .zip(transactionRepository.observeTransactions(), remoteService.getTransactionTtlMillis().toObservable(),
                        (transaction, ttlMillis) -> {
                            final long updatedTimeStamp = transaction.updatedTimeStamp;
                            final TransactionStatus status = transaction.status;
                            // A transaction is old when its status is one of these five, its
                            // timestamp is set (above 0), and its age is over the limit, e.g. now
                            // 10000, updated 4000, limit 5000 gives 6000 > 5000, so it is deleted.
                            final boolean shouldDelete =
                                    (status ==  TransactionStatus.FINISHED_PAYMENT ||
                                            status ==  TransactionStatus.FINISHED_WITHOUT_PAYMENT ||
                                            status ==  TransactionStatus.CANCELED_BY_LOYALTY ||
                                            status ==  TransactionStatus.CANCELED_BY_USER ||
                                            status ==  TransactionStatus.PAYMENT_ERROR) &&
                                            updatedTimeStamp > 0 && (now - updatedTimeStamp > ttlMillis);
                            if (shouldDelete) {
                                Logger.log("Going to delete old transaction...");
                                return true;
                            } else {
                                Logger.log("Nothing to delete");
                                return false;
                            }
                        })
                .filter(b -> b)
                .flatMapCompletable(b -> transactionRepository.clearPendingTransactions());
    }

    public io.reactivex.rxjava3.core.Completable clearTransaction() {
        Logger.log("clearing transaction");
        return transactionRepository.clearPendingTransactions();
    }

    public Observable<ShopTransaction> pollUntilFinished(final String authToken) {
        // Each payment read that is still SCANNING is held 1400 ms before it is emitted; switchMap
        // drops a held item if a newer read arrives first.
        return getApi().getPayment(authToken)
                .switchMap(t -> t.status != TransactionStatus.SCANNING ?
                        Observable.just(t) :
                        Observable.just(t).delay(1400, TimeUnit.MILLISECONDS))
                .repeatWhen(w -> w.delay(3, TimeUnit.SECONDS))
                .takeUntil(t -> {
                    // takeUntil emits the item that returns true and then ends the stream;
                    // PAYMENT_ERROR, FORBIDDEN and END_OF_SCAN keep polling.
                    switch (t.status) {
                        case PAYMENT_IN_PROGRESS:
                        case SCANNING:
                        case PAYMENT_ERROR:
                        case FORBIDDEN:
                        case END_OF_SCAN:
                            return false;
                        case FINISHED_PAYMENT:
                        case FINISHED_WITHOUT_PAYMENT:
                        case CANCELED_BY_USER:
                        case CANCELED_BY_LOYALTY:
                        case DUPLICATED:
                            return true;
                        default:
                            // Any status not listed ends the stream with a LegacyPaymentException
                            // as its error.
                            throw Exceptions.propagate(new LegacyPaymentException());
                    }
                })
                .subscribeOn(getSchedulerProvider().scheduler())
                ;

    }

    private SingleSource<Boolean> checkExpired(final ShopTransaction transaction, final long timestamp, final Integer minutes) {
        // Example: updated at 1000000 ms with a 5 minute limit gives 1300000 ms, so any timestamp
        // above that clears the transaction and emits true.
        if (transaction.updatedTimeStamp + TimeUnit.MINUTES.toMillis(minutes) < timestamp) {
            return clearTransaction()
                    .toSingleDefault(true);
        } else {
            return Single.just(false);
        }
    }
}
