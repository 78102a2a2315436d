package com.example.tuanpc.pro.search;

import com.example.tuanpc.pro.model.music.MusicModel;

import io.reactivex.Single;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Metadata(
        d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\u0005\bf\u0018\u00002\u00020\u0001JT\u0010\u0002\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0004\u0018\u00010\u00032\n\b\u0001\u0010\u0005\u001a\u0004\u0018\u00010\u00062\b\b\u0001\u0010\u0007\u001a\u00020\b2\b\b\u0001\u0010\t\u001a\u00020\b2\b\b\u0001\u0010\n\u001a\u00020\b2\n\b\u0001\u0010\u000b\u001a\u0004\u0018\u00010\u00062\n\b\u0001\u0010\f\u001a\u0004\u0018\u00010\u0006H'\u00a8\u0006\r",
        d2 = {"Lcom/example/tuanpc/pro/search/ApiService;", "", "search", "Lio/reactivex/Single;", "Lcom/example/tuanpc/pro/model/music/MusicModel;", "song_name", "", "page_size", "", "page", "type", "secret_key", "lang", "app_release"},
        k = 1, mv = {1, 6, 0}, xi = 48
)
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
