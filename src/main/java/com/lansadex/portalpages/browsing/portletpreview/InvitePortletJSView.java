/*
 * View for the JavaScript invite flow. Display shows one bold message from the portal browsing
 * bundle, and DisplayJavascript includes the window-opening script file from the portal image
 * server. DisplayRedirectJavascript writes the inline script that opens the preview window for the
 * model's portlet and steps the browser back. The host display page adds both scripts, the include
 * first, and Init must have set the owner and model before any display method runs.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.NavigationModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class InvitePortletJSView implements IView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.portletpreview.InvitePortletJSView");

	public static final String STR_MVC_CLASS_NAME = "InvitePortletJS";

	private AActivitySpace m_asOwner;

	/**
	 * Init casts whatever model it receives to this read-only preview model, so a model of another
	 * type fails there.
	 */
	private IPreviewPortletModelRO m_asModel;

	public Object Create()
	{
		return new InvitePortletJSView();
	}

	public HTMLElement Display()
	{
		HTMLTable table = new HTMLTable();

		HTMLTableRow tRow = new HTMLTableRow();
		HTMLTableCell tCell = new HTMLTableCell();
		try{
			
			tCell.AddInnerHTMLString( "<b>" + m_asOwner.GetString(601, "ptmsgs_portalbrowsingmsgs") + "</b>" );
			tRow.AddInnerHTMLElement(tCell);
			table.AddInnerHTMLElement(tRow);
		}catch( HTMLException he )
		{
			log.Error(he, he.getMessage());			
		}
		
		return table;
	}

	/**
	 * Creates a script element that includes the window opening JavaScript file
	 * @return HTMLScript
	 */
	public HTMLScript DisplayJavascript()
	{
		HTMLScript script = new HTMLScript( "text/javascript" );
		// The configured JavaScript URL is joined to the file name with no separator added between
		// them.
		script.SetSrc(ConfigHelper.GetPortalImageServerJavaScriptURL(m_asOwner) + "opennewwindow.js");

		return script;
	}

	/**
	 * Creates the script that opens the portlet preview window and navigates back
	 * @return HTMLScript
	 */
	public HTMLScript DisplayRedirectJavascript()
	{
		// The navigation model must be registered on the owner as NavigationModel. Its default
		// subportal URL is used only on the invite page.
		NavigationModel navModel = (NavigationModel)m_asOwner.GetModel( "NavigationModel" );
		ASURL defaultURL = navModel.GetDefaultSubportalURL();

		HTMLScript script = new HTMLScript("text/javascript");
		try
		{
			// Narrow portlets call the narrow preview function and all others the wide one; both
			// branches then step back one history entry.
			if (m_asModel.IsNarrow())
			{
				script.AddInnerHTMLString( "OpenNarrowGadgetPreviewWindow" + "('" + m_asModel.GetPortletPreviewURL() + "');\n");
				script.AddInnerHTMLString( "window.history.go(-1)" + ";");
			}
			else
			{
				script.AddInnerHTMLString( "OpenWideGadgetPreviewWindow" + "('" + m_asModel.GetPortletPreviewURL() + "');\n");
				script.AddInnerHTMLString( "window.history.go(-1)" + ";");
			}
			// On the invite page, a location assignment to the default subportal URL is appended
			// after the history step.
			if (this.m_asModel.IsPortletInvitePage())
			{
				script.AddInnerHTMLString("window.location='" + defaultURL.GetURLAsString() + "';");
			}
		}
		catch (HTMLException he)
		{
			// On failure the error is logged and the partly filled script is still returned.
			log.Error(he, he.getMessage());			
		}

		return script;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModelRO model, AActivitySpace parent)
	{
		m_asModel = (IPreviewPortletModelRO)model;
		m_asOwner = parent;
	}
}
