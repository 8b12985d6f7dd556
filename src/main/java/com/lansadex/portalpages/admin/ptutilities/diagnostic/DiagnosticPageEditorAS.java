/*
 * Hosts the diagnostics editor. Init takes an array of IDiagnosticPage objects from the
 * application cache, registers each one's page, indexes it by page name, adds it to a single
 * submenu and makes the first one current. The flag m_bChangePage ties the classes together:
 * GetPage runs the selected page's test and applies its help and tips only while the flag is set,
 * then clears it, and DiagnosticPageRepostControl sets it again through SetChangingPage.
 * RefreshCurrentTest reruns the current page's test on demand.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorHelperRepostControl;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class DiagnosticPageEditorAS extends PTEditorAS
{
	private static final String sClassName = "com.lansadex.portalpages.admin.ptutilities.diagnostic.DiagnosticPageEditorAS";
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_UI_Infrastructure"), "com.lansadex.portalpages.admin.ptutilities.diagnostic.DiagnosticPageEditorAS");
	public static final String STR_MVC_CLASS_NAME = "diagnostic";
	
	/**
	 * Maps page name to IDiagnosticPage, filled in Init; GetPage, GetPageHelperRepostControl and
	 * RefreshCurrentTest all look pages up here.
	 */
	protected XPHashtable m_DiagnosticPages;
	/**
	 * True when the next GetPage for a known diagnostic page should run its test; it starts true
	 * so the first page shown is tested.
	 */
	protected boolean m_bChangePage;

	public DiagnosticPageEditorAS()
	{
		super();
		m_DiagnosticPages = new XPHashtable();
		m_bChangePage = true;
	}

  	public void Init()
   	{
		SetIsInPlaceRefreshEnabled(true);   // Set this to false if you do not want in place disabling refresh

		m_strModelName = DiagnosticPageModel.STR_MVC_CLASS_NAME;
        super.Init();

    	IModel myModel = GetModel(DiagnosticPageModel.STR_MVC_CLASS_NAME);
    	
		RegisterControl(DiagnosticPageRepostControl.STR_MVC_CLASS_NAME, myModel);

		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(3071, "ptmsgs_portaladminmsgs"));

		// Read from the caching manager under a fixed key and cast to Object[]; each element is
		// then cast to IDiagnosticPage.
		Object[] oaDiagnosticPages = (Object[])GetApplication().GetCachingManager().GetEntry("DisplayDiagnosticPages");

		for(int nPage = 0; nPage < oaDiagnosticPages.length; nPage++) 
        {
        	IDiagnosticPage oDiagnosticPage = (IDiagnosticPage) oaDiagnosticPages[nPage]; 
        	

    		EditorDP page = oDiagnosticPage.GetDiagnosticPage();
			m_DiagnosticPages.PutElement(page.GetName(), oDiagnosticPage); 

			RegisterPage(page);
    		
			m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, page.GetName());

    		// The page is registered and linked in the menu before its Init receives this activity
    		// space.
    		oDiagnosticPage.Init(this);

    		// Only the first cached page becomes current; with an empty array the loop sets no
    		// current page.
    		if(nPage == 0) 
            {
        		SetCurrentPage(page.GetName());
    		}
    	}
 }
	/**
	 * Looks up the current page's diagnostic entry and returns the repost control it names, or
	 * null when it names none.
	 */
	public EditorHelperRepostControl GetPageHelperRepostControl() 
    {
        IDiagnosticPage oDiagnosticPage = (IDiagnosticPage)m_DiagnosticPages.GetElement(GetCurrentPage().GetName());
        String strControlName = oDiagnosticPage.GetHelperRepostControlName();
        
        if(null != strControlName) 
        {
            return (EditorHelperRepostControl)GetControl(strControlName);
        }
        return null;
    }

  	public IDisplayPage GetPage(String pageName)
	{
		IDisplayPage result = super.GetPage(pageName);
		// The base page is fetched on every call, but the test runs once per flagged change: two
		// GetPage calls after SetChangingPage run it once. A name missing from m_DiagnosticPages
		// leaves the flag set.
		if(m_bChangePage) 
        {
	        IDiagnosticPage oDiagnosticPage = (IDiagnosticPage)m_DiagnosticPages.GetElement(pageName);	
	    	if(null != oDiagnosticPage) 
            {
	    		m_bChangePage = false;
	    		
	    		ChangePage(oDiagnosticPage);
    		}   	
	    }
		
		return(result);
	}
	
	protected void ChangePage(IDiagnosticPage _oDiagnosticPage) 
    {
		// The test runs first, then the help topic and tips are applied.
		_oDiagnosticPage.RunDiagnosticTest(this);

		SetHelpTopic(_oDiagnosticPage.GetHelpTopic());

		TipsModel tm = (TipsModel)GetModel("TipsModel");
		// Tips are skipped when no TipsModel exists; a failure while filling them is only logged,
		// leaving the test result and help topic in place.
		if (tm != null) 
        {
			try 
            {
				if(_oDiagnosticPage.HasTip()) 
                {
					tm.SetGeneratingClass(sClassName);
					tm.SetTipTitle(GetString(_oDiagnosticPage.GetTipTitleID(), "ptmsgs_tips"));
					tm.SetTip(new HTMLGenericElement(GetString(_oDiagnosticPage.GetTipID(), "ptmsgs_tips")));
					tm.SetSecondarTip(new HTMLGenericElement(GetString(_oDiagnosticPage.GetSecondaryTipID(), "ptmsgs_tips")));
				} 
                else 
                {
					tm.DisableTips();
				}
			}
			catch (Exception ex) {
				log.Error(ex, "Couldn't generate tip.");
			}
		}
	}
	
	public void SetChangingPage()
	{
		m_bChangePage = true;
	}
	
	/**
	 * Reruns the current page's test without touching the flag, help topic or tips; the repost
	 * control calls it for its refresh action.
	 */
	public void RefreshCurrentTest() 
    {
        IDiagnosticPage oDiagnosticPage = (IDiagnosticPage)m_DiagnosticPages.GetElement(GetCurrentPage().GetName());
        oDiagnosticPage.RunDiagnosticTest(this);
	}
  public String GetEditorTitle()
  {
     return GetString(3071, "ptmsgs_portaladminmsgs");
  }
  
  public String GetRepostControlName()
  {
	return DiagnosticPageRepostControl.STR_MVC_CLASS_NAME;
  }
  

  public String GetName() 
  {
      return STR_MVC_CLASS_NAME;
  }

  public Object Create() 
  {
      return(new DiagnosticPageEditorAS());
  }
}
