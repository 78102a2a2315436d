/*
 * Retrofit declaration of a form-encoded POST to "songs/" that sends the song name, page size,
 * page, type, secret key and language, and returns the parsed MusicModel as an RxJava Single.
 */
package com.example.tuanpc.pro.search;

import com.example.tuanpc.pro.model.music.MusicModel;

import io.reactivex.Single;

import org.jetbrains.annotations.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchApi {
   @POST("songs/")
   @FormUrlEncoded
   @Nullable
   Single<MusicModel> searchSongs(@Nullable
   @Field("song_name")
   String songName,
   @Field("page_size")
   int pageSize,
   @Field("page")
   int page,
   @Field("type")
   int type,
   @Nullable
   @Field("secret_key")
   String secretKey,
   @Nullable
   @Field("lang")
   String lang);
}
