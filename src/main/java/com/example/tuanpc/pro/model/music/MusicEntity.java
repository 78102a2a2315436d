/*
 * Describes one song as a single row of the Room table "Music" and also as one element of a JSON
 * search reply. Gson fills the fields by their serialized names. Room maps each field to its named
 * column, and id is the primary key. Callers read and write the fields only through the plain
 * getters and setters, so a reply object can be changed in place after parsing.
 */
package com.example.tuanpc.pro.model.music;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "Music")
public class MusicEntity {
    @SerializedName("id")
    @NonNull
    @ColumnInfo(name = "id")
    @PrimaryKey
    private String id;

    @SerializedName("song_name")
    @ColumnInfo(name = "song_name")
    private String songName;

    @SerializedName("song_url")
    @ColumnInfo(name = "song_url")
    private String songUrl;

    @SerializedName("lang_title")
    @ColumnInfo(name = "lang_title")
    private String langTitle;

    @SerializedName("lang_key")
    @ColumnInfo(name = "lang_key")
    private String langKey;

    @SerializedName("song_duration")
    @ColumnInfo(name = "song_duration")
    private String songDuration;

    @SerializedName("type")
    private String type;

    /**
     * Favourite and download are primitive ints, so when a reply lacks either key Gson leaves the
     * field at 0 rather than null.
     */
    @SerializedName("favourite")
    @NonNull
    @ColumnInfo(name = "favourite")
    private int favourite;

    @SerializedName("download")
    @NonNull
    @ColumnInfo(name = "download")
    private int download;

    public int getDownload() {
        return download;
    }

    public int getFavourite() {
        return favourite;
    }

    public String getId() {
        return id;
    }

    public String getLangKey() {
        return langKey;
    }

    public String getLangTitle() {
        return langTitle;
    }

    public String getSongName() {
        return songName;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public String getSongDuration() {
        return songDuration;
    }

    public String getType() {
        return type;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public void setFavourite(int favourite) {
        this.favourite = favourite;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLangKey(String langKey) {
        this.langKey = langKey;
    }

    public void setLangTitle(String langTitle) {
        this.langTitle = langTitle;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public void setSongDuration(String songDuration) {
        this.songDuration = songDuration;
    }

    public void setType(String type) {
        this.type = type;
    }
}
