/*
 * Activity space of the SOAP data source editor. Init registers the SOAP model, the main page, the
 * XUIHelper model and the repost control, and builds two submenus. After SOAPDSModel connects to
 * the web service, it calls InitXUIClasses, which adds one page per extra XUI page under the first
 * submenu. SetCurrentPage then maps the shown page back to its XUI page number to pick a help
 * topic. Init must run before InitXUIClasses because it sets nMenuOneID.
 */
package com.lansadex.portalpages.ext.providers.soap.datasource;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.datasource.DSEditorAS;
import com.lansadex.portalpages.admin.editors.xui.XUIDP;
import com.lansadex.portalpages.admin.editors.xui.XUIHelperModel;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorModel;

public class SOAPDSEditorAS extends DSEditorAS 
{
    private static OpenLogger log =OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"),"com.lansadex.portalpages.ext.providers.soap.datasource.SOAPDSEditorAS");   
	
	public static final String STR_MVC_CLASS_NAME = "SOAPDataSourceEditor";

	private int nMenuOneID;
	private XPArrayList m_alXUIPages;

	public Object Create()
	{
		return new SOAPDSEditorAS();
	}

	public String GetRepostControlName()
	{
		return SOAPDSRepostControl.STR_MVC_CLASS_NAME;
	}

	public String GetEditorTitle()
	{
		String strTitle;
		// Editor type 1 uses the fixed title message 61; any other type formats the object's name
		// into message 62.
		if (1 == ((EditorModel)GetModel(m_strModelName)).GetEditorType())
			strTitle = GetString(61,"ptmsgs_provUISOAP");
		else
			strTitle = XPResourceManager.FormatMessage(GetString(62,"ptmsgs_provUISOAP"),GetObjectName());
		return strTitle;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init()
	{
		// Set before super.Init so that later lookups through m_strModelName, as in
		// GetEditorTitle, find the SOAP model.
		m_strModelName = SOAPDSModel.STR_MVC_CLASS_NAME;

		super.Init();

		IModel myModel = (EditorModel)GetModel(SOAPDSModel.STR_MVC_CLASS_NAME);

		RegisterPage(new MainDP());
		SetCurrentPage(MainDP.STR_MVC_CLASS_NAME);

		RegisterModel("XUIHelper");

		RegisterCommonDSClasses(myModel);
		RegisterControl(SOAPDSRepostControl.STR_MVC_CLASS_NAME,myModel);
		
		// The submenu id is kept in a field because InitXUIClasses adds the XUI page links to this
		// same submenu later.
		nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(33,"ptmsgs_provUISOAP"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID,MainDP.STR_MVC_CLASS_NAME);
		
		int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(46,"ptmsgs_provUISOAP"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID,"LocNames");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID,"ObjectSecurity");		
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID,"MigrationHistoryPlugin");
	}

	public void InitXUIClasses(int _nPageCount)
	{
		EditorModel myModel = (EditorModel)GetModel(SOAPDSModel.STR_MVC_CLASS_NAME);
		XUIDP myXuiPage;

		// With zero pages, no XUI view is registered and the main page gets no client validation
		// hook.
		if (0 != _nPageCount) // then dataSource has a connection
		{
			RegisterView("XUI",GetModel("XUIHelper"));
			((EditorDP)GetPage(MainDP.STR_MVC_CLASS_NAME)).AddToValidationFunction("ValidateThisPageOnTheClient");
		}

		m_alXUIPages = new XPArrayList();

		// Starts at 2 because page 1 is shown on MainDP; for example, a count of 3 registers pages
		// 2 and 3, stored at list indices 0 and 1.
		for(int i = 2; i<=_nPageCount;i++)
		{
			myXuiPage =new XUIDP(i);
			RegisterPage(myXuiPage, myXuiPage.GetName());
			if (1 == myModel.GetEditorType())
			{
				m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, myXuiPage.GetName(), true);
			}
			else
			{
				m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, myXuiPage.GetName());
			}
			myXuiPage.AddToValidationFunction("ValidateThisPageOnTheClient");
			m_alXUIPages.Add(myXuiPage);
		}
	}

	public void SetCurrentPage(IDisplayPage page)
	{
		super.SetCurrentPage(page);
		String sPageName = page.GetName();
	    XUIHelperModel myXUIHelperModel = (XUIHelperModel)GetModel("XUIHelper");

		try
		{
			if (MainDP.STR_MVC_CLASS_NAME.equals(sPageName))
				SetHelpTopic(myXUIHelperModel.GetHelpFileName(1));
			else
			{
				// List index i holds XUI page i+2, matching the loop in InitXUIClasses; for
				// example, element 0 gets the help file of page 2.
				for (int i = 0;i<m_alXUIPages.GetSize();i++)
				{
					XUIDP myXuiPage = (XUIDP)m_alXUIPages.GetElement(i);
					if (myXuiPage.GetName().equals(sPageName))
						SetHelpTopic(myXUIHelperModel.GetHelpFileName(i+2));
				}
			}
		}
		catch (Exception e)
		{			
	        // Failures are only logged, and the page switch done by super.SetCurrentPage stays in
	        // effect.
	        log.Error(e, "An exception happened when trying to set help topic on XUI pages.");
		}
	}

	
}
