/*
 * Builds the HTML 3.2 error body: a one-row, one-cell table holding a link that opens a new
 * "Login" activity space. The link text comes from the owning space's string table. Init must run
 * before Display, because Display reads the owning space for the URL, the string and the error
 * store.
 */
package com.lansadex.portalpages.devices.error.html;

import com.lansadex.portalpages.devices.error.common.IErrorDevicesModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Display an error on a devices page.
 */
public class ErrorDevicesView_HTML32 implements IView
{
	public static final String STR_MVC_CLASS_NAME="Error_HTML32";
	private AActivitySpace m_asOwner;
	private IErrorDevicesModelRO m_asmModel;
	public ErrorDevicesView_HTML32()
	{
	}
	/**
	 * Builds a new table on every call; nothing is kept between renders.
	 */
	public HTMLElement Display()
	{
		HTMLTable myTable = new HTMLTable();

		HTMLTableRow myRow = new HTMLTableRow();
		HTMLTableCell myCell = new HTMLTableCell();
		myTable.AddInnerHTMLElement(myRow);
		myRow.AddInnerHTMLElement(myCell);

		ASURL myURL = new ASURL(m_asOwner);
		myURL.SetLinkCreateNewSpace("Login", m_asOwner);
		HTMLAnchor myAnchor= new HTMLAnchor(myURL.GetURLAsString());
		myAnchor.AddInnerHTMLString(m_asOwner.GetString(1738,
				"ptmsgs_portalbrowsingmsgs"));
		myCell.AddInnerHTMLElement(myAnchor);

		// Rendering also removes the errors recorded for this sub-session and application, so a
		// second Display in the same session finds them already cleared.
		UIErrorHandler.ClearErrors(m_asOwner.GetSubSession(),
				m_asOwner.GetApplication());
		return myTable;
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
		return "Error_HTML32";
	}

	public Object Create()
	{
		return new ErrorDevicesView_HTML32();
	}

}
