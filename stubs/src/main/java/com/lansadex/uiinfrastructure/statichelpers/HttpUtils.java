// Stand-in for the platform's HttpUtils, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.statichelpers;

import com.lansadex.uiinfrastructure.web.ISessionManager;

/**
 * HTTP helpers: the return URI kept for a user.
 */
public class HttpUtils
{
    private static final String RETURN_URI = "HttpUtils.ReturnURI";

    /** Keeps the URI that "back" links return to. */
    public static void SetReturnURI(String strURI, ISessionManager session)
    {
        session.SetAttribute(RETURN_URI, strURI);
    }

    public static String GetReturnURI(ISessionManager session)
    {
        Object o = session.GetAttribute(RETURN_URI);
        return (null == o) ? null : o.toString();
    }
}
