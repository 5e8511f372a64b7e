package androidx.databinding;

/**
 * DataBindingUtil creates this class by name. As the data-binding compiler writes it for an app,
 * it hands on to the app's mappers: the app module's mapper (which collects the mappers of the
 * core and feature modules as its dependencies) and the mapper of the Activities' bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new de.talvovio.meincongstar.DataBinderMapperImpl());
    // The Activities' mapper is added by its package name, as the data-binding compiler adds a
    // feature module's mapper: MergedDataBinderMapper loads <name>.DataBinderMapperImpl when a
    // layout is not found among the mappers above.
    addMapper("de.talvovio.meincongstar.databinding");
  }
}
