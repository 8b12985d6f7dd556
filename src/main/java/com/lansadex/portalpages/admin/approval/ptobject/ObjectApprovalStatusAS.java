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

/**
 * Uses the same page layout as ObjectApprovalAS, but switches the shared model to show requestor
 * status.
 */
public class ObjectApprovalStatusAS extends PTEditorAS 
{
	//Logger
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), 
																														"com.lansadex.portalpages.admin.approval.ptobject.ObjectApprovalStatusAS");
	
	public static final String STR_MVC_CLASS_NAME = "ObjectApprovalStatus"; 

	
    public ObjectApprovalStatusAS()
    {
    	
    }
    
    public Object Create()
    {
			return new ObjectApprovalStatusAS();
    }
	
	public String GetEditorTitle()
	{
		return GetString(1690, "ptmsgs_portaladminmsgs"); 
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
	 * Same gate as the approval editor: activity right 31 is required before the base check runs.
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
		
		// Set before super.Init(), so base initialisation sees this model name.
		m_strModelName = "ObjectApprovalModel";
		super.Init();
	    
	    //menu 1 items - approval
	    int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(1202, "ptmsgs_portaladminmsgs"));
	    
	    IModel myModel = GetModel("ObjectApprovalModel");	  
	    ObjectApprovalModel oaModel = (ObjectApprovalModel)myModel;
	    
	    //this next line changes it to display the status of objects
	    oaModel.SetDisplayStatusForRequestor(true);
	    //we also need to change the select all button
	    oaModel.SetDisplaySelectAllButton(true);
	    
	    // Text the model shows when there is nothing to list.
	    oaModel.SetNoItemsDescription(GetString(2442, "ptmsgs_portaladminmsgs"));
	    
	    XPArrayList alTypes = oaModel.GetSupportedItemTypes();
	    ApprovalItemType itDefault = oaModel.GetDefaultItemType();
	    
	    IXPEnumerator eTypes = alTypes.GetEnumerator();ApprovalItemType type = null;
	    ApprovalItemType firstTypeWithItems = null;
	    ObjectApprovalStatusDP dpTemp = null;
	    ObjectApprovalStatusDP dpFirstWithItems = null;
	    boolean bCurrentPageSet = false;

	    while(eTypes.MoveNext())
		{
			type = (ApprovalItemType)eTypes.GetCurrent();									
			
			log.Debug("Init() - About to see if there are any objects of type: " + type.GetName());
			// Types with no items get neither a page nor a menu link. The first type with items is
			// remembered.
			if(oaModel.GetTypeCount(type) > 0)
			{
				if(firstTypeWithItems == null)
				{
					firstTypeWithItems = type;
				}
				
				String sTypeName = type.GetName();
				
				log.Debug("Init() - Registering a page for type: " + sTypeName);
				
				dpTemp = new ObjectApprovalStatusDP(sTypeName);
				if(dpFirstWithItems == null)
				{
					dpFirstWithItems = dpTemp;
				}
				
				RegisterPage(dpTemp,sTypeName);
				
				// A reference comparison: the default type's page is made current only if it is
				// the same instance and has items.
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
	    
	    // At least one type had items, but the default type was not among them.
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
	    dpTemp = new ObjectApprovalStatusDP();
	    // The all-items page is registered unnamed after the per-type pages, whether or not any
	    // items exist.
	    RegisterPage(dpTemp);
	    
	    // No type had items, so the all-items page becomes current.
	    if(!bCurrentPageSet)
		{
	    	//there are no items to approve, so set the current page to the 'all items' page anyway
	    	SetCurrentPage(dpTemp);
		}	    
	   
	  //now register our views	  
	  RegisterView("Approval",myModel);	    
	  RegisterControl("ApprovalControl",myModel);
	  
		SetHelpTopic("PT_GetObjectMigrationStatus");
	}
}
