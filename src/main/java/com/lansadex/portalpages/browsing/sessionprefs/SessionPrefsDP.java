/*
 * Writes the session preference model's result straight into the response instead of building an
 * element tree. Display looks up the model registered under "SessionPrefs" in its owning activity
 * space and sends the model's text with the model's content type. Init must run before Display,
 * because the owner it stores is where the model comes from.
 */
package com.lansadex.portalpages.browsing.sessionprefs;

import com.lansadex.openfoundation.util.XPEncoding;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * Display page to display session preferences
 *
 */
public class SessionPrefsDP implements IDisplayPage
{
	public static final String STR_MVC_CLASS_NAME = "SessionPrefs";

	private AActivitySpace m_asOwner = null;
	private static final String strContentTypeHeaderName = "Content-Type";

	public SessionPrefsDP() {
	}

	public String GetName()
	{
    return STR_MVC_CLASS_NAME;
	}

	public HTMLElement PageDisplay()
	{
    // No element tree is returned; this page's output is written by Display.
    return null;
	}

	public AActivitySpace GetOwner()
	{
    return m_asOwner;
	}

	public void Init(AActivitySpace parent)
	{
    m_asOwner = parent;
	}

	/**
	 * Writes the model's display string as UTF-8 with the model's content type.
	 *
	 * @param webData
	 */
	public void Display(IWebData webData)
	{
    ISessionPrefsModelRO spModel = (ISessionPrefsModelRO)m_asOwner.GetModel(STR_MVC_CLASS_NAME);
    String strDisplayData = spModel.GetDisplayString();
    String strContentType = spModel.GetContentType();
    webData.SetHeader(strContentTypeHeaderName, strContentType);
    // UTF-8 here matches the charset named in both content types the model can report.
    webData.SetData(XPEncoding.GetBytes(strDisplayData, "UTF-8"));
	}
}
