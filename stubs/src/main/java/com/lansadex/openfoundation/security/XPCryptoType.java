// Stand-in for the platform's XPCryptoType, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.security;

// A cipher and its key length in bits.
public enum XPCryptoType
{
    AES_128("AES", 128),
    RC2_40("RC2", 40);

    private final String m_strAlgorithm;
    private final int m_nKeyBits;

    XPCryptoType(String strAlgorithm, int nKeyBits)
    {
        m_strAlgorithm = strAlgorithm;
        m_nKeyBits = nKeyBits;
    }

    public String GetAlgorithm()
    {
        return m_strAlgorithm;
    }

    public int GetKeyBits()
    {
        return m_nKeyBits;
    }
}
