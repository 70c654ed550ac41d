/*
 * Models one shop, loaded through Gson and ObjectBox, shown as a map cluster item and passed
 * between Android components as a Parcel. A moment counts as open only when it falls inside one of
 * openIntervals; the holiday entry for that day, or else the weekday's regular hours, then
 * decides. Weekly schedule text is built as seven per-day labels, Monday first, which getWeekLabel
 * collapses into runs of equal hours. coordinates and workWeekHours are caches filled on first
 * use. writeToParcel and Creator.createFromParcel must handle the fields in exactly the same
 * order.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.SerializedName
import com.google.maps.android.clustering.ClusterItem
import kotlinx.parcelize.parcelableCreator
import android.content.Context
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import app.util2.DateUtils
import app.util2.TextNormalizer
import com.google.android.gms.maps.model.LatLng
import io.objectbox.annotation.Entity
import java.util.Calendar
import java.util.Date
import java.util.Locale
import lt.telrimex.app.R
import lt.telrimex.aciu.model.shop.BaseListItem

/**
 * appId, id and distance are mutable, and coordinates and workWeekHours are filled in lazily, so
 * an instance changes after construction despite being a data class.
 */
@Entity
data class ShopInfo(
    @JvmField
    var appId: Long? = null,
    var id: String? = null,

    val name: String? = null,
    val city: String? = null,
    val street: String? = null,
    val houseNumber: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val mobilePhone: String? = null,
    val landlinePhone: String? = null,
    val plantId: String? = null,
    val additionalInfo: String? = null,
    val regularWorkingTime: List<RegularWorkingTime?>? = null,
    val holidayWorkingTimes: List<HolidayWorkingTime>? = null,
    val openIntervals: List<OpenInterval>? = null,
    @SerializedName("regionGroup")
    val type: ShopType? = null,
    var distance: Int = 0,

    private var coordinates: LatLng? = null,

    private val regularWorkWeekHours: String? = null,

    private var workWeekHours: String? = null

) : BaseListItem(), ClusterItem, Parcelable {
    /**
     * Falls back to LatLng(0.0, 0.0) when no coordinates can be built, so the cluster manager
     * always receives a position, even for shops without one.
     */
    override fun getPosition(): LatLng {
        return getCoordinates() ?: LatLng(0.0, 0.0)
    }

    /**
     * Markers built from this item carry no title, no snippet and no z-index of their own.
     */
    override fun getTitle(): String = ""
    override fun getSnippet(): String = ""
    override fun getZIndex(): Float? = null

    /**
     * Adresas
     */
    val address: String
        get() = String.format(Locale.getDefault(), "%s %s, %s", street, houseNumber ?: "", city)

    /**
     * Telefono numeris
     */
    val phoneNumber: String?
        get() = when {
            // An empty mobile number is treated like a missing one, so the landline is returned
            // instead, and it may itself be null.
            mobilePhone != null && mobilePhone.isNotEmpty() -> mobilePhone
            else -> landlinePhone
        }

    /**
     * Address text passed through TextNormalizer and lowercased with the default locale, giving a
     * form that can be compared without regard to case.
     */
    val asciiAddress: String
        get() = TextNormalizer.normalizeText(address)
            .lowercase(Locale.getDefault())

    /**
     * Built once from latitude and longitude and then reused. A value restored from a Parcel is
     * returned as it is, even when latitude or longitude are null.
     */
    fun getCoordinates(): LatLng? {
        if (coordinates == null && latitude != null && longitude != null)
            coordinates = LatLng(latitude, longitude)


        return coordinates
    }

    /**
     * The seven placeholder dates are all overwritten by the loop, and each result keeps the time
     * of day of currentDate.
     */
    fun getCurrentWeekDays(currentDate: Date): Array<Date> {
        val weekDays: Array<Date> = Array(WEEK_LENGTH_IN_DAYS) { Date() }
        val calendar = Calendar.getInstance()
        calendar.time = currentDate

        // Calendar moves within the week defined by its first-day-of-week setting. Where weeks
        // start on Sunday, a Sunday date therefore yields the Monday after it, not the one before.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        for (i in weekDays.indices) {
            weekDays[i] = calendar.time
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        return weekDays
    }

    /**
     * Only the first non-null result is cached, so later calls with a different date still return
     * the first label. A null result is recomputed on every call.
     */
    fun getCurrentWorkWeekHours(date: Date, contex: Context): String? {
        if (workWeekHours == null) {
            workWeekHours = getCurrentWorkWeekLabel(date, contex)
        }
        return workWeekHours
    }

    /**
     * The closed message takes precedence. Only when there is none are the Monday-to-Sunday labels
     * of currentDate's week built and collapsed.
     */
    fun getCurrentWorkWeekLabel(currentDate: Date, context: Context): String? {
        val msg = getCloseMessage(currentDate, context)
        return if (msg != null) {
            msg
        } else {
            val labels = getCurrentWorkWeekLabels(getCurrentWeekDays(currentDate), context)
            getWeekLabel(labels)
        }
    }

    /**
     * Returns a message only when currentDate lies outside every open interval and a later
     * interval exists. The message names that interval's start date.
     */
    private fun getCloseMessage(currentDate: Date, context: Context): String? {
        val openInterval = getOpenInterval(currentDate)
        return if (openInterval == null) {
            val nextOpenInterval = getNextOpenInterval(currentDate)
            if (nextOpenInterval != null) {
                context.getString(R.string.shop_info_closed_message, DateUtils.isoDateFormat.format(nextOpenInterval.dateFrom))
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Picks the interval with the smallest strictly positive start offset. At 10:00, intervals
     * starting at 9:00, 12:00 and 11:00 give offsets of -1h, +2h and +1h, so the 11:00 one wins.
     * Intervals already started are ignored, and the initial min of 0 never matters because of the
     * null check.
     */
    private fun getNextOpenInterval(currentDate: Date): OpenInterval? {
        var nextOpenInterval: OpenInterval? = null

        if (openIntervals != null) {
            var min: Long = 0
            for (openInterval in openIntervals) {
                val diff = openInterval.dateFrom.time - currentDate.time
                if (diff > 0 && (nextOpenInterval == null || min > diff)) {
                    nextOpenInterval = openInterval
                    min = diff
                }
            }
        }

        return nextOpenInterval
    }

    /**
     * Locale.GERMAN gives a comma decimal separator. A distance of 1530 becomes "~1,5 km", and
     * 2000 becomes "~2,0 km", which is trimmed to "~2 km".
     */
    fun getDistanceInKm(): String {
        val km = String.format(Locale.GERMAN, "~%.1f km", (distance.toFloat() / METERS_TO_KM))
        if (km.endsWith(",0 km")) {
            return km.replace(",0", "")
        }
        return km
    }

    /**
     * Returns the first holiday entry whose exceptionDate falls on the same day as date, according
     * to DateUtils.isSameDay.
     */
    fun getHolidayDate(date: Date): HolidayWorkingTime? {
        if (holidayWorkingTimes != null) {
            // ieškom išimties (švenčių wargadienių)
            for (holidayWorkingTime in holidayWorkingTimes) {
                if (DateUtils.isSameDay(date, holidayWorkingTime.exceptionDate))
                    return holidayWorkingTime
            }
        }

        return null
    }

    /**
     * Returns the first interval in list order whose isOpen accepts the date, so list order
     * decides which interval is reported when intervals overlap.
     */
    fun getOpenInterval(currentDate: Date?): OpenInterval? {
        if (openIntervals != null) {
            // ieškom atviro intervalo
            for (openInterval in openIntervals) {
                if (openInterval.isOpen(currentDate))
                    return openInterval
            }
        }

        return null
    }

    /**
     * Suranda darbo laiką tam tikrai dienai
     */
    fun getRegularWorkTime(date: Date?): RegularWorkingTime? {
        // index is dayOfWeekOf minus one. A list with too few entries yields null, and entries may
        // themselves be null.
        if (regularWorkingTime != null) {
            // mapinam pagal savaitės dieną
            val index: Int = DateUtils.dayOfWeekOf(date) - 1
            if (regularWorkingTime.size > index)
                return regularWorkingTime[index]
        }

        return null
    }

    /**
     * Gives an empty string when there are no regular hours at all, and null when entries exist
     * but all are null.
     */
    fun getRegularWorkWeekLabel(contex: Context): String? {
        return if (regularWorkingTime == null || regularWorkingTime.isEmpty()) "" else getWeekLabel(getRegularWorkWeekLabels(contex))
    }

    /**
     * Both icon lookups return 0 when the shop has no type.
     */
    fun getShopIcon(isOpen: Boolean): Int = type?.getIconId(isOpen) ?: 0

    fun getShopIcon(): Int = type?.iconId ?: 0

    /**
     * Checks the raw latitude and longitude fields, not the cached coordinates.
     */
    fun hasCoordinates(): Boolean = latitude != null && longitude != null

    /**
     * Patikrinama, ar parduotuvė dirba šiuo metu
     */
    val isOpen: Boolean
        get() = isOpen(Date())

    /**
     * Patikrinama, ar šiuo metu yra parduotuvės darbo laikas. Neatsižvelgiama į specialias dienas (švenčių išvakares)
     */
    fun isInOpenInterval(currentDate: Date?): Boolean {
        return getOpenInterval(currentDate) != null
    }

    /**
     * Patikrinama, ar šią dieną yra švenčiu laikas
     */
    fun isOnHolidayDay(currentDate: Date?): Boolean {
        // Checks only whether a holiday entry exists for the day, matching on its first component,
        // not whether the shop is open at that time.
        if (holidayWorkingTimes != null) {
            // ieškom ar nėra šventinių dienų
            for (holidayWorkingTime in holidayWorkingTimes) {
                if (DateUtils.isSameDay(currentDate, holidayWorkingTime.component1()))
                    return true
            }
        }

        return false
    }

    /**
     * Patikrina ar duotą valandą parduotuvė turėtu būti atidaryta pagal reguliarų darbo laiką
     */
    fun isOpenByRegularWorkTime(currentTime: Date): Boolean {
        // A missing or null entry for the weekday counts as closed.
        return getRegularWorkTime(currentTime)?.isOpen(currentTime) ?: false
    }

    /**
     * Accepts any holiday entry whose isOpen returns true, without first selecting the entry for
     * the date as isOpen below does.
     */
    fun isOpenOnHolidayTime(currentDate: Date): Boolean {
        if (holidayWorkingTimes != null) {
            // ieškom ar nėra šventinių dienų
            for (holidayWorkingTime in holidayWorkingTimes) {
                if (holidayWorkingTime.isOpen(currentDate))
                    return true
            }
        }

        return false
    }

    /**
     * Order of checks: outside every open interval means closed. Otherwise a holiday entry for the
     * same day overrides the regular hours, even when those regular hours would say open.
     */
    fun isOpen(currentDate: Date): Boolean {
        if (getOpenInterval(currentDate) == null)
            return false

        val holidayDate = getHolidayDate(currentDate)
        // jei nera specialios dienos darbo laiko
        if (holidayDate == null) {
            return getRegularWorkTime(currentDate)?.isOpen(currentDate) ?: false
        } else {
            return holidayDate.isOpen(currentDate)
        }
    }

    /**
     * Stores the straight-line distance in whole meters, truncated. It stores -1 when the shop has
     * no latitude or longitude.
     */
    fun setDistance(locationFrom: Location) {
        if (latitude != null && longitude != null) {
            val locationTo = Location("")
            locationTo.latitude = latitude
            locationTo.longitude = longitude

            distance = locationFrom.distanceTo(locationTo).toInt()
        } else {
            distance = -1
        }
    }

    /**
     * Leaves out additionalInfo and workWeekHours.
     */
    override fun toString(): String {
        return "ShopInfo(appId=" + appId + ", id=" + id + ", name=" + name + ", city=" + city + ", street=" + street +
                ", houseNumber=" + houseNumber + ", latitude=" + latitude + ", longitude=" + longitude +
                ", mobilePhone=" + mobilePhone + ", landlinePhone=" + landlinePhone + ", plantId=" + plantId +
                ", regularWorkingTime=" + regularWorkingTime + ", holidayWorkingTimes=" + holidayWorkingTimes +
                ", openIntervals=" + openIntervals + ", type=" + type + ", distance=" + distance + ", coordinates=" +
                coordinates + ", regularWorkWeekHours=" + regularWorkWeekHours + ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable number, list and enum is preceded by a 1 or 0 presence flag. Strings are
     * written directly. createFromParcel reads in the same order, so any change here must be
     * mirrored there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (appId == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(this.appId!!)
        }
        out.writeString(this.id)
        out.writeString(this.name)
        out.writeString(this.city)
        out.writeString(this.street)
        out.writeString(this.houseNumber)
        if (latitude == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeDouble(this.latitude!!)
        }
        if (longitude == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeDouble(this.longitude!!)
        }
        out.writeString(this.mobilePhone)
        out.writeString(this.landlinePhone)
        out.writeString(this.plantId)
        out.writeString(this.additionalInfo)
        if (regularWorkingTime == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(regularWorkingTime.size)
            for (i in regularWorkingTime.indices) {
                // Regular working time entries may be null, so each one gets its own presence
                // flag.
                if (regularWorkingTime[i] == null) out.writeInt(0)
                else {
                    out.writeInt(1)
                    regularWorkingTime[i]!!.writeToParcel(out, flags)
                }
            }
        }
        if (holidayWorkingTimes == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(holidayWorkingTimes.size)
            for (i in holidayWorkingTimes.indices) {
                // Holiday and open-interval entries are written without per-element flags, since
                // their lists hold non-null items.
                holidayWorkingTimes[i].writeToParcel(out, flags)
            }
        }
        if (openIntervals == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(openIntervals.size)
            for (i in openIntervals.indices) {
                openIntervals[i].writeToParcel(out, flags)
            }
        }
        if (type == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // The enum is stored by its constant name and restored with valueOf, so renaming a
            // ShopType constant breaks reading of previously written data.
            out.writeString(type.name)
        }
        out.writeInt(this.distance)
        // The cached coordinates are written as they are, including null.
        out.writeParcelable(this.coordinates, flags)
        out.writeString(this.regularWorkWeekHours)
        out.writeString(this.workWeekHours)
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them. Each presence flag decides whether
     * the following value is read or the field is set to null.
     */
    class Creator : Parcelable.Creator<ShopInfo> {
        override fun createFromParcel(parcel: Parcel): ShopInfo {
            val appId =
                if (parcel.readInt() != 0) parcel.readLong()
                else null
            val id = parcel.readString()
            val name = parcel.readString()
            val city = parcel.readString()
            val street = parcel.readString()
            val houseNumber = parcel.readString()
            val latitude =
                if (parcel.readInt() != 0) parcel.readDouble()
                else null
            val longitude =
                if (parcel.readInt() != 0) parcel.readDouble()
                else null
            val mobilePhone = parcel.readString()
            val landlinePhone = parcel.readString()
            val plantId = parcel.readString()
            val additionalInfo = parcel.readString()
            val regularWorkingTime =
                if (parcel.readInt() != 0) ArrayList<RegularWorkingTime?>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        if (parcel.readInt() == 0) add(null)
                        else add(RegularWorkingTime.CREATOR.createFromParcel(parcel))
                    }
                } else null
            val holidayWorkingTimes =
                if (parcel.readInt() != 0) ArrayList<HolidayWorkingTime>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        // HolidayWorkingTime is read through the parcelize-generated creator,
                        // while the other element types use their CREATOR fields.
                        add(parcelableCreator<HolidayWorkingTime>().createFromParcel(parcel))
                    }
                } else null
            val openIntervals =
                if (parcel.readInt() != 0) ArrayList<OpenInterval>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(OpenInterval.CREATOR.createFromParcel(parcel))
                    }
                } else null
            val type =
                if (parcel.readInt() != 0) ShopType.valueOf(parcel.readString()!!)
                else null
            val distance = parcel.readInt()
            // ShopInfo's class loader is used to unparcel the LatLng.
            val latLng = parcel.readParcelable<LatLng>(ShopInfo::class.java.classLoader)
            val regularWorkWeekHours = parcel.readString()
            val workWeekHours = parcel.readString()
            return ShopInfo(
                appId,
                id,
                name,
                city,
                street,
                houseNumber,
                latitude,
                longitude,
                mobilePhone,
                landlinePhone,
                plantId,
                additionalInfo,
                regularWorkingTime,
                holidayWorkingTimes,
                openIntervals,
                type,
                distance,
                latLng,
                regularWorkWeekHours,
                workWeekHours
            )
        }

        override fun newArray(size: Int): Array<ShopInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val WEEK_LENGTH_IN_DAYS = 7
        const val METERS_TO_KM = 1000

        @JvmField
        val CREATOR: Parcelable.Creator<ShopInfo> = Creator()

        /**
         * An empty range, where openTime equals closeTime, counts as closed. This matches
         * getTimeLabel, which shows the closed text for equal times.
         */
        fun isOpen(
            currentDate: Date,
            openTime: Date,
            closeTime: Date
        ): Boolean {
            return openTime.time != closeTime.time && DateUtils.isTimeInRange(
                currentDate,
                openTime,
                closeTime
            )
        }
    }

    /**
     * One label per date given, in the same order. A day outside every open interval gets null.
     */
    private fun getCurrentWorkWeekLabels(currentDayOfWeeks: Array<Date>, context: Context): Array<String?> {
        val workWeekLabels = arrayOfNulls<String>(WEEK_LENGTH_IN_DAYS)
        for (i in 0 until WEEK_LENGTH_IN_DAYS) {
            workWeekLabels[i] = getCurrentDayWeekLabel(currentDayOfWeeks[i], context)
        }
        return workWeekLabels
    }

    /**
     * A day outside the open intervals gets no label. A holiday entry's hours replace the regular
     * hours for that day.
     */
    private fun getCurrentDayWeekLabel(day: Date?, context: Context): String? {
        if (day == null)
            return null
        else if (!isInOpenInterval(day))
            return null

        val holidayDate = getHolidayDate(day)
        return if (holidayDate != null) {
            getTimeLabel(holidayDate.openTime, holidayDate.closeTime, context)
        } else {
            getRegularWorkTimeLabel(day, context)
        }
    }

    private fun getRegularWorkTimeLabel(day: Date, context: Context): String? {
        val workTime = getRegularWorkTime(day)
        if (workTime != null) {
            // The first two components of RegularWorkingTime are taken as opening and closing
            // time.
            val (fromTime, toTime) = workTime
            return getTimeLabel(fromTime, toTime, context)
        }
        return null
    }

    /**
     * The regular list is indexed Sunday first, while the labels are Monday first. Entries past
     * the seventh are ignored, and null entries leave their slot null.
     */
    private fun getRegularWorkWeekLabels(context: Context): Array<String?> {
        val workWeekLabels = arrayOfNulls<String>(WEEK_LENGTH_IN_DAYS)
        if (regularWorkingTime == null) {
            return workWeekLabels
        }
        var i = 0
        while (i < regularWorkingTime!!.size) {
            if (i >= WEEK_LENGTH_IN_DAYS) {
                break
            }
            val workTime = regularWorkingTime[i]
            if (workTime != null) {
                val fromTime = workTime.component1()
                val toTime = workTime.component2()
                workWeekLabels[getDayPositionInList(i)] = getTimeLabel(fromTime, toTime, context)
            }
            i++
        }
        return workWeekLabels
    }

    /**
     * With this mapping, i=0 goes to slot 6 and i=1 to slot 0.
     */
    private fun getDayPositionInList(i: Int): Int {
        // sąraše i=0 yra sekmadienis, o savaitė rodoma nuo pirmadienio
        return if (i > 0) i - 1 else WEEK_LENGTH_IN_DAYS - 1
    }

    /**
     * Equal times produce the closed text. Otherwise both times go through DateUtils.timeFormat,
     * and a closing time printed as "23:59" is shown as "24:00".
     */
    private fun getTimeLabel(fromTime: Date, toTime: Date, context: Context): String {
        return if (fromTime.time == toTime.time) context.getString(R.string.shp_info_closed) else String.format(
            "%s-%s",
            DateUtils.timeFormat.format(fromTime),
            modifyTo24Hours(DateUtils.timeFormat.format(toTime))
        )
    }

    private fun modifyTo24Hours(input: String): String {
        return if ("23:59" == input) "24:00" else input
    }

    /**
     * Collapses runs of identical consecutive labels. With [A, A, A, A, A, B, null] the result is
     * "I-V A\nVI B". Days whose label is null or empty are skipped.
     */
    private fun getWeekLabel(daysWorkHours: Array<String?>): String? {
        val dayLabels = arrayOf(
            "I",
            "II",
            "III",
            "IV",
            "V",
            "VI",
            "VII"
        )
        var consecutiveLabels = ""
        var i = 0
        while (i < daysWorkHours.size) {
            // diena turi darbo valandas
            if (daysWorkHours[i] != null && daysWorkHours[i]!!.isNotEmpty()) {
                val lastPos = lastSameValue(i, daysWorkHours)
                // lastPos is never below i, so this holds whenever the run starts on a non-null
                // day.
                if (lastPos >= 0 && daysWorkHours[lastPos] != null) {
                    if (i == lastPos) {
                        // vienos dienos darbo diena
                        consecutiveLabels += String.format("%s %s\n", dayLabels[i], daysWorkHours[i])
                    } else {
                        // pvz.: "I-V 7:00-21:00"
                        consecutiveLabels += String.format(
                            "%s-%s %s\n",
                            dayLabels[i],
                            dayLabels[lastPos],
                            daysWorkHours[i]
                        )
                    }
                    // Jumps to the end of the run, and the increment below moves past it.
                    i = lastPos
                }
            }
            i++
        }
        // Removes the final newline. Returns null when no day had hours.
        return if (consecutiveLabels.isNotEmpty()) consecutiveLabels.substring(
            0,
            consecutiveLabels.length - 1
        ) // išimam paskutinį "\n"
        else null
    }

    /**
     * Gražina paskutinės iš eilės einančios dienos su ta pačia reikšme poziciją.
     */
    private fun lastSameValue(currentPosition: Int, array: Array<String?>): Int {
        // Values are compared through toString, so two nulls count as equal. The scan stops at the
        // end of the array and returns the last matching index.
        val count = array.size
        val checkingValue = array[currentPosition]
        var i = currentPosition
        var j: Int
        while (i < count - 1) {
            j = i + 1
            if (checkingValue.toString() == array[j]
                    .toString()
            ) i = j else break
        }
        return i
    }
}
