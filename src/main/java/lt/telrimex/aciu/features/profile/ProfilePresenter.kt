/*
 * Shows and edits a user profile: it fills the view from a ProfileInfo, using string resources as
 * fallbacks, lets the user pick a birthdate in a dialog, and saves changes. initialize fetches the
 * profile once and also subscribes to refreshProfile, and both results go to showProfile. Every
 * subscription is added to disposables from BasePresenter. Each view call uses the nullable view,
 * so results that arrive while no view is attached are dropped. saveProfile changes the passed
 * ProfileInfo in place and keeps a copy to show again if the update fails.
 */
package lt.telrimex.aciu.features.profile

import android.annotation.SuppressLint
import android.app.Application
import android.app.DatePickerDialog
import android.content.Context
import android.text.TextUtils
import android.widget.DatePicker
import app.injection.BasePresenter
import logging.Logger
import app.network.ErrorMessageResolver
import app.network2.LocaleProvider
import app.network2.ProfileLoginUseCase
import app.repository.ProfileApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import views.ProfileView
import app.util2.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import lt.telrimex.app.R
class ProfilePresenter(private val app: Application, private val repository: ProfileApi, private val useCase: ProfileLoginUseCase, errorHandler: ErrorMessageResolver) :
    BasePresenter<ProfileView>(errorHandler) {

    private fun valueOrDefault(value: String?, defaultValue: String?): String? {
        // TextUtils.isEmpty treats null and "" the same, so an empty name shows the defaultName
        // resource and an empty email or phone passes null.
        return if (TextUtils.isEmpty(value)) defaultValue else value
    }

    @SuppressLint("SimpleDateFormat")
    private fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // DatePicker months are zero-based like Calendar's, so they pass through unchanged; the
        // time is set to noon, so a shift of a few hours cannot move it onto the next or previous
        // day.
        calendar.set(year, month, day, 12, 0, 0)
        val date = calendar.time
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", LocaleProvider.locale)
        // The Date goes along with the text here, while showProfile passes null for it.
        this.view?.setBirthdate(dateFormat.format(date), date)
    }

    private fun showProfile(profileInfo: ProfileInfo) {
        val name = app.getString(R.string.defaultName)
        var gender = app.getString(R.string.defaultGender)
        var birthdate = app.getString(R.string.defaultBirthdate)

        view?.setName(valueOrDefault(profileInfo.name, name))
        view?.setEmail(valueOrDefault(profileInfo.email, null))
        view?.setPhone(valueOrDefault(profileInfo.phone, null))

        profileInfo.gender?.let {
            // description is used as a string resource id, so the gender is shown localized.
            gender = app.getString(it.description)
        }
        view?.setGender(gender)

        profileInfo.birthdate?.let {
            val dateFormat = DateUtils.isoDateFormat
            // The default birthdate text stays only when the profile has no birthdate.
            birthdate = profileInfo.formatBirthdate(dateFormat)
        }
        view?.setBirthdate(birthdate, null)

        view?.bindProfile(profileInfo)
    }

    private fun observeProfile() {
        disposables.add(repository.refreshProfile()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showProfile(it) }, { throwable ->
                Logger.error(throwable)
                view?.handleError(throwable, errorHandler.getErrorMessage(throwable))
            }))
    }

    fun loadProfile() {
        disposables.add(repository.fetchProfile()
            .subscribe({ showProfile(it) }, { throwable ->
                Logger.error(throwable)
                view?.handleError(throwable, errorHandler.getErrorMessage(throwable))
            }))
    }

    fun initialize() {
        loadProfile()
        observeProfile()
    }

    @SuppressLint("ClickableViewAccessibility", "SimpleDateFormat")
    fun showDatePicker(context: Context, currentDateString: String) {
        val calendar = Calendar.getInstance()
        // With an empty or unparsable string the calendar keeps today, so the dialog opens on the
        // current date; "2000-05-10" opens on 10 May (month index 4).
        if (currentDateString.isNotEmpty()) {
            try {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", LocaleProvider.locale)
                val date = dateFormat.parse(currentDateString)
                calendar.time = date!!
            } catch (e: ParseException) {
                Logger.error(e)
            }
        }

        val datePicker = DatePickerDialog(context, { view, year, month, day ->
            onDateSet(view, year, month, day)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

        // The earliest pickable day is one day after the same date 100 years ago, so that exact
        // day is excluded.
        datePicker.datePicker.minDate = Calendar.getInstance().apply {
            add(Calendar.YEAR, -100)
            add(Calendar.DAY_OF_MONTH, 1)
        }.timeInMillis
        // The upper limit is now, so future birthdates can't be chosen.
        datePicker.datePicker.maxDate = Calendar.getInstance().timeInMillis
        datePicker.show()

        // Simulate a click on the picker's first touchable view
        datePicker.datePicker.touchables[0].performClick()
    }

    @SuppressLint("SimpleDateFormat")
    fun saveProfile(profileInfo: ProfileInfo, name: String?, birthDateString: String) {
        // The copy is taken before any field changes, for the failure path below.
        val oldProfile = profileInfo.copy()
        profileInfo.name = name
        if (birthDateString.isNotEmpty()) {
            try {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", LocaleProvider.locale)
                // Parsing in Europe/Vilnius makes "1990-01-01" midnight of that day in that zone;
                // an empty or bad string clears the birthdate.
                dateFormat.timeZone = TimeZone.getTimeZone("Europe/Vilnius")
                profileInfo.birthdate = dateFormat.parse(birthDateString)
            } catch (e: ParseException) {
                Logger.error(e)
                profileInfo.birthdate = null
            }
        } else {
            profileInfo.birthdate = null
        }
        // doOnSubscribe runs before the request starts, clearing the view's temporary values and
        // showing the saving message.
        disposables.add(useCase.updateProfile(profileInfo).doOnSubscribe {
            view?.clearTempValues()
            view?.showMessage(R.string.profileSaving)
        }.subscribe({
            view?.dismissProgress()
            view?.navigateToSuccess()
            showProfile(profileInfo)
        }, { throwable ->
            showProfile(oldProfile)
            Logger.error(throwable)
            view?.dismissProgress()
            view?.handleError(throwable, errorHandler.getErrorMessage(throwable))
        }))
    }

}
