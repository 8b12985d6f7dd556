// Stand-in for the platform's IXPCrypto, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.security;

public interface IXPCrypto
{
    // Encrypts the text with a key made from strKey; the result is URL-safe base64 text.
    String Encrypt(String strPlain, String strKey);

    String Decrypt(String strEncrypted, String strKey);
}
