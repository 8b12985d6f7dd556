/*
 * Renders the object search form for the admin object manager, scoped to the folder the model
 * currently reports, with an advanced-search link attached.
 */
package com.lansadex.portalpages.admin.objmgr;

import com.lansadex.portalpages.admin.objsearch.AdminFollowupSearchView;
import com.lansadex.portalpages.admin.objsearch.AdminSearchForm;
import com.lansadex.portalpages.common.folder.IFolderModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class ObjMgrSearchView implements IView{

    public static final String STR_MVC_CLASS_NAME = "ObjMgrSearchView";
	
	public Object Create() { return new ObjMgrSearchView(); }
	public String GetName() { return STR_MVC_CLASS_NAME; }
	
	protected AActivitySpace m_asOwner;
	protected IFolderModelRO m_asModel;

    public void Init(IModelRO model, AActivitySpace parent)
	{  
        // The cast means Init must receive a folder model; any other model type throws
        // ClassCastException here.
        m_asModel = (IFolderModelRO) model;
		m_asOwner = parent;
	}

    public HTMLElement Display()
	{
        // The folder ID is read from the model on each call, so the form follows folder changes
        // made after Init.
        return AdminSearchForm.GetObjectSearchForm( m_asOwner,
			"mainform","AdminObjSearch",null,"AdminSearchResult",
			m_asOwner.GetString(1982,"ptmsgs_portaladminmsgs"),
			m_asModel.GetCurrentFolderID(),null,true,false,true,
			AdminFollowupSearchView.GetAdvancedAdminSearchLink(m_asOwner),true);
	}

    /**
     * Returns null because this view adds no script of its own.
     */
    public HTMLScript DisplayJavascript() {return null;}
} //class ObjMgrSearchView
