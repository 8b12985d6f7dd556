/*
 * Renders one approval page, either bound to a single item type by name or, when built without a
 * name, the all-items page. Type names are resolved through the model's static default item type.
 * PageDisplay joins the base editor page with a left navigation bar wrapping the "Approval" view
 * for this page's type.
 */
package com.lansadex.portalpages.admin.approval.ptobject;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.objectapproval.ObjectApprovalModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.approval.ApprovalItemType;
import com.lansadex.uiinfrastructure.approval.ApprovalView;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class ObjectApprovalDP extends EditorDP
{

	//Logger
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), 
																														"com.lansadex.portalpages.admin.approval.ptobject.ObjectApprovalDP");
	
	/**
	 * Computed once when the class loads, from the model's default item type.
	 */
	private final static String STR_MVC_CLASS_NAME = ObjectApprovalModel.GetDefaultItemTypeStatic().GetName();
	public ObjectApprovalDP()
 	{
		super();
		log.Debug("ObjectApprovalDP() - No type name provided.");
	}
	
	/**
	 * Null for the all-items page until PageDisplay adopts the model's current type, and null
	 * whenever GetType finds no type for the given name.
	 */
	protected ApprovalItemType type = null;
	protected String sTypeName = null;
	
	public ObjectApprovalDP(String s)
	{
		super();
		log.Debug("ObjectApprovalDP() - s: " + s);
		sTypeName = s;
		ApprovalItemType t = ObjectApprovalModel.GetDefaultItemTypeStatic();
		
		// The default item type serves as the lookup for the other types by name.
		type = t.GetType(sTypeName);
	}
	
	public static String GetDefaultName()
	{
	    return STR_MVC_CLASS_NAME;
	}
	
	public String GetLeftNavString()
	{
		AActivitySpace space = m_asOwner;
		
        ObjectApprovalModel myModel = (ObjectApprovalModel)space.GetModel("ObjectApprovalModel");
        // On the all-items page, type is still null here if PageDisplay has not run yet.
        return myModel.GetMenuOptionText(type);
	}
	
	protected HTMLElement GetHTMLBelowSubHeader()
	{
	    return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(3159, "ptmsgs_portaladminmsgs"),m_asOwner);
	}
	
	public String GetName()
	{   
		String s;
	    // The all-items page reports the default type's name until PageDisplay fills in sTypeName.
	    if(sTypeName != null)
	    {
	    	s = sTypeName;
	    }
	    else
	    {
	    	s = ObjectApprovalModel.GetDefaultItemTypeStatic().GetName();
	    }
	    
	    return s;      
	}
	
	public HTMLElement PageDisplay()
	{
		log.Debug("PageDisplay() - sTypeName: " + sTypeName);
		// The type is resolved lazily and stored, so later GetName and GetLeftNavString calls use
		// the model's current type.
		if (type == null){
			type = ((ObjectApprovalModel)m_asOwner.GetModel("ObjectApprovalModel")).GetCurrentType();
			sTypeName = type.GetName();
		}
		

		HTMLElementCollection result = new HTMLElementCollection();
	    result.AddInnerHTMLElement(super.PageDisplay());
	    HTMLElementCollection views = new HTMLElementCollection();
	        
	    ApprovalItemType typeToDisplay = type;
	    
	    ObjectApprovalModel m = (ObjectApprovalModel)m_asOwner.GetModel("ObjectApprovalModel");
	    // A type with no items is passed to the view as null rather than as itself.
	    if(m.GetTypeCount(type) <= 0)
	    {
	    	typeToDisplay = null;
	    }
	    
	    views.AddInnerHTMLElement(((ApprovalView)m_asOwner.GetView("Approval")).Display(typeToDisplay));
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
	        
	    return result;
	}
}
