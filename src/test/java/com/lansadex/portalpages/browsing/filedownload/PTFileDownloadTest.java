/*
 * Checks the file download space. The path of a written file is put in the administrator's
 * sub-session under an attribute name, and a GET that names that attribute in fdSession must
 * return the file's bytes unchanged. The reply must be an attachment named after the file, with
 * the content type taken from fdContentType.
 */
package com.lansadex.portalpages.browsing.filedownload;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.uiinfrastructure.web.PortalResponse;

class PTFileDownloadTest
{
    @Test
    void TheFileKeptForTheUserIsSentByteForByte(@TempDir Path dir) throws IOException
    {
        // The bytes include values above 0x7F and a newline, so any text decoding or line-ending
        // change would make the body differ.
        byte[] bytes = { 'P', 'K', 3, 4, 0, (byte) 0xfe, (byte) 0x80, '\n' };
        Path file = Files.write(dir.resolve("export.pte"), bytes);
        PortalClient client = PortalClient.Administrator();
        // what an export leaves in the user's sub-session: the path of the file it wrote
        client.GetDispatcher().GetSession(client.GetSessionID()).GetSubSession().SetAttribute("fdDownloadExportFile", file.toString());

        PortalResponse response = client.Send("GET", PortalClient.PORTAL
            + "?open=space&name=FileDownload&control=FileDownloadControl&fdSession=fdDownloadExportFile&fdContentType=application/octet-stream");

        // Compared byte for byte, not as a string.
        assertArrayEquals(bytes, response.GetBody());
        assertEquals("application/octet-stream", response.GetHeader("Content-Type"));
        assertEquals("attachment; filename=\"export.pte\"", response.GetHeader("Content-Disposition"));
    }
}
