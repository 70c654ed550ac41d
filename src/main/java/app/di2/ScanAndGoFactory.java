package app.di2;

import api.ScanAndGoApi;

import app.network2.SafeApiCaller;

import io.objectbox.Box;

import lt.telrimex.aciu.model.sg.ScanAndGoTrip;

import repository.ScanAndGoRepository;

public final class ScanAndGoFactory implements J6.d_2 {
  /**
   * Unlike the other RepositoryModule factories, this one takes ScanAndGoApi and SafeApiCaller
   * rather than ShopApi and SchedulerProvider.
   */
  public static ScanAndGoRepository provideScanAndGo(RepositoryModule instance,
      ScanAndGoApi api, SafeApiCaller errorHandler, Box<ScanAndGoTrip> scanBox) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTripRepository(api, errorHandler, scanBox));
  }
}
