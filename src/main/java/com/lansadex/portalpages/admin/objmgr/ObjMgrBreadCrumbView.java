package com.lansadex.portalpages.admin.objmgr;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portalpages.common.folder.BreadcrumbView;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlconstructs.PTBreadcrumbPath;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;

public class ObjMgrBreadCrumbView extends BreadcrumbView {

    public static final String STR_MVC_CLASS_NAME = "ObjMgrBreadcrumb";

    protected IObjMgrModelRO m_asObjMgrModel;

    public Object Create() {
        return new ObjMgrBreadCrumbView();
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * The model must implement IObjMgrModelRO, otherwise this cast throws. It is stored before the
     * base Init runs.
     */
    public void Init(IModelRO _mvcModel, AActivitySpace _mvcOwner) {
        m_asObjMgrModel = (IObjMgrModelRO) _mvcModel;
        super.Init(_mvcModel, _mvcOwner);
    }

    protected PTBreadcrumbPath GetBreadcrumbPath() {
        PTBreadcrumbPath myCrumbs = new PTBreadcrumbPath();
        //build the breadcrumbs for our folder tree
        IASQueryResult qrPath = m_asObjMgrModel.GetBreadCrumbPath();
        // An empty path result gives an empty breadcrumb. A single row gives one plain text crumb
        // and no links.
        int nPathCount = qrPath.GetCount();
        for (int i = 0; i < nPathCount; i++) {
            // In each row, field 1 holds the folder ID and field 16 holds the folder name.
            int nFolderID = XPConvert.ToInteger(qrPath.GetFields(i, 1));
            String strFolderName = (String) qrPath.GetFields(i, 16);
            //encode the folder name
            String strEncodedFolderName = XPHttpUtility.HtmlEncode(strFolderName);

            //if there is a last breadcrumb, dont append the anchor
            if (i < (nPathCount - 1)) {
                //add a breadcrumb anchor
                HTMLAnchor myAnchor = new HTMLAnchor("#");
                // The href is "#" and the handler returns false, so the browser stays on the page
                // while openFolder navigates. The ID is an int, so it goes into the script
                // unquoted.
                myAnchor.SetOnClick("openFolder(" + nFolderID + "); return false;");
                myAnchor.AddInnerHTMLString(strEncodedFolderName);
                // The title reuses the already-encoded name, so the name is encoded only once.
                myAnchor.SetTitle(strEncodedFolderName);
                myCrumbs.appendAnchorItem(myAnchor);
            } else {
                //this is the last crumb on the breadcrumb trail, just display this as text, not as an anchor
                myCrumbs.appendTextItem(strEncodedFolderName);
            }
        }
        return myCrumbs;
    }
}
