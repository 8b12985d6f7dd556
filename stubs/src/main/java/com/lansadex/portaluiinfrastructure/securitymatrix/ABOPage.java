// Stand-in for the platform's security propagation pages, which are not part of this source: what they share.
package com.lansadex.portaluiinfrastructure.securitymatrix;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

/**
 * A page of the security propagation flow: a blank page of the editor that opens a pop-up page of
 * the same space (which answers through the opener), or that pop-up itself.
 */
abstract class ABOPage implements IDisplayPage
{
    protected AActivitySpace m_asOwner;
    protected String m_strRepostControlName = null;

    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
    }

    public AActivitySpace GetOwner()
    {
        return m_asOwner;
    }

    /** The editor's control that the blank page posts the answer to. */
    public void SetRepostControlName(String strName)
    {
        m_strRepostControlName = strName;
    }

    public void Display(IWebData pageData)
    {
        HTMLPage myPage = new HTMLPage();
        pageData.SetData(myPage);
        HTMLHead myHead = new HTMLHead();
        myPage.SetHead(myHead);
        myHead.AddInnerHTMLElement(new HTMLTitle(m_asOwner.GetString(1209, "ptmsgs_portaladminmsgs")));
        myHead.AddInnerHTMLElement(m_asOwner.GetStyleSheetLinks());
        HTMLScript myScript = new HTMLScript("text/javascript");
        myScript.AddInnerHTMLString(GetScript());
        myHead.AddInnerHTMLElement(myScript);
        HTMLBody myBody = new HTMLBody();
        myPage.SetBody(myBody);
        myBody.SetStyleClass(PTStyleClass.ALERT_DIALOG_BG);
        myBody.SetOnLoad(GetOnLoad());
        HTMLElement content = GetContent();
        if (null != content)
        {
            myBody.AddInnerHTMLElement(content);
        }
    }

    protected abstract String GetScript();

    protected String GetOnLoad()
    {
        return "";
    }

    protected HTMLElement GetContent()
    {
        return null;
    }

    /** The URL of a page of this space. */
    protected String GetPageURL(String strPage)
    {
        ASURL myURL = new ASURL(m_asOwner);
        myURL.SetLinkGetCachedSpace(m_asOwner);
        myURL.SetDisplayPage(strPage);
        return myURL.GetURLAsString();
    }

    /** The blank page's script: opens the pop-up page, and postABO(n) posts action n to the editor's control. */
    protected String GetBlankPageScript(String strPopupPage)
    {
        ASURL myURL = new ASURL(m_asOwner);
        myURL.SetLinkGetCachedSpace(m_asOwner);
        myURL.SetControl(m_strRepostControlName);
        return "function openABOPopup()\n{\n  window.open('" + GetPageURL(strPopupPage)
            + "', 'ABOPopup', 'location=no,menubar=no,scrollbars=yes,resizable=yes,height=300,width=500');\n}\n"
            + "function postABO(nAction)\n{\n  window.location = '" + myURL.GetURLAsString() + "&in_hi_PostToSelf=' + nAction;\n}\n";
    }
}
