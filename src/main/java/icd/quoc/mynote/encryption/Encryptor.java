/*
 * Abstract base for password-based encryptors: subclasses derive keys and encrypt or decrypt
 * strings; getRawKey passes the key's encoded bytes to Crypto.toHex, or gives null when no key is
 * set.
 */
package icd.quoc.mynote.encryption;

import javax.crypto.SecretKey;

public abstract class Encryptor {
    public SecretKey key;

    public Encryptor() {

    }

    public String getRawKey() {
        return (key == null) ? null : Crypto.toHex(key.getEncoded());
    }

    public abstract SecretKey deriveKey(String password, byte[] salt);

    public abstract String encrypt(String plainText, String password);

    public abstract String decrypt(String cipherText, String password);
}
