// Stand-in for the platform's TempFile, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tempfile;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Temporary files that remove themselves after a number of minutes (or when the program ends).
 */
public class TempFile
{
    private static final Timer s_timer = new Timer("TempFile cleanup", true);

    // Makes an empty file named strName + strSuffix in a new directory of the system's temporary
    // directory (the directory's name starts with strPrefix) and answers its path.
    public static String CreateTempFile(String strPrefix, String strName, String strSuffix, int nMinutes)
    {
        try
        {
            Path dir = Files.createTempDirectory(null == strPrefix ? "tmp" : strPrefix);
            Path file = Files.createFile(dir.resolve((null == strName ? "" : strName) + (null == strSuffix ? "" : strSuffix)));
            File fDir = dir.toFile();
            File fFile = file.toFile();
            fDir.deleteOnExit();
            fFile.deleteOnExit();
            s_timer.schedule(new TimerTask()
            {
                public void run()
                {
                    fFile.delete();
                    fDir.delete();
                }
            }, Math.max(1, nMinutes) * 60000L);
            return fFile.getAbsolutePath();
        }
        catch (IOException e)
        {
            throw new UncheckedIOException("Unable to create a temporary file", e);
        }
    }
}
