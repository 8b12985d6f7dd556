/*
 * Renders the list of web services tied to a remote server as an HTML table for the admin editor.
 * Display adds a header and a four-column table (icon, name with optional description, folder
 * path, type), then either hands each query row to DisplayObjectList or adds one spanning
 * placeholder row. Init must run before Display, because DisplayObjectList reads the parent
 * activity space saved there to reach the "RemoteServer" model's session.
 */
package com.lansadex.portalpages.admin.editors.remoteserver;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class AssocWebServicesView extends EditorView
{	
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.editors.remoteserver.AssocWebServicesView");
		
	public static final String STR_MVC_CLASS_NAME			= "AssocWebServicesView";
	int[] m_arPropIDsToDisplay;
	private AActivitySpace m_asasParent;
	/**
	 * Flips after every row and is never reset, so a later Display on the same instance starts
	 * with whatever shade the previous run ended on.
	 */
	private boolean m_bRowColor = true;

	public AssocWebServicesView() {
		// name, class ID and description property IDs
		m_arPropIDsToDisplay = new int[] {16, 1, 32 };
	}	

	/**
	 * Returns a new instance, on which Init has not yet been called.
	 */
	public Object Create() {
		return new AssocWebServicesView();
	}
	

	public HTMLElement Display() {
		HTMLElementCollection result = new HTMLElementCollection();
		try	{
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(720, "ptmsgs_portaladminmsgs")));
			HTMLTable myTable = RSViewHelper.AddListTable(result);
			// The first header stays empty because the first column holds only the icon; the four
			// headers match the "4" column span of the placeholder row below.
			String[] arsHeaders = new String[4];
			arsHeaders[0] = "";
			arsHeaders[1] = m_asOwner.GetString(722, "ptmsgs_portaladminmsgs");
			arsHeaders[2] = m_asOwner.GetString(723, "ptmsgs_portaladminmsgs");
			arsHeaders[3] = m_asOwner.GetString(1869, "ptmsgs_portaladminmsgs");
			RSViewHelper.AddSimpleTableHeader(myTable, arsHeaders); 
			// Casting to IRemoteServerModelRO fails for any other model type, and the catch block
			// below logs that failure and rethrows it like any other error.
			IASQueryResult ptQRAssocWebServices = ((IRemoteServerModelRO)m_model).GetAssocWebServices();

			// A null result and a zero-count result both lead to the single placeholder row.
			if(null != ptQRAssocWebServices && ptQRAssocWebServices.GetCount() > 0)
			{
				DisplayObjectList(myTable, ptQRAssocWebServices);
			}
			else
			{
				HTMLTableRow myRow = RSViewHelper.AddRow(myTable);
				RSViewHelper.AddTextCell(myRow, "4", m_asOwner.GetString(725, "ptmsgs_portaladminmsgs"));
			}
		} catch (Exception e) {
			log.Error(e,"AssocWebServicesView::Display The following error occured when trying to display the HTML: " + e.getMessage()); 
			// Callers receive a localized message, with the original exception kept as the cause.
			throw new XPException(m_asOwner.GetString(721, "ptmsgs_portaladminmsgs"),e);
		}
		return result;
	}
	
	public void DisplayObjectList(HTMLTable parentTable, IASQueryResult ptQRtoDisplay)
	{
		// The same class ID feeds the icon, the edit link and the type cell, so all three describe
		// the same kind of object.
		int nCLASSID = 47;
		int nMaxCount = ptQRtoDisplay.GetCount();
		// Depends on m_asasParent having been set by Init; without that call this line throws a
		// NullPointerException.
		RemoteServerModel mParent = (RemoteServerModel)m_asasParent.GetModel("RemoteServer");
		IPTSession ptSession = mParent.GetPTSession();
		String strLangID = (String) PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage",m_asOwner);
		for(int nRowIndex = 0; nRowIndex < nMaxCount; nRowIndex++)
		{
			HTMLTableRow myRow = RSViewHelper.AddRow(parentTable);
			// The provider CLSID read here is passed to both the icon cell and the type cell.
			String strProvCLSID = RSViewHelper.GetQRValueAsString(ptQRtoDisplay, nRowIndex, 65536);
			HTMLTableCell myCell = RSViewHelper.AddIconCell(myRow, "1", nCLASSID, strProvCLSID, strLangID);
			RSViewHelper.SetRowColor(myCell,m_bRowColor);
			int nObjectID = RSViewHelper.GetQRValueAsInt(ptQRtoDisplay, nRowIndex, 1);
			int nFolderID = RSViewHelper.GetQRValueAsInt(ptQRtoDisplay, nRowIndex, 2048);
			String strName = RSViewHelper.GetQRValueAsString(ptQRtoDisplay, nRowIndex, 16);
			myCell = RSViewHelper.AddTextCell(myRow,"1","");
			HTMLSpan mySpan = RSViewHelper.AddSpanToCell(myCell);
			mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
			mySpan.AddInnerHTMLElement(RSViewHelper.MakeEditObjectLink(nCLASSID, nObjectID, strName, m_asOwner));
			mySpan.AddInnerHTMLString("&nbsp;");
			
			// Handle description if it exists (HTML-encode)
			Object objValue = ptQRtoDisplay.GetFields(nRowIndex, 32);
			String strDesc = "";
			if (null != objValue)
			{
				strDesc = XPConvert.ToString(objValue);
			}
			if(null != strDesc && strDesc.length() > 0)
			{
				mySpan = RSViewHelper.AddSpanToCell(myCell);
				mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
				mySpan.AddInnerHTMLElement(new HTMLBr());
				mySpan.AddInnerHTMLEncodedString(strDesc);
			}
			RSViewHelper.SetRowColor(myCell,m_bRowColor);
			
			// Each row's folder ID is turned into a readable admin path through the session, which
			// means one lookup per row.
			String strPath = RSViewHelper.GetAdminFolderPath(ptSession, nFolderID);
			myCell = RSViewHelper.AddCell(myRow,"1");
			mySpan = RSViewHelper.AddSpanToCell(myCell);
			mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
			mySpan.AddInnerHTMLEncodedString(strPath);
			mySpan.AddInnerHTMLString("&nbsp;");
			RSViewHelper.SetRowColor(myCell,m_bRowColor);
					
			myCell = RSViewHelper.AddTypeCell(myRow,"1",nCLASSID,strProvCLSID,strLangID);
			RSViewHelper.SetRowColor(myCell,m_bRowColor);
			// The toggle comes after all four cells are shaded, so each row has one uniform
			// colour; rows 0, 1 and 2 get true, false and true.
			m_bRowColor = !m_bRowColor;
		}
	}
	
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModelRO model, AActivitySpace parent) 
	{
		super.Init(model, parent);
		m_asasParent = parent;
	}
	
}
