// Stand-in for the platform's ClassIDProvCLSIDPair, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework;

/**
 * A class ID together with the CLSID of the provider that implements it.
 */
public class ClassIDProvCLSIDPair
{
    private final int m_nClassID;
    private final String m_strProvCLSID;

    public ClassIDProvCLSIDPair(int nClassID, String strProvCLSID)
    {
        m_nClassID = nClassID;
        m_strProvCLSID = strProvCLSID;
    }

    public int GetClassID()
    {
        return m_nClassID;
    }

    public String GetProvCLSID()
    {
        return m_strProvCLSID;
    }
}
