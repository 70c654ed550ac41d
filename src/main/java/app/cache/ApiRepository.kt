/*
 * Abstract layer that passes the API client and scheduler provider straight up to its holder base.
 */
package app.cache

import app.api.ShopApi
import app.scheduler.SchedulerProvider

abstract class ApiRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider,
) : ApiClientHolder(api, schedulerProvider)
