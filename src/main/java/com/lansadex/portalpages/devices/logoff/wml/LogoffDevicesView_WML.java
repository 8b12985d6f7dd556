/*
 * Renders the WML logoff page as a raw card fragment whose single link creates a new Login
 * activity space. LogoffDevicesDP_WML fetches this view by STR_MVC_CLASS_NAME and calls
 * DisplayString instead of Display, which returns null for this view. Init must have supplied the
 * owning space before DisplayString runs, because both the URL and the link text come from it.
 */
package com.lansadex.portalpages.devices.logoff.wml;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.portalpages.devices.logoff.common.ILogoffDevicesModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.devices.IDevicesView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * The LogoffDevicesView_WML class displays the logoff page for WML devices.  
 */
public class LogoffDevicesView_WML implements IDevicesView
{
	/**
	 * The WML activity space registers this view under this name and the page fetches it by the
	 * same name, so both must use this value.
	 */
	public static final String STR_MVC_CLASS_NAME = "Logoff_WML";
	public static final String WMLINPUT_NAME = "Logoff_name";
	public static final String WMLINPUT_PASSWORD = "Logoff_password";
	public static final String WMLINPUT_AUTHSRC = "Logoff_authsrc";
	private AActivitySpace m_asOwner;
	private ILogoffDevicesModelRO m_asmModel;
    
    
    
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCBase#Create()
     */
    public Object Create()
    {
		 return new LogoffDevicesView_WML();
    }
    
    
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IView#Display()
     */
    public HTMLElement Display()
    {
        // WML output is produced as text by DisplayString, so this view returns no HTML element.
        return null;
    }

    
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IView#DisplayJavascript()
     */
    public HTMLScript DisplayJavascript()
    {
        return null;
    }
    
    
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCBase#GetName()
     */
    public String GetName()
    {
		 return LogoffDevicesView_WML.STR_MVC_CLASS_NAME;
    }
    
    
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCBase#Init(com.lansadex.uiinfrastructure.activityspace.IModelRO, com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
     */
    public void Init(IModelRO model, AActivitySpace parent)
    {
		 this.m_asmModel = (ILogoffDevicesModelRO) model;
		 this.m_asOwner = parent;
    }
    
    
    /**
     * Builds the WML card with a link back to the login page.
     */
	public String DisplayString()
	{
		XPStringBuilder sb = new XPStringBuilder();
		ASURL myURL = new ASURL(m_asOwner);
		// The URL is written into a WML href attribute, which is XML, so encoding is switched on
		// before GetURLAsString produces the string.
		myURL.SetXMLEncoding(true);
		myURL.SetLinkCreateNewSpace("Login",
									m_asOwner);
		// Per WML, newcontext="true" resets the browser context (history and variables) when this
		// card loads, so nothing from the ended session is carried into the new login.
		sb.Append("<card id=\"Logoff\" title=\"Logoff\" newcontext=\"true\">\n");
		sb.Append("<p align=\"center\" mode=\"wrap\">\n");
		// The link text is string 1421 of the ptmsgs_portalbrowsingmsgs set, looked up through the
		// owning space.
		sb.Append("<a href=\"" + myURL.GetURLAsString() + "\">" +
				m_asOwner.GetString(1421, "ptmsgs_portalbrowsingmsgs") + "</a>");
		sb.Append("</p>");
		sb.Append("</card>");
		return sb.ToString();
	}

}
