// Stand-in for the platform's LansadexHelpers, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.statichelpers;

import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;

/**
 * Small helpers that many portal pages share.
 */
public class LansadexHelpers
{
    /** The persistent sub-session attribute set while an administrator edits the guest's default profile. */
    public static final String EDITING_DEFAULT_PROFILE = "EditingDefaultProfile";

    /** A query filter {{property}, {operator}, {value}} for an object manager query. */
    public static Object[][] GetQueryFilter(int nProperty, int nOperator, Object value)
    {
        Object[][] filter = new Object[3][1];
        filter[0][0] = Integer.valueOf(nProperty);
        filter[1][0] = Integer.valueOf(nOperator);
        filter[2][0] = value;
        return filter;
    }

    /** A script defining onKeyDownExecute_NAME(event), which runs NAME() when Enter is pressed. */
    public static HTMLScript GetExecuteViaEnterJScript(String strFunctionName)
    {
        HTMLScript script = new HTMLScript("text/javascript");
        script.AddInnerHTMLString("function onKeyDownExecute_" + strFunctionName + "(e)\n{\n"
            + "  var key = e ? (e.which || e.keyCode) : window.event.keyCode;\n"
            + "  if (key == 13) { " + strFunctionName + "(); return false; }\n  return true;\n}\n");
        return script;
    }

    /** A transparent spacer image of the given size. */
    public static HTMLImg GetSpacerImage(String strWidth, String strHeight)
    {
        HTMLImg img = new HTMLImg("portal/public/img/spacer.gif", "");
        img.SetWidth(strWidth);
        img.SetHeight(strHeight);
        return img;
    }

    public static boolean IsEditingDefaultProfile(ISessionManager persistentSession)
    {
        return null != persistentSession && null != persistentSession.GetAttribute(EDITING_DEFAULT_PROFILE);
    }

    public static boolean IsEditingDefaultProfile(AActivitySpace owner)
    {
        return IsEditingDefaultProfile(owner.GetPersistentSubSession());
    }

    /** Whether the Everyone group (id 51) may see the object of the security context. */
    public static boolean EveryoneHasAccess(IPTServerContext context)
    {
        return context.GetACL().GetMemberAccessLevel(51) > 0;
    }

    /** Card languages come as "en_US" or "en-us"; only the language part is kept. */
    public static String TrimCardLanguage(String strLanguage)
    {
        if (null == strLanguage)
        {
            return null;
        }
        int nCut = strLanguage.indexOf('_');
        if (nCut < 0)
        {
            nCut = strLanguage.indexOf('-');
        }
        return (nCut > 0) ? strLanguage.substring(0, nCut) : strLanguage;
    }

    public static boolean IsGuestSession(AActivitySpace owner)
    {
        return ((IPTSession) owner.GetUserSession()).GetSessionInfo().CheckCurrentUserIsGuest();
    }

    public static boolean CheckCurrentUserIsAdmin(IPTSession ptSession)
    {
        return ptSession.GetSessionInfo().CheckCurrentUserIsAdmin();
    }

    /**
     * A link (shown as strLink) that makes the window that opened this one create an object of the class
     * in the folder, optionally closing this window.
     */
    public static HTMLElement MakeCreateObjectLink(int nClassID, String strProviderCLSID, int nFolderID, String strLink,
        AActivitySpace owner, String strArgs, boolean bCloseWindowOnExit)
    {
        String strProvider = (null == strProviderCLSID || strProviderCLSID.length() == 0) ? null
            : ClassTypeDescManager.GetInstance().GetProviderEnglishNameGivenCLSID(strProviderCLSID);
        String strURL = PTOpenerLinks.GetOpenerURLCreateExt(nClassID, nFolderID, strProvider, -1, -1, owner,
            owner.GetParentSpaceName(), owner.GetParentSpaceID(), strArgs);
        HTMLAnchor anchor = new HTMLAnchor("#");
        anchor.SetOnClick("window.opener.document.location = '" + strURL.replace("'", "\\'") + "';"
            + (bCloseWindowOnExit ? "window.close();" : "") + " return false;");
        anchor.AddInnerHTMLEncodedString(strLink);
        return anchor;
    }

    /** The same, with the subtype of the object to create (-1 for none). */
    public static HTMLElement MakeCreateObjectLink(int nClassID, String strProviderCLSID, int nFolderID, String strLink,
        AActivitySpace owner, int nSubType, String strArgs, boolean bCloseWindowOnExit)
    {
        return MakeCreateObjectLink(nClassID, strProviderCLSID, nFolderID, strLink, owner,
            (-1 == nSubType ? "" : "&subType=" + nSubType) + (null == strArgs ? "" : strArgs), bCloseWindowOnExit);
    }

    /**
     * Logs the failure of strMethod under the component and shows strMessage to the user as an error
     * of the level, on a page of its own when bDisplayOnSeparatePage.
     */
    public static void SetUIError(AActivitySpace owner, String strComponent, String strMethod, Exception e,
        boolean bDisplayOnSeparatePage, UIErrorLevel level, String strMessage)
    {
        OpenLogService.GetLogger(strComponent, strMethod).Error(e, strMethod + ": " + strMessage);
        UIError error = new UIError(level, UIErrorScope.CURRENT_USER, e, strMessage, (null == e) ? "" : String.valueOf(e.getMessage()));
        error.SetActivitySpace(owner.GetName());
        error.SetDisplayOnSeparatePage(bDisplayOnSeparatePage);
        UIErrorHandler.RaiseError(error, owner.GetSubSession(), owner.GetApplication());
    }

    /** The image of a document type, by the image's UUID, from the image server (its secure URL when bSecure). */
    public static HTMLImg GetHTMLImage(String strImageUUID, boolean bSecure)
    {
        if (null == strImageUUID || 0 == strImageUUID.length())
        {
            return null;
        }
        String strUUID = strImageUUID.replaceAll("[{}]", "");
        HTMLImg img = new HTMLImg(ConfigHelper.GetImageServerBaseURL(bSecure) + "portal/private/img/doctypes/" + strUUID + ".gif", "");
        img.SetBorder("0");
        return img;
    }
}
