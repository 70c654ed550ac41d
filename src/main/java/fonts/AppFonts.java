package fonts;

import android.graphics.Typeface;

import androidx.annotation.FontRes;
import androidx.annotation.Nullable;

import lt.telrimex.app.R;

/** The app's fonts: the value of the appFont XML attribute, the font resource and its name. */
public enum AppFonts {
    PROXIMA_NOVA_REGULAR(0, R.font.proxima_nova_regular, "proxima_nova_regular"),
    PROXIMA_NOVA_BOLD(1, R.font.proxima_nova_bold, "proxima_nova_bold");

    /** Enum value of the appFont attribute (values/h18.xml). */
    private final int attrValue;

    /** Font resource, for ResourcesCompat.getFont. */
    @FontRes
    public final int value;

    /** Key under which FontProvider loads and caches the typeface. */
    public final String name;

    AppFonts(int attrValue, @FontRes int value, String name) {
        this.attrValue = attrValue;
        this.value = value;
        this.name = name;
    }

    /** Returns the font for an appFont attribute value, or null when no font has that value. */
    @Nullable
    public static AppFonts parseByValue(int attrValue) {
        for (AppFonts font : values()) {
            if (font.attrValue == attrValue) {
                return font;
            }
        }
        return null;
    }

    public static Typeface getProximaNovaRegular() {
        return FontProvider.getInstance().getTypeface(PROXIMA_NOVA_REGULAR.name);
    }

    public static Typeface getProximaNovaBold() {
        return FontProvider.getInstance().getTypeface(PROXIMA_NOVA_BOLD.name);
    }
}
