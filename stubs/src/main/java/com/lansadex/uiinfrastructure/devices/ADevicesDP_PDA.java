// Stand-in for the platform's ADevicesDP_PDA, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.devices;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

/**
 * A page for small HTML 3.2 devices: a plain page (no script, no style sheets) whose body is
 * PageDisplay().
 */
public abstract class ADevicesDP_PDA implements IDisplayPage
{
    public static final String DOCTYPE = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2 Final//EN\">";

    protected AActivitySpace m_asOwner = null;

    public abstract String GetName();

    public abstract HTMLElement PageDisplay();

    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
    }

    public AActivitySpace GetOwner()
    {
        return m_asOwner;
    }

    public void Display(IWebData pageData)
    {
        HTMLHead head = new HTMLHead();
        head.AddInnerHTMLElement(new HTMLTitle(HTMLElement.EncodeText(m_asOwner.GetName())));
        HTMLBody body = new HTMLBody();
        HTMLElement content = PageDisplay();
        if (null != content)
            body.AddInnerHTMLElement(content);
        pageData.SetIsHTMLText(true);
        pageData.SetData(DOCTYPE + "\n<html>" + head.GetDisplayString() + body.GetDisplayString() + "</html>\n");
    }
}
