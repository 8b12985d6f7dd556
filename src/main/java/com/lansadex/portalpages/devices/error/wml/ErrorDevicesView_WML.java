/*
 * Builds the WML error card as a string. DisplayString emits a card with a centred link that opens
 * a new "Login" activity space. Display and DisplayJavascript return null, so callers must use
 * DisplayString. Init must supply the owning space first.
 */
package com.lansadex.portalpages.devices.error.wml;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.portalpages.devices.error.common.IErrorDevicesModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.devices.IDevicesView;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Display an error on a devices page.
 */
public class ErrorDevicesView_WML implements IDevicesView
{
	public static final String STR_MVC_CLASS_NAME="Error_WML";
	private AActivitySpace m_asOwner;
	private IErrorDevicesModelRO m_asmModel;
	public ErrorDevicesView_WML()
	{
	}
	public HTMLElement Display()
	{
		return null;
	}

	public void Init(IModelRO model, AActivitySpace parent)
	{
		m_asmModel = (IErrorDevicesModelRO)model;
		m_asOwner = parent;
	}

	public HTMLScript DisplayJavascript()
	{
		return null;
	}

	public String GetName()
	{
		return "Error_WML";
	}

	public Object Create()
	{
		return new ErrorDevicesView_WML();
	}

	public String DisplayString()
	{
		XPStringBuilder sb= new XPStringBuilder();
		ASURL myURL = new ASURL(m_asOwner);
		// XML encoding is switched on before the link is set, because the URL ends up inside an
		// href attribute of WML markup.
		myURL.SetXMLEncoding(true);
		myURL.SetLinkCreateNewSpace("Login", m_asOwner);

		// Following the WML standard, newcontext="true" makes the browser reset its history and
		// variables when this card is entered.
		sb.Append("<card id=\"Error\" title=\"Error\" newcontext=\"true\">\n");
		sb.Append("<p align=\"center\" mode=\"wrap\">\n");
	    // The link text uses the same string table entry as the HTML 3.2 error view.
	    sb.Append("<a href=\"" + myURL.GetURLAsString() + "\">" +
				m_asOwner.GetString(1738, "ptmsgs_portalbrowsingmsgs")+"</a>");
		sb.Append("</p>");
		sb.Append("</card>");

		UIErrorHandler.ClearErrors(m_asOwner.GetSubSession(),
				m_asOwner.GetApplication());

		return sb.ToString();
	}
}
