// Stand-in for the platform's ADevicesDP_PDA, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.devices;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

/**
 * A page for small HTML 3.2 devices: a plain page (no script, no style sheets) whose body is
 * PageDisplay().
 */
public abstract class ADevicesDP_PDA implements IDisplayPage
{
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
        HTMLPage page = new HTMLPage();
        HTMLHead head = new HTMLHead();
        head.AddInnerHTMLElement(new HTMLTitle(HTMLElement.EncodeText(m_asOwner.GetName())));
        HTMLBody body = new HTMLBody();
        HTMLElement content = PageDisplay();
        if (null != content)
            body.AddInnerHTMLElement(content);
        page.SetHead(head);
        page.SetBody(body);
        pageData.SetIsHTMLText(true);
        pageData.SetData(page);
    }
}
