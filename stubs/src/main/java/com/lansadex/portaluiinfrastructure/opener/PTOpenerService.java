// Stand-in for the platform's PTOpenerService, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.opener;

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

    /** Defines ptOpenObject(classID, objectID, mode) that opens the object in this window. */
    public HTMLScriptCollection GetOpenerJavascript(AActivitySpace owner)
    {
        HTMLScriptCollection scripts = new HTMLScriptCollection();
        HTMLScript script = new HTMLScript("text/javascript");
        script.AddInnerHTMLString("function ptOpenObject(classID, objectID, mode)\n{\n  window.location.href = "
            + PTOpenerLinks.GetOpenerJSURLOpenObjID("'+classID+'", "objectID", null, "'+mode+'") + ";\n}\n");
        scripts.AddInnerHTMLElement(script);
        return scripts;
    }
}
