// Stand-in for the platform's AFormAS, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * An activity space of form pages (AFormDP).
 */
public abstract class AFormAS extends AActivitySpace implements IFormAS
{
    // The script every page of the space shares; none by default.
    public HTMLScriptCollection DisplayCommonJavaScript()
    {
        return new HTMLScriptCollection();
    }

    // The control the pages' forms post to; none by default.
    public String GetRepostControlName()
    {
        return null;
    }
}
