/*
 * Builds the breadcrumb trail for object selection from the folder path that the selection model
 * reports. Init keeps the model under its read-only selection interface before passing it to the
 * parent view. GetBreadcrumbPath reads that stored reference, so it depends on Init having run.
 * Each row of the path becomes one crumb: every row but the last becomes an anchor that calls a
 * page-side openFolder script with the folder ID, and the last row, the current folder, is shown
 * as plain text.
 */
package com.lansadex.portalpages.browsing.objectselection;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portalpages.common.folder.BreadcrumbView;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlconstructs.PTBreadcrumbPath;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;

public class ObjSelBreadCrumbView extends BreadcrumbView
{

    public static final String STR_MVC_CLASS_NAME = "ObjSelBreadcrumb";

    /**
     * Package-private and set only in Init.
     */
    IObjectSelectionModelRO m_asObjSelModel;    
    
    public Object Create()
    {
        return new ObjSelBreadCrumbView();
    }


    public String GetName()
    {
        return STR_MVC_CLASS_NAME;   
    }
    
    protected PTBreadcrumbPath GetBreadcrumbPath()
    {
    	PTBreadcrumbPath	myCrumbs = new PTBreadcrumbPath();
    	IASQueryResult qrPath = m_asObjSelModel.GetBreadCrumbPath();
    	// An empty path with a count of 0 skips the loop and returns an empty breadcrumb.
    	int nPathCount = qrPath.GetCount();
    	for (int i=0; i<nPathCount; i++)
    	{
    		// 1 is the folder ID property, 16 the folder name property
    		int nFolderID = XPConvert.ToInteger(qrPath.GetFields(i, 1));
    		String strFolderName = (String)qrPath.GetFields(i, 16);
    		// The name is HTML-encoded once, and the same encoded text is used for both the anchor
    		// body and its title, so markup in a folder name is shown as literal text.
    		String strEncodedFolderName = XPHttpUtility.HtmlEncode(strFolderName);
    		// as long as it's not the lowest level in the path, make it a link
    		if (i < (nPathCount - 1))
    		{
        		// For a path of three folders, rows 0 and 1 become links here and row 2 falls
        		// through to the text branch.
        		HTMLAnchor	myAnchor = new HTMLAnchor("#");
        		// The folder ID is an int, so it goes into the script call unquoted; returning
        		// false stops the "#" href from navigating.
        		myAnchor.SetOnClick("openFolder(" + nFolderID + "); return false;");
        		myAnchor.AddInnerHTMLString(strEncodedFolderName);
        		myAnchor.SetTitle(strEncodedFolderName);
        		myCrumbs.appendAnchorItem(myAnchor);    			
    		}
    		else // otherwise, display as text
    		{
    			myCrumbs.appendTextItem(strEncodedFolderName);
    		}
    	}

        return myCrumbs;
    }    
    
    public void Init(IModelRO model, AActivitySpace parent)
    {
        // The cast is unchecked, so a model that does not implement IObjectSelectionModelRO fails
        // here.
        m_asObjSelModel = (IObjectSelectionModelRO)model;
        super.Init(model, parent);
    }
}
