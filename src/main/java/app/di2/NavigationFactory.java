package app.di2;

import android.app.Application;

public final class NavigationFactory implements J6.d_2 {
  /**
   * Application comes before builder here, the reverse of AuthSessionFactory's order.
   */
  public static Pa.z_2 provideNavigation(AppModule instance, Application application,
      Pa.z_2.a_2 builder) {
    return J6.c_2.d(instance.provideOkHttpClientWithInterceptors(application, builder));
  }
}
