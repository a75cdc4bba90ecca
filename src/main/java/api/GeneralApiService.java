package api;

import com.melvolin.webviewnews.network.models.VersionInfoResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/** The app's web API, on the base URL ComponentProvider gives Retrofit. */
public interface GeneralApiService {
    /** The current app versions, and whether an update is forced. */
    @GET("version")
    Call<VersionInfoResponse> getVersionInfo();
}
