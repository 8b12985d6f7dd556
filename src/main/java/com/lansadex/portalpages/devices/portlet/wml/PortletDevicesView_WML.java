/*
 * Produces the portlet's content for WML device browsers as a plain string instead of an element
 * tree. Init stores the model and owner, and it must run first. DisplayString then gives the model
 * the WML identifier, reads the content and returns it. Display always returns null, so output
 * comes only from DisplayString.
 */
package com.lansadex.portalpages.devices.portlet.wml;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.portalpages.devices.portlet.common.IPortletDevicesModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.devices.IDevicesView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * 
 * This class provides the WML view for an instance of a portlet 
 * when displayed to a WAP mobile user agent browser.  
 * 
 */

public class PortletDevicesView_WML implements IDevicesView {

	public static final String STR_MVC_CLASS_NAME	= "PortletDevices_WML";
	public static final String STR_UNIQUEID_WML = "http://www.lansadex.com/uis/wml";

	////////////////////
	/// Factory Method
	////////////////////

	public PortletDevicesView_WML () {

	}

	private AActivitySpace 				m_asOwner;
	private IPortletDevicesModelRO 		m_asmModel;

	//////////////////////////
	/// Abstract Overrides ///
	//////////////////////////

	public Object Create() { return new PortletDevicesView_WML(); }

	public void Init (IModelRO model, AActivitySpace parent) {
		m_asmModel = (IPortletDevicesModelRO)model;
		m_asOwner = parent;
	}

	public String GetName() { 
		return STR_MVC_CLASS_NAME; 
	}

	public HTMLScript DisplayJavascript() { 
		return null; 
	}

	/**
	 * Deliberately empty for WML; callers use DisplayString instead.
	 */
	public HTMLElement Display() { 
		return null; 
	}
	
	public String DisplayString() {
		XPStringBuilder sb = new XPStringBuilder();
		String strPortletContent = null;
		
		// The model is told the WML identifier first, so the content read next is the WML variant.
		m_asmModel.SetPortletContent(STR_UNIQUEID_WML);
		strPortletContent = m_asmModel.GetPortletContent();
		sb.Append(strPortletContent);

		return sb.ToString();
	}
	
}
