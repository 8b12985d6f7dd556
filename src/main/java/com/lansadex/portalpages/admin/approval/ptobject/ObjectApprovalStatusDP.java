/*
 * Renders one page of the migration status editor, following ObjectApprovalDP but with status-page
 * menu text and its own sub-headers. A page built with a type name resolves its type through the
 * model's static default item type. A page built without one keeps a null type. It then shows only
 * the base page and an empty left navigation bar, and never consults the model's current type.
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

public class ObjectApprovalStatusDP extends EditorDP
{
	//Logger
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), 
																														"com.lansadex.portalpages.admin.approval.ptobject.ObjectApprovalStatusDP");
	
	/**
	 * Computed once when the class loads, from the model's default item type.
	 */
	private final static String STR_MVC_CLASS_NAME = ObjectApprovalModel.GetDefaultItemTypeStatic().GetName();
	
	public ObjectApprovalStatusDP()
 	{
		super();
		log.Debug("ObjectApprovalStatusDP() - No type name provided.");
	}
	
	/**
	 * Null for the unnamed page and whenever GetType finds no type for the name. That null selects
	 * both the sub-header and the short path in PageDisplay.
	 */
	protected ApprovalItemType type = null;
	protected String sTypeName = null;
	
	public ObjectApprovalStatusDP(String s)
	{
		super();
		log.Debug("ObjectApprovalDP() - s: " + s);
		sTypeName = s;
		ApprovalItemType t = ObjectApprovalModel.GetDefaultItemTypeStatic();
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
        // Uses the model's status-page wording, given the page's type or null.
        return myModel.GetStatusPageMenuOptionText(type);
	}
	
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		// Untyped pages get a different sub-header message from typed ones.
		if(type == null)
		{
			return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(3161, "ptmsgs_portaladminmsgs"),m_asOwner);
		}
	    return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1649, "ptmsgs_portaladminmsgs"),m_asOwner);
	}
	
	public String GetName()
	{   
		String s;
	    // Unnamed pages report the default type's name.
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
		HTMLElementCollection result = new HTMLElementCollection();
	    HTMLElementCollection views = new HTMLElementCollection();
	    
	    // Nothing is added to views on this path, so the navigation bar wraps an empty collection.
	    if(type == null)
	    {
	    	result.AddInnerHTMLElement(super.PageDisplay());
	    	result.AddInnerHTMLElement(CreateLeftNavBar(views));
	    	return result;
	    }	    
		result.AddInnerHTMLElement(super.PageDisplay());
	        
	    ApprovalItemType t = ObjectApprovalModel.GetDefaultItemTypeStatic();

	    ApprovalItemType typeToDisplay = null;
	    
	    // The type is looked up again from sTypeName on every display and falls back to the
	    // default type, so the view always receives a non-null type. Unlike ObjectApprovalDP, item
	    // counts are not checked here.
	    typeToDisplay = t.GetType(sTypeName);
	    if(typeToDisplay == null)
	    {
	    	typeToDisplay = t;
	    }
	    
	    views.AddInnerHTMLElement(((ApprovalView)m_asOwner.GetView("Approval")).Display(typeToDisplay));
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
	        
	    return result;
	}
}
