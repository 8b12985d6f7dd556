// Stand-in for the platform's IFormAS, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form;

import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * An activity space whose pages are forms that post back to its repost control.
 */
public interface IFormAS
{
    public HTMLScriptCollection DisplayCommonJavaScript();

    public String GetRepostControlName();
}
