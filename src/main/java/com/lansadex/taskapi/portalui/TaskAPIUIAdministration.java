package com.lansadex.taskapi.portalui;

import com.lansadex.portaluiinfrastructure.ptlink.CommonOpenerOpenASURL;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * This class aids in constructing components and data needed for (Portal) Administration tasks.
 * For example, this can be useful for sections of Portal perspectives that are to contain
 * administration links.
 * @uiComponent
 */
public class TaskAPIUIAdministration 
{
    /**
     * Create an administration Portal IPTURL if the given Perspectives user has access to it.
     * @param _as the Activity Space.
     * @return an IPTURL to the administration Portal, or null if the user has no access.
     */
    public static IPTURL GetURLForAdministrationPortal(AActivitySpace _as)
    {
        // The argument is validated before any access check or string lookup.
        TaskAPIUICommon.ValidateActivitySpaceArgument(_as);

        if (HasAdminLinkAccess(_as))
        {
            // The title comes from the common portal message catalog by index.
            String strTitle = _as.GetString(275,"ptmsgs_portalcommonmsgs");
            String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(_as);
            // Opens the ObjMgr activity space with control AdminRedirect.
            CommonOpenerOpenASURL ptURL = new CommonOpenerOpenASURL(strTitle, "ObjMgr", _as);
            ptURL.AddControlParameter("control","AdminRedirect");
            ptURL.SetURLImageType(PTImageType.ICON_ADMINISTRATION, strImageServerURL);
    
            return ptURL;
        }
        
        // Null when the user lacks access, so callers must check before rendering a link.
        return null;
    }
    
    /**
     * Determine if the given Activity Space has administration link access.
     * @param _as the Activity Space to test for access.
     * @return true if the Activity Space has access to the (Portal) Administration Portal, or false otherwise.
     */
    public static boolean HasAdminLinkAccess(AActivitySpace _as)
    {
        // Delegates to TaskAPIUIUser, so both classes apply the same access rule.
        return TaskAPIUIUser.HasAdminLinkAccess(_as);
    }
}
