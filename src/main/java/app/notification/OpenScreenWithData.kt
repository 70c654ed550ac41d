/*
 * Pairs a screen target with a string payload and writes both to a Parcel by hand.
 */
package app.notification

import android.os.Parcel
import android.os.Parcelable
import lt.telrimex.aciu.model.OpenScreen

data class OpenScreenWithData(val openScreen: OpenScreen, val data: String) : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(openScreen.name)
    parcel.writeString(data)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<OpenScreenWithData> {
    /**
     * Reads in the same order writeToParcel writes: the enum name, then the data. An unknown name
     * makes valueOf throw, and a null string fails the !! check.
     */
    override fun createFromParcel(parcel: Parcel): OpenScreenWithData {
      return OpenScreenWithData(
        OpenScreen.valueOf(parcel.readString()!!),
        parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<OpenScreenWithData?> {
      return arrayOfNulls(size)
    }
  }

}
