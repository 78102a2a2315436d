/*
 * Retrofit interface for the backend. Every call sends the caller's secret_key, and the song and
 * category calls also send type and lang values.
 */
package com.example.tuanpc.pro;

import com.example.tuanpc.pro.data.remote.AppListResponse;
import com.example.tuanpc.pro.data.remote.CategoryResponse;
import com.example.tuanpc.pro.model2.ApiResponse;
import com.example.tuanpc.pro.model.music.MusicModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Form-encoded POST, so the fields travel in the request body. searchSongs and
     * getSongsByCategory hit the same "songs/" path and differ only in sending song_name or
     * category_id.
     */
    @FormUrlEncoded

    @POST("songs/")
    Call<MusicModel> searchSongs(
            @Field("song_name") String songName,
            @Field("page_size") int pageSize,
            @Field("page") int page,
            @Field("type") int type,
            @Field("secret_key") String secretKey,
            @Field("lang") String lang
    );

    /**
     * GET with query parameters appended to the URL instead of a form body.
     */
    @GET("categorys/")
    Call<CategoryResponse> getCategories(
            @Query("type") int type,
            @Query("secret_key") String secretKey,
            @Query("lang") String lang
    );

    @GET("settings")
    Call<ApiResponse> getSettings(@Query("id") int id,
                                  @Query("secret_key") String secretKey);


    @FormUrlEncoded

    @POST("songs/")
    Call<MusicModel> getSongsByCategory(
            @Field("category_id") int categoryId,
            @Field("page_size") int pageSize,
            @Field("page") int page,
            @Field("type") int type,
            @Field("secret_key") String secretKey,
            @Field("lang") String lang
    );

    /**
     * Posts cat_id and secret_key as form fields to the "qc/" path.
     */
    @FormUrlEncoded

    @POST("qc/")
    Call<AppListResponse> getPromotions(
            @Field("cat_id") int catId,
            @Field("secret_key") String secretKey
    );
}
