/*
 * Builds the activity space for the document-approval editor. CheckBasicAccess refuses users
 * without activity right 31 before the base checks run. Init names the model, runs the base
 * initialisation and creates one DocumentApprovalDP, which becomes the only submenu link and the
 * current page. It then registers the view and control against that same model, and fills the tips
 * model when one exists.
 */
package com.lansadex.portalpages.admin.approval.document;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class DocumentApprovalAS extends PTEditorAS
{
	/**
	 * Shared by every instance; it logs under the Portal_Admin component with this class's full
	 * name.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
			 OpenLogService.GetComponent("Portal_Admin"), 
			 "com.lansadex.portalpages.admin.approval.document.DocumentApprovalAS");
	public final static String STR_MVC_CLASS_NAME = "DocumentApproval";
	/**
	 * Passed to the tips model so it can identify the class that produced the tips.
	 */
	private static final String sClassName = "com.lansadex.portalpages.admin.approval.document.DocumentApprovalAS";
	
	/**
	 * Factory method that returns a new, separate instance rather than reusing this one.
	 */
	public Object Create()
	{
		return new DocumentApprovalAS();
	}
	
	public String GetEditorTitle()
	{
		return GetString(0, "ptmsgs_portaladminmsgs");
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public String GetRepostControlName()
	{
		return DocumentApprovalControl.STR_MVC_CLASS_NAME;
	}

	
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		// The session is cast to IPTSession because the activity-right check lives on its session
		// info.
		IPTSession ptSess = (IPTSession) this.GetUserSession();
		// activity right 31: approve documents
		if (! ptSess.GetSessionInfo().CheckForActivityRight(31))
		{
			// Returns here without running the base checks, so a missing right denies access
			// whatever the page, control or space.
			return false;
		}
		return super.CheckBasicAccess(strPage, strControl, bSameSpace);
	}
	
	public void Init()
	{
		log.Debug("ENTERING Init()");
		// Assigned before super.Init(). It matches the name passed to GetModel just below and the
		// value that DocumentApprovalModel.GetName returns.
		m_strModelName = "DocumentApprovalModel";
		super.Init();
		// The submenu id is kept so that the data page link below goes into this submenu.
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(1, "ptmsgs_portaladminmsgs"));
		
		//get models
		IModel myModel = GetModel("DocumentApprovalModel");
	
		//create data pages (provide model)
		DocumentApprovalDP dpTemp = new DocumentApprovalDP();
	
		//register data pages
		//register the default data page
		RegisterPage(dpTemp);
		
		//add links to submenu
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, dpTemp.GetName());

		//set current data page
		SetCurrentPage(dpTemp);
	
		// The view and the control get the same model instance, so filters the control sets are
		// seen when the view renders.
		RegisterView("DocumentApprovalView",myModel);
		RegisterControl(DocumentApprovalControl.STR_MVC_CLASS_NAME,myModel);
		TipsModel tm = (TipsModel) GetModel("TipsModel");
		
		// Tips are optional. If no TipsModel is registered, this whole block is skipped.
		if (tm != null)
		{
			try
			{
				tm.SetGeneratingClass(DocumentApprovalAS.sClassName);
				
				//now set the translated strings
				int iTitleId = 0;
				int iTipId = 1;
				int iSecondaryTipId = 2;			
				
				tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
				HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
				tm.SetTip(e);
				
				String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
				// This sentinel string in the tips bundle means there is no secondary tip. Any
				// other text becomes a second HTML element.
				if (!"none_do_not_translate".equals(sSecondary))
				{
					e = new HTMLGenericElement(sSecondary);
					tm.SetSecondarTip(e);
				}
			}
			catch (Exception ex)
			{
				// A failure while building tips is only logged, and Init continues on to set the
				// help topic.
				log.Error(ex, "Couldn't generate tip.");
			}
		}
		
		SetHelpTopic("PT_ApproveDocuments_DocumentsforApproval"); 
	}
	
}
