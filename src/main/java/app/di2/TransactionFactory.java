/*
 * Provides a ShopTransactionService from RepositoryModule.provideShopTransactionRepository,
 * combining the shop API, schedulers, and boxes of transactions and barcodes.
 */
package app.di2;

import app.repository.ShopTransactionService;

import io.objectbox.Box;

import lt.telrimex.aciu.model.Barcode;
import lt.telrimex.aciu.model.ShopTransaction;

import app.api.ShopApi;

import app.scheduler.SchedulerProvider;

public final class TransactionFactory implements ModuleFactory {
  public static ShopTransactionService provideTransaction(RepositoryModule instance,
      ShopApi api, SchedulerProvider schedulers, Box<ShopTransaction> transactionBox,
      Box<Barcode> barcodeBox) {
    // The transactions box comes before the barcodes box, as declared, and a null service throws
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideShopTransactionRepository(api, schedulers, transactionBox, barcodeBox));
  }
}
