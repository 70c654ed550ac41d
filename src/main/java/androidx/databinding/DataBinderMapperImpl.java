package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads by this name, as the Android Gradle plugin generates it:
 * it hands every lookup to the app's lt.telrimex.app.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new lt.telrimex.app.DataBinderMapperImpl());
  }
}
