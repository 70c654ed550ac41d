/*
 * Builds a ProfileApi through RepositoryModule.provideProfileRepository from a ProfileInfo box,
 * the shop API and schedulers.
 */
package app.di2;

import io.objectbox.Box;

import lt.telrimex.aciu.features.profile.ProfileInfo;

import app.api.ShopApi;

import app.scheduler.SchedulerProvider;

import app.repository.ProfileApi;

public final class ProfileFactory implements ModuleFactory {
  public static ProfileApi provideProfile(RepositoryModule instance,
      Box<ProfileInfo> profileBox, ShopApi api, SchedulerProvider schedulers) {
    // Arguments are forwarded unchanged, and a null from the module throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProfileRepository(profileBox, api, schedulers));
  }
}
