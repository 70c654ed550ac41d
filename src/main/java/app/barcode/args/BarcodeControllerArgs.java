/*
 * Reads the barcode scanner screen's five required arguments from a Bundle and exposes them
 * through typed getters. fromBundle checks the keys in a fixed order: titleResId, subtitleResId,
 * trackResId, cancelResId, then narrowBarcodeView. It throws IllegalArgumentException naming the
 * first key that is missing. The values live in one untyped map, so each getter casts and unboxes
 * the entry that fromBundle stored. equals, hashCode and toString all cover the same five values.
 */
package app.barcode.args;

import androidx.navigation.NavArgs;
import android.os.Bundle;

import java.util.HashMap;

public class BarcodeControllerArgs implements NavArgs {
   /**
    * Raw map from argument name to a boxed Integer or Boolean. fromBundle either fills all five
    * keys or throws, so each built instance holds every key and the getters' unboxing never meets
    * a missing entry.
    */
   private final HashMap values = new HashMap();

   /**
    * Private, so fromBundle is the only way shown to create an instance.
    */
   private BarcodeControllerArgs() {
   }

   /**
    * Each key is checked only after the one before it is found, so a bundle missing both
    * subtitleResId and cancelResId reports only subtitleResId. A present key that holds the wrong
    * type is not rejected here; getInt and getBoolean return their defaults of 0 and false.
    */
   public static BarcodeControllerArgs fromBundle(Bundle bundle) {
      BarcodeControllerArgs barcodeControllerArgs = new BarcodeControllerArgs();
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(BarcodeControllerArgs.class.getClassLoader());
      if (bundle.containsKey("titleResId")) {
         int resId = bundle.getInt("titleResId");
         barcodeControllerArgs.values.put("titleResId", resId);
         if (bundle.containsKey("subtitleResId")) {
            resId = bundle.getInt("subtitleResId");
            barcodeControllerArgs.values.put("subtitleResId", resId);
            if (bundle.containsKey("trackResId")) {
               resId = bundle.getInt("trackResId");
               barcodeControllerArgs.values.put("trackResId", resId);
               if (bundle.containsKey("cancelResId")) {
                  resId = bundle.getInt("cancelResId");
                  barcodeControllerArgs.values.put("cancelResId", resId);
                  if (bundle.containsKey("narrowBarcodeView")) {
                     boolean narrowBarcodeView = bundle.getBoolean("narrowBarcodeView");
                     barcodeControllerArgs.values.put("narrowBarcodeView", narrowBarcodeView);
                     // Reached only when all five keys are present, so the returned instance is
                     // fully populated.
                     return barcodeControllerArgs;
                  } else {
                     throw new IllegalArgumentException(
                        "Required argument \"narrowBarcodeView\" is missing and does not have an android:defaultValue"
                     );
                  }
               } else {
                  throw new IllegalArgumentException(
                     "Required argument \"cancelResId\" is missing and does not have an android:defaultValue"
                  );
               }
            } else {
               throw new IllegalArgumentException(
                  "Required argument \"trackResId\" is missing and does not have an android:defaultValue"
               );
            }
         } else {
            throw new IllegalArgumentException(
               "Required argument \"subtitleResId\" is missing and does not have an android:defaultValue"
            );
         }
      } else {
         throw new IllegalArgumentException(
            "Required argument \"titleResId\" is missing and does not have an android:defaultValue"
         );
      }
   }

   /**
    * Casts the stored value back to Integer and unboxes it; the cast matches what fromBundle put
    * under this key.
    */
   public int getCancelResId() {
      return (Integer)this.values.get("cancelResId");
   }

   public boolean getNarrowBarcodeView() {
      return (Boolean)this.values.get("narrowBarcodeView");
   }

   public int getSubtitleResId() {
      return (Integer)this.values.get("subtitleResId");
   }

   public int getTitleResId() {
      return (Integer)this.values.get("titleResId");
   }

   public int getTrackResId() {
      return (Integer)this.values.get("trackResId");
   }

   @Override
   public boolean equals(Object object) {
      // Identity short-circuits the comparison; null and other classes, subclasses included, are
      // never equal.
      if (this == object) {
         return true;
      } else if (object != null && this.getClass() == object.getClass()) {
         BarcodeControllerArgs other = (BarcodeControllerArgs)object;
         // For each key, presence is compared before value. fromBundle always stores all five
         // keys, so the presence checks match and the result depends on the values alone.
         if (this.values.containsKey("titleResId") != other.values.containsKey("titleResId")) {
            return false;
         } else if (this.getTitleResId() != other.getTitleResId()) {
            return false;
         } else if (this.values.containsKey("subtitleResId") != other.values.containsKey("subtitleResId")) {
            return false;
         } else if (this.getSubtitleResId() != other.getSubtitleResId()) {
            return false;
         } else if (this.values.containsKey("trackResId") != other.values.containsKey("trackResId")) {
            return false;
         } else if (this.getTrackResId() != other.getTrackResId()) {
            return false;
         } else if (this.values.containsKey("cancelResId") != other.values.containsKey("cancelResId")) {
            return false;
         } else if (this.getCancelResId() != other.getCancelResId()) {
            return false;
         } else if (this.values.containsKey("narrowBarcodeView") != other.values.containsKey("narrowBarcodeView")) {
            return false;
         } else {
            // Equivalent to returning whether the two flags are equal.
            return this.getNarrowBarcodeView() != other.getNarrowBarcodeView() ? false : true;
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // The boolean enters the hash as 1 or 0.
      byte narrowFlag;
      if (this.getNarrowBarcodeView()) {
         narrowFlag = 1;
      } else {
         narrowFlag = 0;
      }

      // Folds in the title, subtitle, track and cancel ids in that order with multiplier 31, then
      // adds the flag. With all ids 0 and the flag true: ((((0+31)·31+0)·31+0)·31+0)·31+1 = 31^5+1
      // = 28629152. Large ids wrap silently in int arithmetic.
      return ((((this.getTitleResId() + 31) * 31 + this.getSubtitleResId()) * 31 + this.getTrackResId()) * 31
            + this.getCancelResId()) * 31
         + narrowFlag;
   }

   @Override
   public String toString() {
      // Lists the five values in the same order that fromBundle reads them.
      return (
            "BarcodeControllerArgs{"
               + "titleResId="
               + this.getTitleResId()
               + ", subtitleResId="
               + this.getSubtitleResId()
               + ", trackResId="
               + this.getTrackResId()
               + ", cancelResId="
               + this.getCancelResId()
               + ", narrowBarcodeView="
               + this.getNarrowBarcodeView()
               + "}"
         );
   }
}
