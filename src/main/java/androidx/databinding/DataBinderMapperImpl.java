package androidx.databinding;

/**
 * The mapper that DataBindingUtil instantiates, as the data-binding compiler generates it for an
 * app: it merges the app's own mapper, which collects the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.nordadex.vcus.DataBinderMapperImpl());
  }
}
