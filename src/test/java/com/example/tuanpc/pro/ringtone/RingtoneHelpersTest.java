/*
 * Robolectric checks of the ringtone helpers: formatting in MediaUtilsKt, the AesCipher round trip
 * and hex conversion, four Base64 decoder classes held to the same contract, and two values
 * Base64Keys reads from SharedPrefUtils. encode uses Android's DEFAULT flag, which ends its output
 * with a newline, so the decoders accept that.
 */
package com.example.tuanpc.pro.ringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import com.example.tuanpc.pro.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class RingtoneHelpersTest {

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    @Test
    public void mediaUtilsFormatCountsWordsTimesAndUrls() {
        assertEquals("999", MediaUtilsKt.withSuffix(999));
        // Counts of a thousand or more get one decimal and a K or M suffix, so 1500 becomes 1.5 K;
        // 999 is left as is.
        assertEquals("1.5 K", MediaUtilsKt.withSuffix(1500));
        assertEquals("2.0 M", MediaUtilsKt.withSuffix(2_000_000));
        // For searching, Vietnamese marks are stripped, Đ becomes d and the text is lower-cased.
        assertEquals("duong pho em", MediaUtilsKt.convertWordToSearch("Đường Phố Em"));
        // Milliseconds become hh:mm:ss: 3,723,000 ms is 3,723 s, which is 1 h, 2 min and 3 s.
        assertEquals("01:02:03", MediaUtilsKt.convertTime(3_723_000));
        // File names are percent-encoded, with a space becoming %20, and placed under the media
        // host's folder for each kind of file.
        assertEquals("https://media-host.example/files/thumbnail/a%20b.jpg", MediaUtilsKt.coverUrl("a b.jpg"));
        assertEquals("https://media-host.example/files/mp3/my%20song.mp3", MediaUtilsKt.musicUrl("my song.mp3"));
        assertEquals("https://media-host.example/files/category/pop.png", MediaUtilsKt.categoryThumbnail("pop.png"));
    }

    @Test
    public void aesCipherRoundTripsThroughUpperCaseHex() throws Exception {
        String hex = AesCipher.encrypt("ringtone secret");
        assertEquals(hex.toUpperCase(), hex);
        assertNotEquals("ringtone secret", hex);
        assertEquals("ringtone secret", AesCipher.decrypt(hex));

        // Bytes are read as unsigned, so -1 is FF and 10 is 0A. null gives an empty string, an
        // odd-length input drops its last digit, and a non-hex digit throws NumberFormatException.
        assertEquals("FF0A", AesCipher.bytesToHex(new byte[]{-1, 10}));
        assertEquals("", AesCipher.bytesToHex(null));
        assertArrayEquals(new byte[]{-1}, AesCipher.hexToBytes("FF0"));
        assertThrows(NumberFormatException.class, () -> AesCipher.hexToBytes("ZZ"));
    }

    @Test
    public void base64DecodersGiveTextOrEmptyAndStoredValuesTheirPasses() {
        List<Function<String, String>> decoders = List.of(Base64Keys::decodeBase64,
                Base64Names::decodeBase64, Base64Strings::decodeBase64, Base64Values::decodeBase64);
        // Each decoder returns the decoded text, and an empty string for null or for input that is
        // not Base64.
        for (Function<String, String> decode : decoders) {
            assertEquals("tone 7", decode.apply(encode("tone 7")));
            assertEquals("", decode.apply(null));
            assertEquals("", decode.apply("@@@"));
        }

        // The host is stored encoded twice and the app key once, so getHostValue undoes two passes
        // and getAppKeyValue one.
        SharedPrefUtils.getInstance().setCustomString1(encode(encode("host")));
        SharedPrefUtils.getInstance().setCustomString4(encode("key"));
        assertEquals("host", Base64Keys.getHostValue());
        assertEquals("key", Base64Keys.getAppKeyValue());
    }
}
