/*
 * Builds the ContactDataApi Retrofit service so that ChangeContactDataRequest bodies go through a
 * dedicated Gson type adapter. The injected Gson and Retrofit are copied through their builders
 * and are not modified. The derived Retrofit keeps a single Gson converter built on the extended
 * Gson.
 */
package obfuscated

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import de.talvovio.meincongstar.features.contactdata.data.ChangeContactDataRequest
import de.talvovio.meincongstar.features.contactdata.data.ChangeContactDataRequestTypeAdapter
import javax.inject.Singleton

public object ContactDataApiModule {

    @ProviderMethod
    @Singleton
    public fun provideContactDataApi(retrofit: Retrofit, gson: Gson): ContactDataApi {
        val adapter: TypeAdapter<ChangeContactDataRequest> = ChangeContactDataRequestTypeAdapter().nullSafe()
        val configurator = gson.newBuilder()
        // Gson applies this registration to the exact class only, so subclasses of
        // ChangeContactDataRequest do not get this adapter.
        configurator.registerTypeAdapter(ChangeContactDataRequest::class.java, adapter.nullSafe())
        val newGson: Gson = configurator.create()
        val builder = retrofit.newBuilder()
        // Replace all existing converters with the one using the extended Gson.
        val converterFactories = builder.converterFactories()
        // Retrofit uses the first factory that accepts a type, so clearing the list first keeps an
        // inherited converter from winning over the new one.
        converterFactories.clear()
        converterFactories.add(GsonConverterFactory.create(newGson))
        return builder.build().create(ContactDataApi::class.java)
    }
}
