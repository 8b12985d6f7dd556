/*
 * Holds the state and actions behind the memory debugging page. SavePage stores two var pack IDs
 * from posted forms: one to reload from the main page, and one being viewed in the VarPackContent
 * popup. The repost control then calls single-purpose actions: reload a var pack, clear the
 * sandbox cache, flush session caches, collect garbage, or replace a dynamic loads file from an
 * upload. ReloadVarPack only acts after SavePage has stored a reload ID, and it consumes that ID.
 */
package com.lansadex.portalpages.admin.httpmemorydebugging;

import com.lansadex.openfoundation.io.XPFile;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPSystem;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.varpacks.IVarPackModelRO;
import com.lansadex.server.IPTCommunityManager;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASCache;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.application.AppWarmUp;
import com.lansadex.uiinfrastructure.form.IRepostModel;
import com.lansadex.uiinfrastructure.web.IVarPack;

public class HTTPMemoryDebugModel implements IRepostModel, IVarPackModelRO
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
            HTTPMemoryDebugModel.class.getName());	

    public static final String STR_MVC_CLASS_NAME = "HTTPMemoryDebug";
	
	private AActivitySpace m_asOwner;
	/**
	 * Set by SavePage from the main form, and reset to null by ReloadVarPack after each attempt.
	 */
	private String m_sReloadVarPackID;
	/**
	 * Set by SavePage from the VarPackContent form and reported by GetCurrentVarPackID. Nothing in
	 * this class clears it.
	 */
	private String m_sViewContentVarPackID;
    
    public void CleanupAllData() { }
    public void CleanupTempData() { }    
    public Object Create() { return new HTTPMemoryDebugModel(); }
    public void Finish() { }
	public String GetName() { return STR_MVC_CLASS_NAME; }
	public Redirect GetRedirectAfterFinish() { return null; }
    public void Init(AActivitySpace asParent) { m_asOwner = asParent; }

	public String GetCurrentVarPackID() { return m_sViewContentVarPackID; }
	public boolean GetAllowVarPackReload() { return true; }

	public void ReloadVarPack() 
    {
		// Only reload it if we have a saved VarPackID
		if (null != m_sReloadVarPackID && !"".equals(m_sReloadVarPackID))
    	{
			IVarPack varPack = m_asOwner.GetApplication().GetVarPackManager().GetVariablePackage(m_sReloadVarPackID);
    		// A pack that is not found, or that refuses a reload from the UI, is only logged with
    		// its key. No exception reaches the caller.
    		if (null != varPack && varPack.CanReloadVarPackFromUI())
    			varPack.ReloadVarPack();
            else
                log.Error("HTTPMemoryDebugModel::ReloadVarPack Couldn't reload Var Pack with key: " + m_sReloadVarPackID);
			// The ID is cleared whether or not the reload succeeded. A repeated action with no new
			// post therefore does nothing.
			m_sReloadVarPackID = null;
    	}
    }
	
	public void ClearCache()
	{
		// The cache is read from the sub-session attribute "SandboxASCache", not from this model.
		ASCache myCache = (ASCache)m_asOwner.GetSubSession().GetAttribute("SandboxASCache");
		myCache.ClearCache();
	}
	
	
	public void ReloadDynamicLoads(IXPRequest request)
	{
		try
		{
			String strRemoteFile = request.GetRemoteFilePath();
			// Only the file name of the remote path is used, not its directories.
			XPFile remoteFile = new XPFile(strRemoteFile);
			String strFileName = remoteFile.GetName();
			
			remoteFile = null;
			String strDynamicLoadsPath = com.lansadex.uiinfrastructure.application.AppWarmUp.GetSettingValueAsString("PathPortalDynamicLoads");
			
			// The setting and the file name are joined with no separator. The setting must
			// therefore end with one: for example, "/loads/" plus "a.xml" gives "/loads/a.xml".
			XPFile replaceFile = new XPFile(strDynamicLoadsPath + strFileName);
			// Any existing file with the uploaded name is removed, and then request.Save writes
			// the upload into the dynamic loads directory.
			if (replaceFile.Exists())//delete before saving
				replaceFile.Delete();
			replaceFile = null;
			
			request.Save(strDynamicLoadsPath);
		} 
		catch (Exception ex)
		{
			// Any failure is only logged, so the repost completes as if the save had worked.
			log.Error(ex, "Error saving file.");
		}
	}
	

	public void ClearMemory()
	{
		XPSystem.GarbageCollect();
	}
	
	public void ClearMemoryAndCaches()
	{
		// Each cache group has its own try block. A failure flushing the mandatory gadget and tab
		// caches still lets ClearData run, and neither failure stops the final ClearMemory.
		try{
			((IPTSession)m_asOwner.GetUserSession()).GetMyPages().FlushMandatoryGadgetsCache();
			((IPTCommunityManager)((IPTSession)m_asOwner.GetUserSession()).GetCommunities()).FlushMandatoryTabsCache();
		}
		catch (Exception ep){}
		// clear all sorts of "defensive" caching
		try{
		((IPTSession)m_asOwner.GetUserSession()).GetCommunities().ClearData(-19760313);
		}
		catch (Exception es){}
		//then free as much memory as we can
		ClearMemory();
	}	

    public void ReloadCurrentViewedVarPack() 
    {
    	// The viewed pack's ID is copied into the reload slot, so ReloadVarPack acts on it and
    	// then clears only the reload slot.
    	m_sReloadVarPackID = m_sViewContentVarPackID;
    	ReloadVarPack();
    }

	/**
	 * Only the first posted value is kept. A missing or empty array leaves the previous ID
	 * unchanged. Page names other than the two checked here are ignored, and the method returns 1
	 * in every case.
	 */
	public int SavePage(String sPageName, XPHashtable newValues)
	{
		// This is a custom version of the SavePage method.  We are storing data
		// from both forms in this method.
		
		if (sPageName.equals(STR_MVC_CLASS_NAME))
		{
			String[] saTemp = (String[])newValues.GetElement("in_hi_ReloadVarPackID");
 			if (null != saTemp && 0 != saTemp.length)
			{
				m_sReloadVarPackID = saTemp[0];
			}
		}
		
		if (sPageName.equals("VarPackContent"))
		{
			String[] saTemp = (String[])newValues.GetElement("in_hi_ViewVarPackID");
 			if (null != saTemp && 0 != saTemp.length)
			{
				m_sViewContentVarPackID = saTemp[0];
			}
		}
		return 1;
	}
}
