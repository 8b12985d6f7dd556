// Stand-in for the platform's XPFileSystemObject, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.io;

import java.io.File;

public class XPFileSystemObject
{
    protected final File m_file;

    protected XPFileSystemObject(String strPath)
    {
        m_file = new File(strPath);
    }

    public static String GetPathSeparator()
    {
        return File.separator;
    }

    public String GetName()
    {
        return m_file.getName();
    }

    public String GetFullPath()
    {
        return m_file.getAbsolutePath();
    }

    public boolean Exists()
    {
        return m_file.exists();
    }

    public boolean Delete()
    {
        return m_file.delete();
    }
}
