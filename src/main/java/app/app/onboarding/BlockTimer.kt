/*
 * Exposes a seconds countdown as LiveData, started by startCountdown.
 */
package app.onboarding

import androidx.lifecycle.MutableLiveData

interface BlockTimer {

    val countdown: MutableLiveData<Long>

    fun startCountdown()
}
