package fonts;

import android.graphics.Typeface;

import androidx.annotation.Nullable;
import content.AssetLoader;

import java.util.HashMap;
import java.util.Map;

/** Loads each AppFonts typeface once, by its name, from the app's assets (fonts/NAME.ttf), which MaximaApp hands to AssetLoader. */
public final class FontProvider {

    private static final FontProvider INSTANCE = new FontProvider();

    private final Map<String, Typeface> typefaces = new HashMap<>();

    private FontProvider() {
    }

    public static FontProvider getInstance() {
        return INSTANCE;
    }

    /** Returns null for a name no AppFonts entry has, so the caller keeps its default typeface. */
    @Nullable
    public synchronized Typeface getTypeface(String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface != null) {
            return typeface;
        }
        for (AppFonts font : AppFonts.values()) {
            if (font.name.equals(name)) {
                typeface = Typeface.createFromAsset(AssetLoader.INSTANCE.getAssets(), "fonts/" + name + ".ttf");
                typefaces.put(name, typeface);
                return typeface;
            }
        }
        return null;
    }
}
