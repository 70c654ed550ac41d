/*
 * Maps one plant response onto the ScanAndGoPlant domain model, copying all three fields
 * unchanged.
 */
@file:JvmName("ScanAndGoPlantsResponseKt")

package lt.telrimex.aciu.model.response.sg

import lt.telrimex.aciu.model.sg.ScanAndGoPlant

fun ScanAndGoPlantResponse.toDomain() =
    ScanAndGoPlant(
        plantId = plantId,
        uuid = uuid,
        hasPhysicalScanner = hasPhysicalScanner
    )
