/*
 * Builds the app's shared objects: HTTP clients, Retrofit instances and their API interfaces,
 * Gson, stores backed by SharedPreferences, and analytics, biometrics and image-pipeline helpers.
 * Objects flow through parameters: certificatePinner feeds the OkHttp builder, the builder and
 * interceptors form the client, and the client, Gson converter and error parser form Retrofit,
 * which creates the APIs. Nothing here caches results, so each call builds a new object.
 */
package app.di2

import dev.b3nedikt.restring.Restring
import analytics.AnalyticsManager
import analytics.AnalyticsTracker
import android.accounts.AccountManager
import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.res.Resources
import app.analytics.FirebaseAnalyticsTracker
import app.api.AuthApi
import app.api.EveryPayApi
import app.api.ScanAndGoApi
import app.api.ShopApi
import app.auth.AuthManager
import app.auth2.AccountStore
import app.auth2.PreferencesStore
import app.biometrics.BiometricsManager
import app.biometrics.BiometricsUtils
import app.buglife.BugLifeWrapper
import app.image.cache.PreferenceStore
import app.image.prefetch.ImagePrefetcher
import app.image.prefetch.ImageRequestFactory
import app.image.prefetch.PrefetchSubscriberFactoryImpl
import app.network.AuthInterceptor
import app.network.AuthTokenManager
import app.network.ErrorMappingCallAdapterFactory
import app.network.HttpErrorParser
import app.network.HttpLoggingInterceptor
import app.network.NullableResponseConverterFactory
import app.network.RequestInterceptor
import app.network.TokenManager
import app.network.UserAgentInterceptor
import app.scheduler.SchedulerProvider
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import lt.telrimex.app.EncodedStrings
import lt.telrimex.aciu.features.home.RestrictionManager
import retrofit2.converter.scalars.ScalarsConverterFactory
import okhttp3.CertificatePinner
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import timber.log.Timber
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class AppModule {

    /**
     * Converter factories are tried in the order they are added, so scalars and the nullable
     * factory get first pick and Gson, which accepts any type, must stay last.
     */
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        errorMapper: HttpErrorParser,
        gsonConverterFactory: GsonConverterFactory
    ): Retrofit {
        val builder = Retrofit.Builder()
            .addCallAdapterFactory(ErrorMappingCallAdapterFactory.Companion.create2(errorMapper))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(NullableResponseConverterFactory())
            .addConverterFactory(gsonConverterFactory)
            .client(okHttpClient)
            .baseUrl(BASE_URL)
            .build()
        return builder
    }

    fun provideAppConfig(
    ): SchedulerProvider {
        // Returns the shared singleton rather than a new provider.
        return SchedulerProvider.getInstance()
    }

    fun provideAuthRepository(authUseCase: AuthManager): TokenManager {
        // Both this and provideAuthInterceptor wrap the given AuthManager in a new
        // AuthTokenManager, so the two hold separate instances.
        return AuthTokenManager(authUseCase)
    }

    fun provideAnalytics(application: Application): AnalyticsTracker {
        val manager = AnalyticsManager.Companion


        // initialize must run before instance is read; Firebase is the only tracker registered.
        manager.initialize(
            application,
            listOf(
                FirebaseAnalyticsTracker(application)
            )
        )

        return manager.instance
    }

    fun provideAccountHelper(
        application: Application,
        bugLifeWrapper: BugLifeWrapper
    ): AccountStore {
        val accountManager = AccountManager.get(application)
        return AccountStore(application, bugLifeWrapper, accountManager)
    }

    fun provideAppSharedPreferences(application: Application): PreferencesStore {
        // Uses the private preferences file "PREFERENCE", which is separate from the
        // "images_prefs" file in provideImageCache.
        return PreferencesStore(application.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE))
    }

    fun provideAuthApi(retrofit: Retrofit): AuthApi {
        return retrofit.create(AuthApi::class.java)
    }

    fun provideAuthInterceptor(authUseCase: AuthManager, accountHelper: AccountStore): AuthInterceptor {
        // The lambda reads the stored access token each time it is invoked, not once here, so a
        // token saved later is still picked up.
        return AuthInterceptor(AuthTokenManager(authUseCase)) {
            accountHelper.getAccessToken() ?: ""
        }
    }

    fun provideBiometricsUtils(app: Application): BiometricsUtils {
        return BiometricsUtils(app)
    }

    fun provideCertificatePinner(): CertificatePinner {
        // The literal URL is valid, so the !! below holds. Pins apply only to this host, so if the
        // base-URL property points elsewhere, requests to that host are not pinned.
        val url = "https://service.example/".toHttpUrlOrNull()
        val builder = CertificatePinner.Builder()

        val keys = EncodedStrings.encodedValues
        // Each encoded value becomes one sha256 pin for the host; the connection is accepted if
        // any pin matches. An empty list yields a pinner with no pins, which checks nothing.
        for (key in keys) {
            builder.add(url!!.host, "sha256/" + key)
        }

        val pinner = builder.build()

        return pinner
    }

    fun provideOkHttpBuilder(certificatePinner: CertificatePinner): OkHttpClient.Builder {
        // Redirect responses are returned to the caller instead of being followed. Each timeout is
        // 20 seconds, so a stalled read fails after 20 s even if connecting was quick.
        return OkHttpClient.Builder()
            .followRedirects(false)
            .certificatePinner(certificatePinner)
            .readTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
    }

    fun provideUserApi(retrofit: Retrofit): EveryPayApi {
        return retrofit.create(EveryPayApi::class.java)
    }

    fun provideBiometricsManager(
        app: Application,
        appSharedPreferences: PreferencesStore,
        biometricsUtils: BiometricsUtils
    ): BiometricsManager {
        return BiometricsManager(app, appSharedPreferences, biometricsUtils)
    }


    fun provideImageLoader(imageRequestFactory: ImageRequestFactory): ImagePrefetcher {
        // Needs Fresco to be initialized before this runs, or the pipeline lookup fails.
        val providerImagePipeline = Fresco.getImagePipeline()

        return ImagePrefetcher(
            providerImagePipeline,
            PrefetchSubscriberFactoryImpl(),
            imageRequestFactory
        )
    }

    fun provideGson(): Gson {
        // Lenient parsing accepts malformed JSON that strict mode rejects. IDENTITY means JSON
        // keys must match Kotlin field names exactly. The Z pattern expects a numeric zone offset
        // such as +0200.
        val e = GsonBuilder()
            .setLenient()
            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            .setDateFormat( "yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
        return e
    }

    fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory {
        return GsonConverterFactory.create(gson)
    }

    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        // The logger sends every line to Timber at debug level.
        val interceptor = HttpLoggingInterceptor(
            HttpLoggingInterceptor.Logger { message -> Timber.d(message) }
        )
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY_ONLY_JSON)

        return interceptor
    }

    fun provideImageCache(application: Application): PreferenceStore {
        val prefs =
            application.getSharedPreferences("images_prefs", Context.MODE_PRIVATE)
        val pipeline = Fresco.getImagePipeline()
        return PreferenceStore(prefs, pipeline)
    }

    fun provideKeyguardManager(app: Application): KeyguardManager {
        // The cast assumes the system returns a KeyguardManager for this service name.
        return app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    }

    fun provideSessionApi(retrofit: Retrofit): ShopApi {
        return retrofit.create(ShopApi::class.java)
    }

    fun provideProfileApi(retrofit: Retrofit): ScanAndGoApi {
        return retrofit.create(ScanAndGoApi::class.java)
    }

    fun provideOkHttpClient(
        builder: OkHttpClient.Builder,
        app: Application,
        requestInterceptor: RequestInterceptor,
        appHttpLoggingInterceptor: HttpLoggingInterceptor,
        authInterceptor: AuthInterceptor
    ): OkHttpClient {
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees the request after the user-agent, request and auth interceptors have changed it.
        // addInterceptor changes the builder that is passed in.
        return builder
            .addInterceptor(UserAgentInterceptor(app))
            .addInterceptor(requestInterceptor)
            .addInterceptor(authInterceptor)
            .addInterceptor(appHttpLoggingInterceptor)
            .build()
    }

    fun provideResources(context: Context): Resources = context.resources

    fun provideHomeFactory(accountHelper: AccountStore): RestrictionManager {
        return RestrictionManager(accountHelper)
    }

    fun provideRetrofitWithErrorMapper(
        errorMapper: HttpErrorParser,
        okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): Retrofit {
        // Uses the same call adapter, converters, client and base URL as provideRetrofit.
        return Retrofit.Builder()
            .addCallAdapterFactory(ErrorMappingCallAdapterFactory.create2(errorMapper))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(NullableResponseConverterFactory())
            .addConverterFactory(gsonConverterFactory)
            .client(okHttpClient)
            .baseUrl(BASE_URL)
            .build()
    }

    fun provideUnauthenticatedRetrofit(
        okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): Retrofit {
        // Has no error-mapping call adapter, so HTTP errors reach callers through Retrofit's
        // default handling rather than through HttpErrorParser.
        return Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(NullableResponseConverterFactory())
            .addConverterFactory(gsonConverterFactory)
            .client(okHttpClient)
            .baseUrl(BASE_URL)
            .build()
    }

    fun provideAppContext(application: Application): Context {
        // Wraps the application context so that string lookups through it go through Restring.
        return Restring.wrapContext(application.applicationContext)
    }

    fun provideOkHttpClientWithInterceptors(
        app: Application,
        builder: OkHttpClient.Builder
    ): OkHttpClient {
        // Adds only the user-agent interceptor, with no auth or logging, to the builder it is
        // given.
        return builder
            .addInterceptor(UserAgentInterceptor(app))
            .build()
    }

    /**
     * BASE_URL is read once, when the companion is initialized, so changing the system property
     * later has no effect.
     */
    companion object {
        /** Retrofit base URL; the system property lt.telrimex.app.baseUrl overrides the default. */
        private val BASE_URL: String = System.getProperty("lt.telrimex.app.baseUrl", "https://service.example/")
    }
}
