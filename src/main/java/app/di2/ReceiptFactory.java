/*
 * Provides a ShopRepository from RepositoryModule.provideBarcodeRepository, combining the shop API
 * with transaction and barcode boxes.
 */
package app.di2;

import app.repository.ShopRepository;

import io.objectbox.Box;

import lt.telrimex.aciu.model.Barcode;
import lt.telrimex.aciu.model.ShopTransaction;

import app.api.ShopApi;

public final class ReceiptFactory implements ModuleFactory {
  public static ShopRepository provideReceipt(RepositoryModule instance, ShopApi api,
      Box<ShopTransaction> box, Box<Barcode> box2) {
    // A null result throws NullPointerException rather than entering the graph.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBarcodeRepository(api, box, box2));
  }
}
