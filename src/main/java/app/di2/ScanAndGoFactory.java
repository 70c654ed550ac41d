/*
 * Builds a ScanAndGoService via RepositoryModule.provideTripRepository from the ScanAndGoApi, a
 * SafeApiCaller and a ScanAndGoTrip box.
 */
package app.di2;

import app.api.ScanAndGoApi;

import app.network2.SafeApiCaller;

import io.objectbox.Box;

import lt.telrimex.aciu.model.sg.ScanAndGoTrip;

import app.repository.ScanAndGoService;

public final class ScanAndGoFactory implements ModuleFactory {
  public static ScanAndGoService provideScanAndGo(RepositoryModule instance,
      ScanAndGoApi api, SafeApiCaller errorHandler, Box<ScanAndGoTrip> scanBox) {
    // Inputs are forwarded in order, and a null service throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTripRepository(api, errorHandler, scanBox));
  }
}
