package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates (normally written by the data binding compiler): it
 * merges this app's mapper, which in turn brings in the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.torrivo.supplygopher.DataBinderMapperImpl());
    }
}
