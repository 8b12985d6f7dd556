package com.lansadex.portalpages;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.uiinfrastructure.web.PortalDispatcher;
import com.lansadex.uiinfrastructure.web.PortalRequest;
import com.lansadex.uiinfrastructure.web.PortalResponse;

/**
 * A browser for the tests: it keeps the session cookie and drives the portal in-process through
 * the dispatcher that the HTTP front uses.
 */
public class PortalClient
{
    public static final String PORTAL = "/portal/server.pt";

    private final PortalDispatcher m_dispatcher;
    private String m_strSessionID;
    public PortalResponse m_lastResponse;

    public PortalClient()
    {
        this(new PortalDispatcher());
    }

    public PortalClient(PortalDispatcher dispatcher)
    {
        m_dispatcher = dispatcher;
    }

    /** A signed-in administrator's browser. */
    public static PortalClient Administrator()
    {
        PortalClient client = new PortalClient();
        client.SignIn("administrator", "admin");
        return client;
    }

    /** The administrator's session on the server's objects, for what a test sets up or reads without the pages. */
    public static IPTSession AdminSession()
    {
        IPTSession session = PortalObjectsFactory.CreateSession();
        session.Connect("administrator", "admin", null);
        return session;
    }

    /** Opens the sign-in page and posts its form with the name and password; returns the page shown then. */
    public String SignIn(String strUser, String strPassword)
    {
        Get("open=space&name=Login");
        return Post("", "in_hi_space", "Login", "in_hi_control", "Login", "in_hi_dologin", "true",
            "in_tx_username", strUser, "in_pw_userpass", strPassword);
    }

    /** GETs the portal with the query, following redirects; returns the page's HTML. */
    public String Get(String strQuery)
    {
        return Follow(Send("GET", PORTAL + "?" + strQuery, new String[0]));
    }

    /** POSTs the name/value pairs to the portal with the query, following redirects. */
    public String Post(String strQuery, String... nameValues)
    {
        return Follow(Send("POST", PORTAL + "?" + strQuery, nameValues));
    }

    /**
     * Checks the node ("classID,objectID") in the tree pop-up page and presses its OK, as the tree's
     * form posts them; returns the tree's space ID, which the page that opened the tree posts to take the choice.
     */
    public String ChooseInTreePage(String strTree, String strNode)
    {
        String strTreeID = SpaceID(strTree);
        Post("", "in_hi_space", Find(strTree, "name=\"in_hi_space\" id=\"in_hi_space\" value=\"(\\w+)\""), "in_hi_spaceID", strTreeID,
            "in_hi_control", "TreeRepost", "in_hi_TreeShown", strNode, "in_cb_TreeNode", strNode, "in_su_TreeOK", "OK");
        return strTreeID;
    }

    /** Sends one request without following its redirect. */
    public PortalResponse Send(String strMethod, String strPathAndQuery, String... nameValues)
    {
        PortalRequest request = new PortalRequest(strMethod, strPathAndQuery);
        for (int i = 0; i + 1 < nameValues.length; i += 2)
            request.AddFormField(nameValues[i], nameValues[i + 1]);
        return Dispatch(request);
    }

    /** POSTs the body of that content type without following its redirect. */
    public PortalResponse SendBody(String strPathAndQuery, String strContentType, byte[] body)
    {
        return Dispatch(new PortalRequest("POST", strPathAndQuery).SetHeader("Content-Type", strContentType).SetBody(body));
    }

    /** POSTs a multipart form of the name/value pairs and one file without following its redirect. */
    public PortalResponse SendMultipart(String strPathAndQuery, String strFileField, String strFileName, String strFileType, byte[] file, String... nameValues)
    {
        String strBoundary = "----portalclient";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < nameValues.length; i += 2)
        {
            sb.append("--").append(strBoundary).append("\r\nContent-Disposition: form-data; name=\"").append(nameValues[i])
                .append("\"\r\n\r\n").append(nameValues[i + 1]).append("\r\n");
        }
        sb.append("--").append(strBoundary).append("\r\nContent-Disposition: form-data; name=\"").append(strFileField).append("\"; filename=\"")
            .append(strFileName).append("\"\r\nContent-Type: ").append(strFileType).append("\r\n\r\n");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.writeBytes(sb.toString().getBytes(StandardCharsets.UTF_8));
        body.writeBytes(file);
        body.writeBytes(("\r\n--" + strBoundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return SendBody(strPathAndQuery, "multipart/form-data; boundary=" + strBoundary, body.toByteArray());
    }

    /** Dispatches the request with the browser's host and session cookie, and keeps the session the answer sets. */
    private PortalResponse Dispatch(PortalRequest request)
    {
        request.SetHeader("Host", "127.0.0.1:8080");
        if (null != m_strSessionID)
            request.SetCookie(PortalDispatcher.SESSION_COOKIE, m_strSessionID);
        PortalResponse response = m_dispatcher.Dispatch(request);
        String strCookie = response.GetHeader("Set-Cookie");
        if (null != strCookie && strCookie.startsWith(PortalDispatcher.SESSION_COOKIE + "="))
            m_strSessionID = strCookie.substring(PortalDispatcher.SESSION_COOKIE.length() + 1, strCookie.indexOf(';'));
        m_lastResponse = response;
        return response;
    }

    private String Follow(PortalResponse response)
    {
        for (int i = 0; i < 10 && response.GetStatus() / 100 == 3; i++)
        {
            String strLocation = response.GetLocation();
            int nPath = strLocation.indexOf(PORTAL);
            response = Send("GET", nPath < 0 ? PORTAL + "?" + strLocation.substring(strLocation.indexOf('?') + 1) : strLocation.substring(nPath));
        }
        return response.GetBodyAsString();
    }

    /** The fields followed by more fields. */
    public static String[] Append(String[] fields, String... more)
    {
        String[] all = Arrays.copyOf(fields, fields.length + more.length);
        System.arraycopy(more, 0, all, fields.length, more.length);
        return all;
    }

    /** The value of the page's input with that name ("" when the page has none). */
    public static String Hidden(String strPage, String strName)
    {
        Matcher m = Pattern.compile("name=\"" + strName + "\"[^>]*value=\"([^\"]*)\"").matcher(strPage);
        return m.find() ? m.group(1) : "";
    }

    /** The first group of the pattern's first match in the page, which must have one. */
    public static String Find(String strPage, String strRegex)
    {
        Matcher m = Pattern.compile(strRegex).matcher(strPage);
        assertTrue(m.find(), strPage);
        return m.group(1);
    }

    /** The space ID of the page's form, which must have one. */
    public static String SpaceID(String strPage)
    {
        return Find(strPage, "name=\"in_hi_spaceID\" id=\"in_hi_spaceID\" value=\"(\\d+)\"");
    }

    public PortalDispatcher GetDispatcher()
    {
        return m_dispatcher;
    }

    public String GetSessionID()
    {
        return m_strSessionID;
    }
}
