package app.api;

import com.daldelin.videodownloadmanager.api.Resp;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The lookup API: each call takes a page URL and answers with its video links.
 */
public interface ApiService {
    /**
     * The POST calls carry the page URL in the body; the fb call sends it as the url query
     * parameter.
     */
    @POST("insta")
    Call<Resp> getInstaData(@Body RequestBody body);

    @GET("fb")
    Call<Resp> getFbData(@Query("url") String url);

    @POST("threads")
    Call<Resp> getThreadsData(@Body RequestBody body);
}
