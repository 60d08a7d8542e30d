/*
 * Robolectric tests for the encryption helpers. They check that Prefs gives defaults and then what
 * was written, that Encryptor's raw key is the hex of the derived key, and that CryptoTask brings
 * a background result to the main thread. Encryptor and CryptoTask are stubbed so that only the
 * behaviour under test is real.
 */
package icd.quoc.mynote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import icd.quoc.mynote.encryption.Encryptor;
import icd.quoc.mynote.task.CryptoTask;
import icd.quoc.mynote.utils.Const;
import icd.quoc.mynote.utils.Prefs;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EncryptionTest {

    @Test
    public void prefsGiveDefaultsThenWhatWasWritten() {
        Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
        // A fresh application has encryption off, and the password falls back to Const.KEY.
        assertFalse(prefs.readEncryption());
        assertEquals(Const.KEY, prefs.readPassword());

        prefs.writeEncryption(true, "secret");
        assertTrue(prefs.readEncryption());
        assertEquals("secret", prefs.readPassword());
    }

    @Test
    public void rawKeyIsHexOfDerivedKeyAndNullBefore() {
        Encryptor encryptor = new Encryptor() {
            @Override
            public SecretKey deriveKey(String password, byte[] salt) {
                // Assigns the inherited key field, which getRawKey turns into hex. Using the salt
                // as the key bytes makes the expected hex easy to predict.
                return key = new SecretKeySpec(salt, "AES");
            }

            @Override
            public String encrypt(String plainText, String password) {
                return null;
            }

            @Override
            public String decrypt(String cipherText, String password) {
                return null;
            }
        };
        assertNull(encryptor.getRawKey());
        encryptor.deriveKey("password", new byte[]{0x0a, (byte) 0xff, 0x10});
        // The salt bytes 0x0a, 0xff and 0x10 become two lowercase digits each: 0a, ff, 10.
        assertEquals("0aff10", encryptor.getRawKey());
    }

    @Test
    public void cryptoResultReachesUpdateUiUnlessDoCryptoThrows() throws Exception {
        Task ok = new Task(false);
        // get() waits only for the background step. Idling the main looper then runs the work
        // posted to it, which is where updateUi is expected to be called.
        ok.execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cipher", ok.shown);

        Task failing = new Task(true);
        failing.execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A throwing doCrypto must not reach updateUi, so shown keeps its initial text.
        assertEquals("not called", failing.shown);
    }

    private static class Task extends CryptoTask {
        private final boolean fail;
        private String shown = "not called";

        Task(boolean fail) {
            this.fail = fail;
        }

        @Override
        protected String doCrypto() {
            if (fail) {
                throw new IllegalStateException("bad key");
            }
            return "cipher";
        }

        @Override
        protected void updateUi(String result) {
            shown = result;
        }
    }
}
