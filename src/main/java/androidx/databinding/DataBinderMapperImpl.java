/*
 * Registers the app module's mapper with the merged mapper, so that DataBindingUtil can map this
 * app's layout ids to their binding classes.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates (new androidx.databinding.DataBinderMapperImpl()). The data binding
 * runtime ships without it, because the data binding compiler generates it into the app: a
 * MergedDataBinderMapper that adds the app module's mapper, which pulls in the library mappers through
 * collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // The constructor is package-private, so only DataBindingUtil in this package creates the
        // mapper.
        addMapper(new com.normelin.azpezeshk.doctor.DataBinderMapperImpl());
    }
}
