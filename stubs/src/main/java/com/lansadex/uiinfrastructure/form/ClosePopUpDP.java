// Stand-in for the platform's ClosePopUpDP, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * The page "ClosePopUp": runs the script set on it and, when asked, closes the popup window.
 */
public class ClosePopUpDP implements IDisplayPage
{
    public static final String STR_MVC_CLASS_NAME = "ClosePopUp";

    private AActivitySpace m_asOwner = null;
    private HTMLScript m_script = null;
    private boolean m_bToClose = true;

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
    }

    public AActivitySpace GetOwner()
    {
        return m_asOwner;
    }

    public void SetScript(HTMLScript script)
    {
        m_script = script;
    }

    public void SetToClose(boolean bToClose)
    {
        m_bToClose = bToClose;
    }

    public void Display(IWebData pageData)
    {
        HTMLPage page = new HTMLPage();
        HTMLHead head = new HTMLHead();
        if (null != m_script)
            head.AddInnerHTMLElement(m_script);
        if (m_bToClose)
        {
            HTMLScript close = new HTMLScript("text/javascript");
            close.AddInnerHTMLString("window.close();\n");
            head.AddInnerHTMLElement(close);
        }
        page.SetHead(head);
        page.SetBody(new HTMLBody());
        pageData.SetData(page);
    }
}
