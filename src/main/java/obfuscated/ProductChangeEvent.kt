package obfuscated

import retrofit2.Retrofit

/**
 * Installed by [de.talvovio.meincongstar.features.productchange.ProductChangeInitializer]: the
 * product change's bindings; its repository, mappers and view-models are built through their
 * injectable constructors, its backend resources ([ProductChangeApi]) by the app's Retrofit.
 */
class ProductChangeEvent {

    @Provides
    @RetainedMarker
    fun provideProductChangeApi(retrofit: Retrofit): ProductChangeApi = retrofit.create(ProductChangeApi::class.java)
}
