// Stand-in for the platform's FrameSetDP, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.common;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * A page made of two or three frames in rows: TopFrame, BodyFrame and (when GetFrameURLBottom()
 * gives a link) BottomFrame, each loading its link. GetFrameSetAttributes() gives the row sizes.
 */
public abstract class FrameSetDP implements IDisplayPage
{
    public static final String FRAME_TOP = "TopFrame";
    public static final String FRAME_BODY = "BodyFrame";
    public static final String FRAME_BOTTOM = "BottomFrame";

    protected AActivitySpace m_asOwner = null;

    public abstract String GetName();

    public abstract String GetFrameSetTitle();

    public abstract ASURL GetFrameURLTop();

    public abstract ASURL GetFrameURLBody();

    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
    }

    public AActivitySpace GetOwner()
    {
        return m_asOwner;
    }

    public ASURL GetFrameURLBottom()
    {
        return null;
    }

    // The rows attribute of the frame set; null shares the height evenly.
    public String GetFrameSetAttributes()
    {
        return null;
    }

    public boolean GetFrameScrollTop()
    {
        return false;
    }

    public boolean GetFrameScrollBody()
    {
        return false;
    }

    public boolean GetFrameScrollBottom()
    {
        return false;
    }

    public void Display(IWebData pageData)
    {
        ASURL bottom = GetFrameURLBottom();
        String strRows = GetFrameSetAttributes();
        if (null == strRows)
            strRows = null == bottom ? "*,*" : "*,*,*";
        String strTitle = GetFrameSetTitle();
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Frameset//EN\" \"http://www.w3.org/TR/html4/frameset.dtd\">\n");
        sb.append("<html>\n<head>\n<title>").append(HTMLElement.EncodeText(null == strTitle ? "" : strTitle)).append("</title>\n</head>\n");
        sb.append("<frameset rows=\"").append(HTMLElement.EncodeAttribute(strRows)).append("\">\n");
        AppendFrame(sb, FRAME_TOP, GetFrameURLTop(), GetFrameScrollTop());
        AppendFrame(sb, FRAME_BODY, GetFrameURLBody(), GetFrameScrollBody());
        if (null != bottom)
            AppendFrame(sb, FRAME_BOTTOM, bottom, GetFrameScrollBottom());
        sb.append("</frameset>\n</html>\n");
        pageData.SetIsHTMLText(true);
        pageData.SetData(sb.toString());
    }

    private static void AppendFrame(StringBuilder sb, String strName, ASURL url, boolean bScroll)
    {
        sb.append("<frame name=\"").append(strName).append("\" id=\"").append(strName).append("\" src=\"")
            .append(null == url ? "about:blank" : HTMLElement.EncodeAttribute(url.GetURLAsString()))
            .append("\" scrolling=\"").append(bScroll ? "auto" : "no").append("\" frameborder=\"0\">\n");
    }
}
