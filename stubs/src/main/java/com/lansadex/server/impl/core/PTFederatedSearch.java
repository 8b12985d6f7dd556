// Stand-in for the platform's network (federated) search: searches other portals over HTTP and answers their searches.
package com.lansadex.server.impl.core;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lansadex.server.IPTCardPropertyValue;
import com.lansadex.server.IPTFederatedSearch;
import com.lansadex.server.IPTSearchResponse;
import com.lansadex.server.IPTState;
import com.lansadex.server.PortalObjectsFactory;

/**
 * An outgoing network search (class 46, provider OUTGOING) names its web service; the web service's
 * remote server URL resolved with its search URL (provider info PTC_HTTPSWS_SEARCHURL) is where the
 * other portal answers. The request is a form post of this portal's identity and password, the text,
 * the results skipped and the most returned; the other portal answers (Answer) when an incoming network
 * search (provider INCOMING) knows that identity and password and lets guests search: the results its
 * guest may see, as a form of "total", "skipped", "count" and per result "title.n", "desc.n", "url.n".
 */
public class PTFederatedSearch implements IPTFederatedSearch
{
    public static final String OUTGOING = "{4AB4F51D-FF6E-4157-8690-CD6BD2BDCF37}";
    public static final String INCOMING = "{16153543-D12F-460F-9331-E7F1595F3A1E}";

    private final Map<Integer, Object> m_Results = new LinkedHashMap<Integer, Object>();
    private final Map<Integer, String> m_Errors = new LinkedHashMap<Integer, String>();

    public IPTCardPropertyValue Add(int nSourceID)
    {
        m_Results.put(Integer.valueOf(nSourceID), null);
        return null;
    }

    public Object ExecuteSimpleSearch(String strText, int nStart, int nCount)
    {
        for (Integer source : m_Results.keySet())
        {
            try
            {
                m_Results.put(source, Search(PTStore.Open(PTStore.NETSEARCH, source.intValue()), strText, nStart, nCount).GetProxy());
            }
            catch (Exception e)
            {
                m_Errors.put(source, null == e.getMessage() ? e.toString() : e.getMessage());
            }
        }
        return null;
    }

    public String GetLastError(int nSourceID)
    {
        return m_Errors.get(Integer.valueOf(nSourceID));
    }

    public int GetLastErrorCode(int nSourceID)
    {
        return 0;
    }

    public IPTSearchResponse GetSearchResult(int nSourceID, IPTState appData)
    {
        return (IPTSearchResponse) m_Results.get(Integer.valueOf(nSourceID));
    }

    /** Posts the search to the other portal and reads its answer into a search response. */
    private static PTObject Search(PTObject netSearch, String strText, int nStart, int nCount) throws Exception
    {
        PTObject ws = PTStore.Open(PTStore.WEBSERVICE, netSearch.GetInt("WebServiceID"));
        URI target = URI.create(PTGatewayContent.WebServiceURL(ws, "PTC_HTTPSWS_SEARCHURL"));
        String strForm = "identity=" + Encode(netSearch.GetString("ThisPortalIdentity")) + "&password=" + Encode(netSearch.GetString("PortalAuthPassword"))
            + "&query=" + Encode(strText) + "&start=" + nStart + "&count=" + nCount;
        HttpRequest request = HttpRequest.newBuilder(target).timeout(Duration.ofSeconds(20))
            .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(strForm)).build();
        HttpResponse<String> response = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build()
            .send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        Map<String, String> answer = Decode(response.body());
        if (200 != response.statusCode())
        {
            throw new IllegalStateException(answer.containsKey("error") ? answer.get("error") : "The network search location answered " + response.statusCode() + ".");
        }
        PTObject result = new PTObject(PTStore.GLOBAL, 0, "Search response");
        int n = PTStore.ToInt(answer.get("count"));
        for (int i = 0; i < n; i++)
        {
            // the description also as its keywords in context (HTML-encoded, as search results give them)
            result.Set("Fields:" + i + ":1", answer.get("title." + i)).Set("Fields:" + i + ":2", answer.get("desc." + i)).Set("Fields:" + i + ":5", answer.get("url." + i))
                .Set("KWICFields:" + i + ":2", com.lansadex.openfoundation.web.XPHttpUtility.HtmlEncode(answer.get("desc." + i)));
        }
        return result.Set("ResultsReturned", Integer.valueOf(n)).Set("TotalMatches", Integer.valueOf(PTStore.ToInt(answer.get("total"))))
            .Set("Skipped", Integer.valueOf(PTStore.ToInt(answer.get("skipped"))));
    }

    /**
     * Answers another portal's search (the posted form); strPortalURL is this portal's address, which the
     * results' links start with. Returns the HTTP status and the answer's form.
     */
    public static Object[] Answer(String strForm, String strPortalURL)
    {
        Map<String, String> form = Decode(strForm);
        PTObject incoming = null;
        for (PTObject o : PTStore.All(PTStore.NETSEARCH))
        {
            if (INCOMING.equalsIgnoreCase(o.GetString("SearchProviderCLSID")) && o.GetString("FederatedPortalIdentity").equals(form.get("identity"))
                && o.GetString("PortalAuthPassword").equals(form.get("password")))
            {
                incoming = o;
            }
        }
        if (null == incoming || !Boolean.TRUE.equals(incoming.Get("AllowGuestAccess")))
        {
            return new Object[] { Integer.valueOf(403), "error=" + Encode("This portal does not accept network searches from " + form.get("identity") + ".") };
        }
        PTSession guest = (PTSession) PortalObjectsFactory.CreateSession();
        guest.Connect(PTStore.GUEST_USER_ID, null, null);
        List<PTObject> found = PTSearch.Find(guest, null == form.get("query") ? "" : form.get("query"));
        int nStart = Math.max(0, PTStore.ToInt(form.get("start")));
        int nCount = PTStore.ToInt(form.get("count")) > 0 ? PTStore.ToInt(form.get("count")) : found.size();
        StringBuilder sb = new StringBuilder("total=" + found.size() + "&skipped=" + nStart);
        int n = 0;
        for (int i = nStart; i < found.size() && n < nCount; i++, n++)
        {
            PTObject o = found.get(i);
            sb.append("&title.").append(n).append('=').append(Encode(o.GetString("Name")))
                .append("&desc.").append(n).append('=').append(Encode(o.GetString("Description")))
                .append("&url.").append(n).append('=').append(Encode(strPortalURL + "?open=" + o.GetClassID() + "&objID=" + o.GetObjectID() + "&mode=2"));
        }
        sb.append("&count=").append(n);
        return new Object[] { Integer.valueOf(200), sb.toString() };
    }

    private static String Encode(String str)
    {
        return URLEncoder.encode(null == str ? "" : str, StandardCharsets.UTF_8);
    }

    static Map<String, String> Decode(String strForm)
    {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String pair : (null == strForm ? "" : strForm).split("&"))
        {
            int nEq = pair.indexOf('=');
            if (nEq > 0)
            {
                map.put(URLDecoder.decode(pair.substring(0, nEq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(nEq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
