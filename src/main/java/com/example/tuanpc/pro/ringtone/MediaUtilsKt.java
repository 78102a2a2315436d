/*
 * Builds media-host URLs for cover images, MP3 files and category thumbnails, and formats counts,
 * search words and durations for display. Each URL uses http below Lollipop and https from
 * Lollipop on, with spaces turned into %20. The methods are independent static helpers that share
 * no state.
 */
package com.example.tuanpc.pro.ringtone;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.Normalizer;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

//Kotlin extension functions
public final class MediaUtilsKt {
    @NotNull
    public static final String coverUrl(@NotNull String str) {
        // Only spaces are escaped, so other characters that are not allowed in a URL pass through
        // as they are.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                ? StringsKt.replace(Intrinsics.stringPlus("http://media-host.example/files/thumbnail/", str), " ", "%20", false)
                : StringsKt.replace(Intrinsics.stringPlus("https://media-host.example/files/thumbnail/", str), " ", "%20", false);
    }

    @NotNull
    public static final String musicUrl(@NotNull String str) {
        return StringsKt.replace(Intrinsics.stringPlus(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? "http://media-host.example/files/mp3/" : "https://media-host.example/files/mp3/", str), " ", "%20", false);
    }

    @NotNull
    public static final String categoryThumbnail(@NotNull String str) {
        return StringsKt.replace(Intrinsics.stringPlus((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) ? "http://media-host.example/files/category/" : "https://media-host.example/files/category/", str), " ", "%20", false);
    }

    @NotNull
    public static final String withSuffix(long count) {
        if (count < 1000) {
            return Intrinsics.stringPlus("", count);
        }
        // The exponent picks the suffix. For example, 1500 gives exp 1 and 1500/1000 = 1.5, so the
        // result is "1.5 K".
        int exp = (int) (Math.log(count) / Math.log(1000));

        return String.format("%.1f %c",
                count / Math.pow(1000.0d, exp), "KMGTPE".charAt(exp - 1));
    }

    @NotNull
    public static final String convertWordToSearch(@NotNull String str) {
        // NFD splits each accented letter into a base letter and combining marks, which the
        // pattern then strips. Đ and đ do not decompose, so they are mapped to d by hand, and "Đà"
        // becomes "da".
        String temp = Normalizer.normalize(str, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        temp = pattern.matcher(temp).replaceAll("");
        temp = temp.replaceAll("[Đđ]", "d");
        return temp.toLowerCase();
    }

    @NotNull
    public static final String convertTime(int milliseconds) {
        long time = milliseconds;
        // Hours are not wrapped at 24. For example, 3725000 ms gives "01:02:05".
        long hours = TimeUnit.MILLISECONDS.toHours(time);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(time) % TimeUnit.HOURS.toMinutes(1);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(time) % TimeUnit.MINUTES.toSeconds(1);
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

}
