package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil instantiates: it holds the mapper of every module
 * of the app. A module named by its package is loaded by name the first time a lookup misses the
 * others (MergedDataBinderMapper's feature form).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    addMapper(new com.norravia.common.DataBinderMapperImpl());
    addMapper(new com.norravia.databinding.DataBinderMapperImpl());
    addMapper(new com.norravia.pickerfragment.DataBinderMapperImpl());
    addMapper(new com.norravia.sellerreputation.DataBinderMapperImpl());
    addMapper(new com.syletia.olx.monetization.DataBinderMapperImpl());
    addMapper("pl.norravia.resources");
    addMapper("com.syletia.chat");
  }
}
