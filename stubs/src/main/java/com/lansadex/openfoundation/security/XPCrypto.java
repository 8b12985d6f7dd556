// Stand-in for the platform's XPCrypto, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.lansadex.openfoundation.util.XPException;

// Over javax.crypto: the key is the first bits of the SHA-256 digest of the key text, the cipher
// runs in CBC mode with a random IV that leads the encrypted bytes.
public class XPCrypto implements IXPCrypto
{
    private final XPCryptoType m_type;

    private XPCrypto(XPCryptoType type)
    {
        m_type = type;
    }

    public static IXPCrypto GetInstance(XPCryptoType type)
    {
        return new XPCrypto(type);
    }

    public String Encrypt(String strPlain, String strKey)
    {
        try
        {
            Cipher cipher = Cipher.getInstance(m_type.GetAlgorithm() + "/CBC/PKCS5Padding");
            byte[] iv = new byte[cipher.getBlockSize()];
            new SecureRandom().nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, MakeKey(strKey), MakeParams(iv));
            byte[] encrypted = cipher.doFinal(strPlain.getBytes(StandardCharsets.UTF_8));
            byte[] all = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, all, iv.length, encrypted.length);
            return Base64.getUrlEncoder().withoutPadding().encodeToString(all);
        }
        catch (GeneralSecurityException e)
        {
            throw new XPException("Encryption failed", e);
        }
    }

    public String Decrypt(String strEncrypted, String strKey)
    {
        try
        {
            byte[] all = Base64.getUrlDecoder().decode(strEncrypted.trim().replace('+', '-').replace('/', '_').replace("=", ""));
            Cipher cipher = Cipher.getInstance(m_type.GetAlgorithm() + "/CBC/PKCS5Padding");
            int nBlock = cipher.getBlockSize();
            if (all.length <= nBlock)
            {
                throw new XPException("Decryption failed: the text is too short");
            }
            cipher.init(Cipher.DECRYPT_MODE, MakeKey(strKey), MakeParams(Arrays.copyOf(all, nBlock)));
            return new String(cipher.doFinal(all, nBlock, all.length - nBlock), StandardCharsets.UTF_8);
        }
        catch (GeneralSecurityException | IllegalArgumentException e)
        {
            throw new XPException("Decryption failed", e);
        }
    }

    private SecretKeySpec MakeKey(String strKey) throws GeneralSecurityException
    {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((null == strKey ? "" : strKey).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, m_type.GetKeyBits() / 8), m_type.GetAlgorithm());
    }

    private AlgorithmParameterSpec MakeParams(byte[] iv)
    {
        return "RC2".equals(m_type.GetAlgorithm()) ? new RC2ParameterSpec(m_type.GetKeyBits(), iv) : new IvParameterSpec(iv);
    }
}
