package app.restriction

import lt.telrimex.aciu.features.home.HomeController

/**
 * Injector for the home screen, implemented by the app's component: sets HomeController's fields (its presenter).
 */
interface HomeComponent {
    fun injectHomeController(controller: HomeController)
}
