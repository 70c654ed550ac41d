/*
 * Base holder that gives subclasses protected access to the shop API client and scheduler
 * provider.
 */
package app.cache

import app.api.ShopApi
import app.scheduler.SchedulerProvider

open class ApiClientHolder protected constructor(
    protected val api: ShopApi,
    protected val schedulerProvider: SchedulerProvider,
)
