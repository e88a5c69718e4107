/*
 * Checks CipherUtil's key derivation and its encrypt/decrypt pair. The key string is built from a
 * Date, and text encrypted under one key decrypts back only under that same key. Encryption
 * reports failure with an empty string, and decryption reports it with an exception.
 */
package com.calberio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The 3DES scheme of the driver server's protocol: the key comes from the request time. */
@RunWith(RobolectricTestRunner.class)
public class CipherUtilTest {

    @Test
    public void keyIsTheRequestTimeInChina() {
        // Date(1000) is one second after the epoch in UTC, yet the string shows 08-00-01, so the
        // time is formatted eight hours ahead of UTC.
        assertEquals("nimbusVersion1970:01:01#08-00-01", CipherUtil.buildVersionString(new Date(1000)));
    }

    @Test
    public void roundTripUnderTheSameTimeAndNotUnderAnother() throws Exception {
        // Non-ASCII text checks that the round trip keeps multibyte characters intact.
        String json = "{\"response_type\":\"1\",\"TV_Model\":\"电视\"}";
        String key = CipherUtil.buildVersionString(new Date(1700000000000L));
        String sealed = CipherUtil.encryptOrEmpty(json, key);
        assertNotEquals(json, sealed);
        assertEquals(json, CipherUtil.decryptString(sealed, key));
        try {
            // Keys one second apart differ, so decryption under the second key must either throw
            // or give different text.
            String other = CipherUtil.decryptString(sealed, CipherUtil.buildVersionString(new Date(1700000001000L)));
            assertNotEquals(json, other);
        } catch (javax.crypto.BadPaddingException expected) {
            // a wrong key mostly fails the padding check
        }
    }

    @Test
    public void encryptOrEmptyGivesEmptyOnFailure() {
        // encryptOrEmpty returns an empty string for null input instead of throwing.
        assertEquals("", CipherUtil.encryptOrEmpty(null, "key"));
        try {
            CipherUtil.decryptString("not base64 ciphertext!", "key");
            fail();
        } catch (Exception expected) {
        }
    }
}
