// Stand-in for the platform's PTOpenerService, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.opener;

import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesDP;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Gives the script that pages use to open objects through the common opener.
 */
public class PTOpenerService
{
    private static final PTOpenerService INSTANCE = new PTOpenerService();

    public static PTOpenerService getInstance()
    {
        return INSTANCE;
    }

    /**
     * Defines ptOpenObject(classID, objectID, mode) that opens the object in this window, and
     * ObjEditor_OpenEditor(classID, objectID, folderID, mode, parentName, parentID, args) that opens
     * the class's editor in it (mode 1 edits the object, 0 creates one in the folder), returning to
     * the parent space, with the further arguments ("a=1&b=2"). An editor's dependencies pop-up that
     * the browser session carries opens once.
     */
    public HTMLScriptCollection GetOpenerJavascript(AActivitySpace owner)
    {
        HTMLScriptCollection scripts = new HTMLScriptCollection();
        HTMLScript script = new HTMLScript("text/javascript");
        script.AddInnerHTMLString("function ptOpenObject(classID, objectID, mode)\n{\n  window.location.href = "
            + PTOpenerLinks.GetOpenerJSURLOpenObjID("'+classID+'", "objectID", null, "'+mode+'") + ";\n}\n");
        script.AddInnerHTMLString("function ObjEditor_OpenEditor(classID, objectID, folderID, mode, parentName, parentID, args)\n{\n  window.location.href = "
            + PTOpenerLinks.GetOpenerJSURLOpenObjID("'+classID+'", "objectID", "&folderID='+folderID+'&parentname='+parentName+'&parentid='+parentID+'&'+args+'", "'+mode+'") + ";\n}\n");
        Object oPopUp = (null == owner) ? null : owner.GetSubSession().GetAttribute(ObjDependenciesDP.SESSION_POPUP);
        if (null != oPopUp)
        {
            owner.GetSubSession().RemoveAttribute(ObjDependenciesDP.SESSION_POPUP);
            script.AddInnerHTMLString("window.open('" + oPopUp + "', 'ObjDependencies', 'location=no,menubar=no,resizable=yes,scrollbars=yes,height=500,width=600');\n");
        }
        scripts.AddInnerHTMLElement(script);
        return scripts;
    }
}
