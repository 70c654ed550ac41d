/*
 * Declares a one-shot fetch of the birthday images response.
 */
package app.repository

import io.reactivex.rxjava3.core.Single
import lt.telrimex.aciu.model.response.BirthdayImagesResponse

interface BirthdayImagesService {
    fun getBirthdayImages() : Single<BirthdayImagesResponse>
}
