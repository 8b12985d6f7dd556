/*
 * Renders the portlet's content for HTML 3.2 device browsers as a table with one row and one cell.
 * Init stores the read-only portlet model and the owning activity space, and Display uses that
 * model, so Init must run before Display. On each Display call the model is first given the PDA
 * identifier through SetPortletContent, then its content string is read and put into the cell as
 * raw HTML.
 */
package com.lansadex.portalpages.devices.portlet.html32;

import com.lansadex.portalpages.devices.portlet.common.IPortletDevicesModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * 
 * This class provides the HTML view for an instance of a portlet 
 * when displayed to a PDA mobile user agent browser via the DevicesDisplayAdaption 
 * feature 
 * 
 */

public class PortletDevicesView_HTML32 implements IView {

	public static final String STR_MVC_CLASS_NAME	= "PortletDevices_HTML32";
	
	/**
	 * Identifier handed to the model's SetPortletContent on every Display call, before the content
	 * is read.
	 */
	public static final String STR_UNIQUEID_HTML32 = "http://www.lansadex.com/uis/pda";

	////////////////////
	/// Factory Method
	////////////////////

	public PortletDevicesView_HTML32 () {

	}

	private AActivitySpace 				m_asOwner;
	private IPortletDevicesModelRO 		m_asmModel;

	//////////////////////////
	/// Abstract Overrides ///
	//////////////////////////

	public Object Create() { return new PortletDevicesView_HTML32(); }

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

	public HTMLElement Display() { 
		// The nesting is built top-down (table, then row, then cell) and the table is returned, so
		// the caller gets the whole tree.
		HTMLTable myTable = new HTMLTable();
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		// SetPortletContent has to come before GetPortletContent, because the string that is read
		// is the one prepared for this identifier.
		m_asmModel.SetPortletContent(STR_UNIQUEID_HTML32);
		String strPortletContent = m_asmModel.GetPortletContent();
		myCell.AddInnerHTMLString(strPortletContent); 
		return myTable; 
	}

}
