/*
 * Turns posted action codes into calls on HTTPMemoryDebugModel, after the base RepostControl has
 * handled the action. SetHTTPItems has to store the request before PerformAction runs the dynamic
 * loads action, because that action reads the upload from it. The stored request is dropped at the
 * end of every PerformAction. Only the reload-current-viewed action sets a redirect. Codes without
 * a case here, such as 11, only get the base handling.
 */
package com.lansadex.portalpages.admin.httpmemorydebugging;

import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.uiinfrastructure.activityspace.IHTTPControl;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.form.RepostControl;

public class HTTPMemoryDebugRepostControl extends RepostControl implements IHTTPControl {
	
	/**
	 * Held only between SetHTTPItems and the end of the next PerformAction.
	 */
	private IXPRequest m_request = null;
	
	public static final int POSTTOSELF_ACTION_RELOAD_VARPACK = 10;
	public static final int POSTTOSELF_ACTION_VIEW_VARPACK = 11;
	public static final int POSTTOSELF_ACTION_RELOAD_CURRENT_VIEWED_VARPACK = 12;
	public static final int POSTTOSELF_ACTION_CLEAR_CACHE = 13;
	public static final int POSTTOSELF_ACTION_CLEAR_MEMORY = 14;
	public static final int POSTTOSELF_ACTION_CLEAR_MEMORY_AND_CACHES = 15;
	public static final int POSTTOSELF_ACTION_RELOAD_DYNAMIC_LOADS = 80;
	
    public static final String STR_MVC_CLASS_NAME = "HTTPMemoryDebug";

	protected void PerformAction(int nAction) {
		// Base handling runs first for every code, including codes this switch ignores.
		super.PerformAction(nAction);
		switch (nAction) 
		{
    		case POSTTOSELF_ACTION_RELOAD_VARPACK:
    		{
    			((HTTPMemoryDebugModel)m_model).ReloadVarPack();
    			break;
    		}
    		case POSTTOSELF_ACTION_RELOAD_CURRENT_VIEWED_VARPACK:
    		{
    			((HTTPMemoryDebugModel)m_model).ReloadCurrentViewedVarPack();
    			// After reloading the viewed pack, the browser is sent back to the VarPackContent
    			// page of the cached activity space, so the reloaded contents are shown.
    			Redirect myRedirect = new Redirect();
    			myRedirect.SetLinkGetCachedSpace(m_asOwner);
    			myRedirect.SetDisplayPage("VarPackContent");
    			SetRedirect(myRedirect);
    			break;
    		}
    		case POSTTOSELF_ACTION_CLEAR_CACHE:
    		{
    			((HTTPMemoryDebugModel)m_model).ClearCache();
    			break;
    		}
    		
    		case POSTTOSELF_ACTION_CLEAR_MEMORY:
    		{
    			((HTTPMemoryDebugModel)m_model).ClearMemory();
    			break;
    		}
    		case POSTTOSELF_ACTION_CLEAR_MEMORY_AND_CACHES:
    		{
    			((HTTPMemoryDebugModel)m_model).ClearMemoryAndCaches();
    			break;
    		}    		
    		case POSTTOSELF_ACTION_RELOAD_DYNAMIC_LOADS:
    		{
    			((HTTPMemoryDebugModel)m_model).ReloadDynamicLoads(m_request);
    			break;
    		}    		
    		
			default:
				break;
		}
		
		//memory clean up
		m_request = null;
	}
	
    public Object Create()
    {
        return new HTTPMemoryDebugRepostControl();
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
	public void SetHTTPItems(IXPRequest request, IWebData webData) {
		// Only the request is kept. webData is not used.
		m_request = request;
	}
}
