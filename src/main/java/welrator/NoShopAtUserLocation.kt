package welrator

/** Failed to detect a shop at user's location. */
data object NoShopAtUserLocation : WelraTorResult()
