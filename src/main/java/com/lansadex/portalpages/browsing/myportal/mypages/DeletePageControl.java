/*
 * Deletes one of the user's MyPortal pages and then sends the browser to the MyPage opener URL.
 * Init must run first, because CheckActionSecurityAndExecute uses the model and owning space it
 * stores. That method reads the "PageID" request argument, asks the model to delete that page, and
 * returns an external-link redirect. If the argument is missing, it logs an error and returns
 * null, so the default display is used.
 */
package com.lansadex.portalpages.browsing.myportal.mypages;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.myportal.MyPortalModel;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.taskapi.portalui.TaskAPIUIMyPages;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class DeletePageControl implements IControl
{

    /**  REFERENCES  **/
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), DeletePageControl.class.getName());
	
    /**  CLASS CONSTANTS  **/
    public static final String STR_MVC_CLASS_NAME   = "DeletePage"; 

    public static final String STR_PAGE_ID        = "PageID";

    
    
    /**  MEMBER VARIABLES  **/
    /** The associated activity space (AS) */
    private AActivitySpace m_asOwner = null;   
    /** The underlying data model */
    private MyPortalModel m_asModel = null;

    
    public Redirect CheckActionSecurityAndExecute(XPHashtable htArguments)

    {
        String[] sValues;
        int nDeletePageID;
            
        // Request arguments arrive as string arrays, which is why the element is cast to String[].
        sValues = (String[])htArguments.GetElement(STR_PAGE_ID);
        if (sValues == null)
        {
            log.Error("could not find page ID in query string.");
            return null;
        }
        // Only the first value is used, so a repeated argument such as PageID=["12","40"] deletes
        // page 12 only.
        nDeletePageID = XPConvert.ToInteger(sValues[0]);
        m_asModel.DeletePage(nDeletePageID);
        
        Redirect redirect = new Redirect();
        // The redirect is built only after DeletePage returns, so an exception thrown by the
        // delete stops the redirect from being built.
        IPTURL pturl = TaskAPIUIMyPages.CreateMyPageCommonOpenerURL(this.m_asOwner, 
        		0, "");
        redirect.SetLinkToExternalURL(pturl.GetFullURL());
        return redirect;
    }// END METHOD: CheckActionSecurityAndExecute(XPHashtable htArguments)
    

    public Object Create()
    {
        return new DeletePageControl();
    }// END METHOD: Create()

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }// END METHOD: GetName()

    /**
     * The model cast is unchecked, so a model that is not a MyPortalModel fails here with a
     * ClassCastException.
     */
    public void Init(IModel model, AActivitySpace space)
    {
        m_asModel = (MyPortalModel)model;
        m_asOwner = space;   
    }// END METHOD: Init(IModel model, AActivitySpace space)
}
