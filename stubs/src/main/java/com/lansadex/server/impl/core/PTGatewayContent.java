// Stand-in for the platform's portlet gateway: fetches a portlet's content over HTTP from its remote server.
package com.lansadex.server.impl.core;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.server.IPTContent;
import com.lansadex.server.IPTObject;

/**
 * The answer of a remote server to one gateway request. The gatewayed URL is resolved against the portlet
 * URL (WebServiceURL with PTC_HTTPGADGET_URL; its remote server's URL when it has none) of the web service
 * of the object served: a portlet, a web service, or a card (through its data source); only URLs below
 * its remote server's URL (below the folder of the portlet URL when it has none) are fetched. The request's
 * method, body and content type come from the state (HTTP_METHOD, BINARY_BODY, HEADERS); a page asked for
 * by content id is the web service's URL setting for it. An HTML answer is
 * text: one text fragment (row 0 the fragment types, row 1 the fragments); any other answer (scripts,
 * images, files) passes through as bytes.
 */
public class PTGatewayContent implements IPTContent
{
    private static final HttpClient s_client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
    private static final Set<String> s_skipHeaders = Set.of("content-length", "transfer-encoding", "connection", ":status");

    private final int m_nStatus;
    private final String m_strHeaders;
    private final String m_strMIMEType;
    private final byte[] m_body;

    private PTGatewayContent(int nStatus, String strHeaders, String strMIMEType, byte[] body)
    {
        m_nStatus = nStatus;
        m_strHeaders = strHeaders;
        m_strMIMEType = strMIMEType;
        m_body = body;
    }

    /** The URL settings of the pages that a portlet's gateway link asks for by content id (see GatewayHelpers). */
    private static final String[] s_ContentURLs = { "PTC_HTTPGADGET_ADMINPREFSURL", "PTC_HTTPGADGET_PREFSURL", "PTC_HTTPGADGET_COMMUNITYPREFSURL",
        "PTC_HTTPGADGET_HELPURL", "PTC_HTTPGADGET_PREFSURL" };

    /** GetContent(state or null, URL or content id, portlet or its id, ...): fetches the content for the session's user. */
    public static IPTContent Fetch(PTSession session, Object state, Object url, Object portlet, Object resourceType)
    {
        int nPortletID = (portlet instanceof IPTObject) ? ((IPTObject) portlet).GetObjectID() : PTStore.ToInt(portlet);
        PTObject ws = WebService(nPortletID, PTStore.ToInt(resourceType));
        String strBase = WebServiceURL(ws, "PTC_HTTPGADGET_URL");
        if (strBase.isEmpty())
        {
            throw PTObject.Error("The portlet " + nPortletID + " has no remote server.", -2147205120);
        }
        URI target = URI.create(strBase);
        if (url instanceof String && !((String) url).isEmpty())
        {
            target = target.resolve((String) url);
        }
        else if (url instanceof Integer && PTStore.ToInt(url) >= 0 && PTStore.ToInt(url) < s_ContentURLs.length && !Setting(ws, s_ContentURLs[PTStore.ToInt(url)]).isEmpty())
        {
            target = URI.create(WebServiceURL(ws, s_ContentURLs[PTStore.ToInt(url)]));
        }
        String strServer = ServerURL(ws);
        if (strServer.isEmpty()) strServer = strBase;
        if (!target.toString().startsWith(strServer.substring(0, strServer.lastIndexOf('/') + 1)))
        {
            throw PTObject.Error("The URL " + target + " is not on the portlet's remote server.", -2147205119);
        }
        PTObject appData = (null == state) ? new PTObject(PTStore.GLOBAL, 0, "State") : (PTObject) Proxy.getInvocationHandler(state);
        String strMethod = appData.GetString("State:HTTP_METHOD");
        byte[] body = (appData.Get("State:BINARY_BODY") instanceof byte[]) ? (byte[]) appData.Get("State:BINARY_BODY") : new byte[0];
        if (!target.isAbsolute())
        {
            throw PTObject.Error("The remote server of portlet " + nPortletID + " could not be reached: " + target + " has no scheme.", -2147205118);
        }
        HttpRequest.Builder request = HttpRequest.newBuilder(target).timeout(Duration.ofSeconds(30));
        String strContentType = Header(appData.GetString("State:HEADERS"), "content-type");
        if (null != strContentType)
        {
            request.header("Content-Type", strContentType);
        }
        // the user's preferences of a portlet, as its web service names them: a form posted to the portlet
        // stores the posted ones, and every request to it sends them (header "Pref-" and the name)
        PTObject user = (null == session || PTStore.GADGET != PTStore.ToInt(resourceType)) ? null : PTStore.Get(PTStore.USER, session.GetCurrentUserID());
        Object info = ws.Get("ProviderInfo");
        Object[] prefs = (null == user || !(info instanceof IXPPropertyBag)) ? null : ((IXPPropertyBag) info).ReadAsObject1DArray("PTC_HTTPGADGET_USERPREFS");
        Map<String, String> form = (null != strContentType && strContentType.toLowerCase().startsWith("application/x-www-form-urlencoded"))
            ? PTFederatedSearch.Decode(new String(body, StandardCharsets.UTF_8)) : Map.of();
        for (Object name : (null == prefs) ? new Object[0] : prefs)
        {
            String strKey = "GadgetPref:" + nPortletID + ":" + name;
            if (form.containsKey(String.valueOf(name)))
                user.Set(strKey, form.get(String.valueOf(name)));
            if (!user.GetString(strKey).isEmpty())
                request.header("Pref-" + name, user.GetString(strKey));
        }
        request.method(strMethod.isEmpty() ? "GET" : strMethod.toUpperCase(),
            body.length > 0 ? HttpRequest.BodyPublishers.ofByteArray(body) : HttpRequest.BodyPublishers.noBody());
        HttpResponse<byte[]> response;
        try
        {
            response = s_client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
        }
        catch (Exception e)
        {
            throw PTObject.Error("The remote server of portlet " + nPortletID + " could not be reached: " + e.getMessage(), -2147205118);
        }
        StringBuilder sbHeaders = new StringBuilder();
        for (Map.Entry<String, List<String>> e : response.headers().map().entrySet())
        {
            if (s_skipHeaders.contains(e.getKey().toLowerCase()))
                continue;
            for (String strValue : e.getValue())
                sbHeaders.append(e.getKey()).append(": ").append(strValue).append("\r\n");
        }
        return new PTGatewayContent(response.statusCode(), sbHeaders.toString(),
            response.headers().firstValue("Content-Type").orElse("application/octet-stream"), response.body());
    }

