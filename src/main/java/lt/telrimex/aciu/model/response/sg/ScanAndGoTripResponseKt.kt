/*
 * Maps a parsed trip onto the domain entity, copying fields one for one.
 */
@file:JvmName("ScanAndGoTripResponseKt")

package lt.telrimex.aciu.model.response.sg

import lt.telrimex.aciu.model.sg.ScanAndGoTrip
import lt.telrimex.aciu.model.sg.TripStatus

/**
 * loyaltyCardNo is dropped, and appId keeps its null default.
 */
fun ScanAndGoTripResponse.toDomain() = ScanAndGoTrip(
    cartId = this.cartId,
    createdAt = this.createdAt,
    plantId = this.plantId,
    plantUuid = this.plantUuid,
    resumed = this.resumed,
    status = this.status?.toDomain() ?: TripStatus.UNKOWN,
    updatedAt = this.updatedAt,
    uuid = this.uuid
)
