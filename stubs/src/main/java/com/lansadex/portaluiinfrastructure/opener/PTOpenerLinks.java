// Stand-in for the platform's PTOpenerLinks, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.opener;

import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;

/**
 * Builds common opener links: BASE?open=CLASSID&objID=ID&mode=MODE opens an object (mode 1
 * edits, 2 browses), BASE?open=space&name=NAME opens a space. The JS forms give a quoted
 * JavaScript string expression.
 */
public class PTOpenerLinks
{
    private static String Base(AActivitySpace owner)
    {
        String strBase = (null == owner) ? "server.pt?" : ConfigHelper.GetApplicationBaseURL(owner);
        if (!strBase.endsWith("?") && !strBase.endsWith("&"))
        {
            strBase = strBase + (strBase.indexOf('?') >= 0 ? "&" : "?");
        }
        return strBase;
    }

    /** The base URL followed by the given query arguments and the mode. */
    public static String GetOpenerURL(String strQSArgs, int nMode, AActivitySpace owner)
    {
        String strArgs = (null == strQSArgs) ? "" : strQSArgs;
        while (strArgs.startsWith("&") || strArgs.startsWith("?"))
        {
            strArgs = strArgs.substring(1);
        }
        return Base(owner) + strArgs + "&mode=" + nMode;
    }

    /** The space that opens returns to the owner, as the create links' spaces do. */
    public static String GetOpenerURLOpenObjID(int nClassID, int nObjectID, int nMode, AActivitySpace owner)
    {
        return (null == owner) ? GetOpenerURLOpenObjID(nClassID, nObjectID, null, nMode, owner)
            : GetOpenerURLOpenObjID(nClassID, nObjectID, nMode, owner, owner.GetName(), owner.GetSpaceID(), null);
    }

    /**
     * strExtraArgs ("&name=value...") follow the object id. Callers also pass the object's name here;
     * a text that does not start with "&" is such a name, which the link does not need.
     */
    public static String GetOpenerURLOpenObjID(int nClassID, int nObjectID, String strExtraArgs, int nMode, AActivitySpace owner)
    {
        String strArgs = (null == strExtraArgs || !strExtraArgs.startsWith("&")) ? "" : strExtraArgs;
        return Base(owner) + "open=" + nClassID + "&objID=" + nObjectID + strArgs + "&mode=" + nMode;
    }

    /** The same, returning to the parent space named (its id given); strExtraArgs ("&name=value...") follow. */
    public static String GetOpenerURLOpenObjID(int nClassID, int nObjectID, int nMode, AActivitySpace owner, String strParentName,
        String strParentID, String strExtraArgs)
    {
        StringBuilder sb = new StringBuilder();
        if (null != strParentName) sb.append("&parentname=").append(strParentName);
        if (null != strParentID) sb.append("&parentid=").append(strParentID);
        if (null != strExtraArgs) sb.append(strExtraArgs.startsWith("&") ? "" : "&").append(strExtraArgs);
        return GetOpenerURLOpenObjID(nClassID, nObjectID, sb.toString(), nMode, owner);
    }

    /** The same, for the object of the name given (the link opens it by id). */
    public static String GetOpenerURLOpenObjID(int nClassID, int nObjectID, String strObjectName, int nMode, AActivitySpace owner,
        String strParentName, String strParentID, String strExtraArgs)
    {
        return GetOpenerURLOpenObjID(nClassID, nObjectID, nMode, owner, strParentName, strParentID, strExtraArgs);
    }

    /** The script that defines ptOpenObject(classID, objectID, mode) (see PTOpenerService). */
    public static HTMLScriptCollection GetOpenerJavascript(AActivitySpace owner)
    {
        return PTOpenerService.getInstance().GetOpenerJavascript(owner);
    }

    /** A quoted JS string; the object id and extra arguments are JS text spliced in as given. */
    public static String GetOpenerJSURLOpenObjID(String strClassID, String strObjectIDExpr, String strExtraArgs, String strMode)
    {
        return "'server.pt?open=" + strClassID + "&objID='+" + strObjectIDExpr + "+'"
            + (null == strExtraArgs ? "" : strExtraArgs) + "&mode=" + strMode + "'";
    }

    public static String GetOpenerJSURLOpenObjID(int nClassID, int nObjectID, String strExtraArgs, int nMode)
    {
        return "'server.pt?open=" + nClassID + "&objID=" + nObjectID + (null == strExtraArgs ? "" : strExtraArgs)
            + "&mode=" + nMode + "'";
    }

    public static String GetJSOpenInSameWindow(String strJSURL)
    {
        return "window.location.href=" + strJSURL;
    }

    public static String GetJSOpenInNewWindow(String strJSURL, String strWindowName, String strHeight, String strWidth,
        boolean bResizable)
    {
        return "window.open(" + strJSURL + ",'" + strWindowName + "','height=" + strHeight + ",width=" + strWidth
            + ",resizable=" + (bResizable ? "yes" : "no") + ",scrollbars=yes')";
    }

    /** A window name made only of letters, digits and underscores. */
    public static String GetWindowName(String strSeed)
    {
        return "ptwin_" + (null == strSeed ? "" : strSeed.replaceAll("[^A-Za-z0-9_]", "_"));
    }

    /**
     * A link that creates an object of the class in the folder: the class's editor in edit mode (1) with
     * object id 0, returning to the parent space named; strExtraArgs ("&name=value...") follow.
     */
    public static String GetOpenerURLCreate(int nClassID, int nFolderID, AActivitySpace owner, String strParentName,
        String strParentID, String strExtraArgs)
    {
        return GetOpenerURLCreateExt(nClassID, nFolderID, null, -1, -1, owner, strParentName, strParentID, strExtraArgs);
    }

    /** The same, for the provider of the English name given (null for none); a subtype or object to copy when not -1. */
    public static String GetOpenerURLCreateExt(int nClassID, int nFolderID, String strProviderEnglishName, int nSubType,
        int nCopyObjectID, AActivitySpace owner, String strParentName, String strParentID, String strExtraArgs)
    {
        StringBuilder sb = new StringBuilder("&folderID=").append(nFolderID);
        if (null != strProviderEnglishName) sb.append("&provEngName=").append(java.net.URLEncoder.encode(strProviderEnglishName, java.nio.charset.StandardCharsets.UTF_8));
        if (-1 != nSubType) sb.append("&subType=").append(nSubType);
        if (-1 != nCopyObjectID) sb.append("&copyObjID=").append(nCopyObjectID);
        if (null != strParentName) sb.append("&parentname=").append(strParentName);
        if (null != strParentID) sb.append("&parentid=").append(strParentID);
        if (null != strExtraArgs) sb.append(strExtraArgs.startsWith("&") ? "" : "&").append(strExtraArgs);
        return GetOpenerURLOpenObjID(nClassID, 0, sb.toString(), 1, owner);
    }
}
