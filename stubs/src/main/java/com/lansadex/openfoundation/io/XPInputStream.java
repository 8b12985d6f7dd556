// Stand-in for the platform's XPInputStream, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.io;

import java.io.IOException;
import java.io.InputStream;

import com.lansadex.openfoundation.util.XPException;

public class XPInputStream
{
    private final InputStream m_in;

    public XPInputStream(InputStream in)
    {
        m_in = in;
    }

    public int GetAvailableBytes()
    {
        try
        {
            return m_in.available();
        }
        catch (IOException e)
        {
            throw new XPException(e);
        }
    }

    // Bytes read, or -1 at the end of the stream.
    public int Read(byte[] buffer, int nOffset, int nLength)
    {
        try
        {
            return m_in.read(buffer, nOffset, nLength);
        }
        catch (IOException e)
        {
            throw new XPException(e);
        }
    }
}