    /**
     * A URL setting of a web service's provider settings (as its editor stores them) resolved against the
     * base URL of its remote server (as the remote server editor stores it); the base URL alone when the
     * setting is empty, "" when the web service has neither.
     */
    public static String WebServiceURL(PTObject ws, String strSetting)
    {
        String strURL = Setting(ws, strSetting);
        String strBase = ServerURL(ws);
        if (strURL.isEmpty())
            return strBase;
        return strBase.isEmpty() ? strURL : URI.create(strBase).resolve(strURL).toString();
    }

    /** The base URL of a web service's remote server, as the remote server editor stores it ("" when it has none). */
    private static String ServerURL(PTObject ws)
    {
        PTObject server = (null == ws) ? null : PTStore.Get(PTStore.GADGETCONTENTSERVER, ws.GetInt("RemoteServerID"));
        return (null == server) ? "" : server.GetString("URL");
    }

    /** A setting of a web service's provider settings as a string ("" when it has none). */
    public static String Setting(PTObject ws, String strSetting)
    {
        Object info = (null == ws) ? null : ws.Get("ProviderInfo");
        String strValue = (info instanceof IXPPropertyBag) ? ((IXPPropertyBag) info).ReadAsString(strSetting) : null;
        return (null == strValue) ? "" : strValue;
    }

    /** The web service of the object that the gateway serves: a web service (47), a card's (18, by its data source), a portlet's. */
    private static PTObject WebService(int nObjectID, int nResourceTypeID)
    {
        if (PTStore.WEBSERVICE == nResourceTypeID)
        {
            return PTStore.Open(PTStore.WEBSERVICE, nObjectID);
        }
        if (PTStore.CARD == nResourceTypeID)
        {
            PTObject ds = PTStore.Get(PTStore.DATASOURCE, PTStore.Open(PTStore.CARD, nObjectID).GetInt("DataSourceID"));
            return (null == ds) ? null : PTStore.Get(PTStore.WEBSERVICE, ds.GetInt("WebServiceID"));
        }
        return PTStore.Get(PTStore.WEBSERVICE, PTStore.Open(PTStore.GADGET, nObjectID).GetInt("WebServiceID"));
    }

    /** A header's value in raw headers ("Name: value" lines), or null. */
    private static String Header(String strRawHeaders, String strName)
    {
        for (String strLine : strRawHeaders.split("\r?\n"))
        {
            int nColon = strLine.indexOf(':');
            if (nColon > 0 && strLine.substring(0, nColon).trim().equalsIgnoreCase(strName))
                return strLine.substring(nColon + 1).trim();
        }
        return null;
    }

    public Object GetBinaryBody()
    {
        return m_body;
    }

    public Object GetBody()
    {
        return new Object[][] { { Integer.valueOf(1) }, { new String(m_body, StandardCharsets.UTF_8) } };
    }

    public String GetHeaders()
    {
        return m_strHeaders;
    }

    public boolean GetIsText()
    {
        return m_strMIMEType.toLowerCase().startsWith("text/html");
    }

    public String GetMIMEType()
    {
        return m_strMIMEType;
    }

    public int GetStatusCode()
    {
        return m_nStatus;
    }

    public boolean IsHostedDisplayMode()
    {
        return false;
    }
}
