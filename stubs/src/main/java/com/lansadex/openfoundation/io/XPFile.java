// Stand-in for the platform's XPFile, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.io;

public class XPFile extends XPFileSystemObject
{
    public XPFile(String strPath)
    {
        super(strPath);
    }

    // The folder that holds this file, as an XPFile.
    public XPFile GetParent()
    {
        return new XPFile(m_file.getAbsoluteFile().getParent());
    }
}
