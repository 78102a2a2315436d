/*
 * Holds one shared MediaPlayer for the whole process, created lazily with double-checked locking.
 * init replaces the player with one set for music content and media usage. getMediaPlayer instead
 * creates a plain player with no audio attributes when none exists, so init has to come first
 * wherever those attributes matter.
 */
package com.example.tuanpc.pro.ringtone;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

public class SoundPlayer {
    private static volatile SoundPlayer instance;
    MediaPlayer mediaPlayer = null;
    private SoundPlayer(){

    }

    public static SoundPlayer getInstance(){
        // The field is volatile and is checked again inside the lock, so two threads cannot both
        // create an instance.
        if(instance == null){
            synchronized(SoundPlayer.class){
                if(instance == null){
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    public void init() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
    }

    public MediaPlayer getMediaPlayer() {
        if(mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
}
