/*
 * Makes Glide download network images through an OkHttp client with 10 second connect and read
 * timeouts. On API 16 to 21 the client gets a TLS 1.2 socket factory from SSLUtil, built on the
 * system's default trust manager. Other API levels keep OkHttp's default socket factory.
 */
package de.talvovio.meincongstar.shared.util;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.JELLY_BEAN;
import static android.os.Build.VERSION_CODES.LOLLIPOP;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import timber.log.Timber;

/**
 * Loads Glide images through OkHttp and enables TLS 1.2 on API 16 to 21.
 */
@GlideModule
public class OkHttpGlideModule extends AppGlideModule
{
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry)
    {
        final OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.readTimeout(10, TimeUnit.SECONDS);
        client.connectTimeout(10, TimeUnit.SECONDS);

        // JELLY_BEAN is API 16 and LOLLIPOP is API 21, so the range includes both ends.
        if (SDK_INT >= JELLY_BEAN && SDK_INT <= LOLLIPOP)
        {
            try
            {
                X509TrustManager trustManager = SSLUtil.getDefaultTrustManager(null);
                client.sslSocketFactory(SSLUtil.createTls12SocketFactory(trustManager), trustManager);
            }
            catch (Exception e)
            {
                // On failure the error is only logged, and the client is built without the custom
                // socket factory.
                Timber.e(e, "TLS 1.2 could not be configured for downloading images!");
            }
        }

        OkHttpClient okHttpClient = client.build();
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(okHttpClient);
        // Replacing the loader for GlideUrl to InputStream makes all URL loads use this client
        // instead of Glide's built-in HTTP loader.
        glide.getRegistry().replace(GlideUrl.class, InputStream.class, factory);
    }
}
