/*
 * Builds the ShopDetector used for store finding from location, shop-info and scan-and-go sources.
 */
package app.di2

import app.repository.ScanAndGoApi
import app.repository.ShopInfoRepository2
import location.LocationFlowProvider
import welrator.ScanAndGoShopDetector
import welrator.ShopDetector

class StoreFinderModule {

    fun provideStoreFinder(
        locationRepository: LocationFlowProvider,
        shopsRepository: ShopInfoRepository2,
        scanAndGoRepository: ScanAndGoApi,
    ): ShopDetector {
        // Each call returns a new detector instance.
        return ScanAndGoShopDetector(
            locationRepository,
            shopsRepository,
            scanAndGoRepository,
        )
    }
}
