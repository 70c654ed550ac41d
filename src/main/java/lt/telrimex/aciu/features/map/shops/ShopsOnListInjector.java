/*
 * Writes the scheduler provider and the presenter into the list controller's package-visible
 * fields, using one static setter per field.
 */
package lt.telrimex.aciu.features.map.shops;

import app.scheduler.SchedulerProvider;

public final class ShopsOnListInjector {
  public static void setSearchModel(ShopsOnListController instance, SchedulerProvider searchModel) {
    instance.searchModel = searchModel;
  }

  public static void setPresenter(ShopsOnListController instance, ShopsPresenter presenter) {
    instance.presenter = presenter;
  }
}
