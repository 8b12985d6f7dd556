/*
 * Builds the editor for approving objects for migration. Init gets the ObjectApprovalModel and
 * registers one ObjectApprovalDP page and menu link for each supported item type that has items.
 * It then always registers an untyped all-items page. The current page is chosen in order: the
 * default type's page, else the first type with items, else the all-items page. The "Approval"
 * view and "ApprovalControl" control share that model, and GetRepostControlName names the same
 * control.
 */
package com.lansadex.portalpages.admin.approval.ptobject;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.objectapproval.ObjectApprovalModel;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.approval.ApprovalItemType;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/**
 * Activity space MVC compatible editor to assist in approving objects for 
 * migration.
 */
public class ObjectApprovalAS extends PTEditorAS 
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), 
																														"com.lansadex.portalpages.admin.approval.ptobject.ObjectApprovalAS");
	
	public static final String STR_MVC_CLASS_NAME = "ObjectApproval"; 
	private static final String sClassName = "com.lansadex.portalpages.admin.approval.ptobject.ObjectApprovalAS"; 
	

	public ObjectApprovalAS()
	{
		super();
	}
	
    public Object Create()
    {
			return new ObjectApprovalAS();
    }
	
	public String GetEditorTitle()
	{
		return GetString(1201, "ptmsgs_portaladminmsgs"); 
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public String GetRepostControlName()
	{
		return "ApprovalControl";
	}

	/**
	 * Access is refused outright when the session lacks activity right 31; only otherwise does the
	 * base check decide.
	 */
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
	    IPTSession session = (IPTSession)GetUserSession();
	    if(!session.GetSessionInfo().CheckForActivityRight(31))
	    {
	        return false;
	    }
	    
	    return super.CheckBasicAccess(strPage,strControl,bSameSpace);
	}
	
	public void Init()
	{
		log.Debug("Init()");
		
		// Set before super.Init() so any use of m_strModelName during base initialisation already
		// sees this name.
		m_strModelName = "ObjectApprovalModel";
		super.Init();
	    
	    //menu 1 items - approval
	    int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(1202, "ptmsgs_portaladminmsgs"));
	    
	    IModel myModel = GetModel("ObjectApprovalModel");	  
	    ObjectApprovalModel oaModel = (ObjectApprovalModel)myModel;

	    XPArrayList alTypes = oaModel.GetSupportedItemTypes();
	    // The default is matched by reference (==) in the loop, so it only counts when the model
	    // hands back the same instance it lists.
	    ApprovalItemType itDefault = oaModel.GetDefaultItemType();
	    
	    IXPEnumerator eTypes = alTypes.GetEnumerator();ApprovalItemType type = null;
	    ApprovalItemType firstTypeWithItems = null;
	    ObjectApprovalDP dpTemp = null;
	    ObjectApprovalDP dpFirstWithItems = null;
	    boolean bCurrentPageSet = false;

	    while(eTypes.MoveNext())
			{
				type = (ApprovalItemType)eTypes.GetCurrent();									
				
				log.Debug("Init() - About to see if there are any objects of type: " + type.GetName());
				// Types with a zero count get no page and no menu link; with counts Docs 0 and
				// Users 3, only Users is registered.
				if(oaModel.GetTypeCount(type) > 0)
				{
					if(firstTypeWithItems == null)
					{
						firstTypeWithItems = type;
					}
					
					String sTypeName = type.GetName();
					
					log.Debug("Init() - Registering a page for type: " + sTypeName);
					
					dpTemp = new ObjectApprovalDP(sTypeName);
					// True only for the first registered page, so dpFirstWithItems keeps the
					// earliest page while dpTemp moves on.
					if(type == firstTypeWithItems)
					{
						dpFirstWithItems = dpTemp;
					}
					
					RegisterPage(dpTemp,sTypeName);
					
					// The default type's page takes priority over the first-with-items fallback
					// and also becomes the model's current type.
					if(type == itDefault)
					{
						//this is the default type - set it as the current page
						SetCurrentPage(dpTemp);
						
						if(type != null)
						{
							oaModel.SetCurrentType(type);
						}
						bCurrentPageSet = true;
					}				
					
					m_mEditorMenu.AddLinkToSubMenu(nMenuOneID,sTypeName);
				}								
			}	    
	    
	    // dpTemp is non-null here only if the loop registered a page, which means dpFirstWithItems
	    // is set too. Example: types [All, Docs, Users] with counts 0, 2, 3 register Docs and
	    // Users, and Docs becomes current.
	    if((!bCurrentPageSet) && (dpTemp != null))
			{
				log.Debug("Init() - No items on the default type page, using: " + dpFirstWithItems.GetName());
	    	//there is at least one item to approve, but not on the 'default type' (which is actually all items)
	    	//make the first one the default (note dpTemp is set in that case above)
	    	if(firstTypeWithItems != null)
				{
					oaModel.SetCurrentType(firstTypeWithItems);
				}
	    	bCurrentPageSet = true;
	    	SetCurrentPage(dpFirstWithItems);
			}	    

	    //the 'all items' page is always registered
	    dpTemp = new ObjectApprovalDP();
	    RegisterPage(dpTemp);
	    
	    if(!bCurrentPageSet)
			{
	    	//there are no items to approve, so set the current page to the 'all items' page anyway
	    	SetCurrentPage(dpTemp);
			}	    
	   
	  //now register our views	  
	  RegisterView("Approval",myModel);	    
	  // Registered under the same name that GetRepostControlName returns; the pages look up the
	  // view as "Approval".
	  RegisterControl("ApprovalControl",myModel);
	  
	  TipsModel tm = (TipsModel)GetModel("TipsModel");
	  if(tm != null)
	  {
		  try
		  {
			  tm.SetGeneratingClass(sClassName);

			  int iTitleId = 3;
			  int iTipId = 4;
			  int iSecondaryTipId = 5;
			  
			  tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
			  
			  HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
			  
			  tm.SetTip(e);
			  
			  String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
			  // The secondary tip is added unless the message resource holds this marker text.
			  if(!"none_do_not_translate".equals(sSecondary))
			  {
				  e = new HTMLGenericElement(sSecondary);
				  tm.SetSecondarTip(e);
			  }
		  }  
		  catch(Exception ex)
		  {
			  // Tip failures are logged and swallowed, so Init still goes on to set the help
			  // topic.
			  log.Error(ex,"Couldn't generate tip.");
		  }
	  } 
	  
		SetHelpTopic("PT_ApproveObjectsforMigration");
	}
}
