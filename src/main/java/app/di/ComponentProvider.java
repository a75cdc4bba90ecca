/*
 * Single Provider class that builds every binding of the application and view model components.
 * providerId picks which component type the stored component is cast to, and id picks the binding.
 * ApplicationComponent wraps its instances in DoubleCheck, so each runs once; ViewModelComponent
 * calls its instances directly, so they build a new object per get. View model bindings pull
 * shared services from the application component's cached providers.
 */
package app.di;

import app.webview.ConfigViewModel;
import app.webview.WebViewModel;

import android.content.Context;

import api.GeneralApiService;

import com.google.gson.Gson;

import dagger.hilt.internal.GeneratedComponent;

import retrofit2.converter.gson.GsonConverterFactory;

import helpers.ContextHelper;

import retrofit2.Retrofit;

import dagger.internal.Provider;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import page.PageType;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import state.PageState;

import support.ValueHolder;

public final class ComponentProvider implements Provider {

    public final int providerId;
    public final GeneratedComponent component;
    public final int id;

    public ComponentProvider(GeneratedComponent component, int id, int providerId) {
        this.providerId = providerId;
        this.component = component;
        this.id = id;
    }

    @Override
    public final Object get() {
        // providerId 0 serves application bindings, any other value view model bindings
        switch (providerId) {
            case 0:
                ApplicationComponent applicationComponent = (ApplicationComponent) component;
                switch (id) {
                    case 0:
                        // The API service is created from the cached Retrofit, so it shares one
                        // HTTP client and base URL.
                        Retrofit retrofit = (Retrofit) applicationComponent.retrofitProvider.get();
                        return (GeneralApiService) retrofit.create(GeneralApiService.class);
                    case 1:
                        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                        // BODY level makes the interceptor log full request and response bodies.
                        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(interceptor);
                        TimeUnit unit = TimeUnit.SECONDS;
                        // Connect and read timeouts are each 100 seconds.
                        OkHttpClient client = builder.connectTimeout(100L, unit).readTimeout(100L, unit).build();
                        Retrofit.Builder restBuilder = new Retrofit.Builder();
                        // The app.api.url system property overrides the default base URL; Retrofit
                        // rejects a base URL that does not end with a slash.
                        restBuilder.baseUrl(System.getProperty("app.api.url", "https://www.news-portal.example/api/"));
                        restBuilder.addConverterFactory(GsonConverterFactory.create(new Gson()));
                        Objects.requireNonNull(client, "client == null");
                        restBuilder.client(client);
                        return restBuilder.build();
                    case 2:
                        // A module built without an application fails here with the standard
                        // provides-method message instead of later.
                        Context context = applicationComponent.applicationModule.application;
                        if (context == null) {
                            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                        }
                        return new ContextHelper(context);
                    case 3:
                        PageType mode = PageType.STANDARD;
                        if (mode == null) {
                            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                        }
                        return mode;
                    case 4:
                        // Each call makes a fresh PageState; sharing comes from the DoubleCheck
                        // wrapper in ApplicationComponent.
                        return new PageState();

                    default:
                        // An unknown id fails with an AssertionError carrying that id on the first
                        // get.
                        throw new AssertionError(id);
                }

            default:
                ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                switch (id) {
                    case 0:
                        ApplicationComponent app = viewModelComponent.applicationComponent;
                        // ConfigViewModel gets the application's API service and context helper
                        // plus a fresh config holder from createConfig.
                        return new ConfigViewModel(
                                new ValueHolder(
                                        (GeneralApiService) app.apiServiceProvider.get(),
                                        (ContextHelper) app.contextHelperProvider.get()),
                                viewModelComponent.createConfig());
                    case 1:
                        return new WebViewModel(viewModelComponent.createConfig());

                    default:
                        throw new AssertionError(id);
                }
        }
    }
}
