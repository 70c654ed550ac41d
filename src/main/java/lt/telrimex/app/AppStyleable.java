package lt.telrimex.app;

/** The styleable names that CutoutDrawable reads, taken from R. */
public final class AppStyleable {
    public static final int[] CutoutDrawable = R.styleable.CutoutDrawable;
    public static final int cutoutTopOffset = R.styleable.CutoutDrawable_cutoutTopOffset;
    public static final int cutoutGravity = R.styleable.CutoutDrawable_cutoutGravity;
    public static final int cutoutForm = R.styleable.CutoutDrawable_cutoutForm;

    private AppStyleable() {
    }
}
