// Stand-in for the platform's DisplayTree, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tags.displaytree;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletModel;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletView;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * Turns a portlet's content fragments into markup. The fragments come as rows: row 0 holds the
 * fragment types, row 1 the matching contents (so one text fragment is {{1},{html}}). Type 1 is
 * markup text, written as it is; type 3 is an intrinsic portlet (its MVC name, and in row 2 its id),
 * drawn by its own view where the page does not draw it itself; any other type is kept as a comment.
 */
public class DisplayTree
{
    public static final int FRAGMENT_TEXT = 1;

    public static HTMLElement ProcessTagMarkup(AActivitySpace owner, Object[][] markup)
    {
        HTMLElementCollection result = new HTMLElementCollection();
        if (null == markup || markup.length < 2 || null == markup[0] || null == markup[1])
        {
            return result;
        }
        for (int i = 0; i < markup[0].length && i < markup[1].length; i++)
        {
            int nType = XPConvert.ToInteger(markup[0][i]);
            String strContent = (null == markup[1][i]) ? "" : XPConvert.ToString(markup[1][i]);
            if (FRAGMENT_TEXT == nType)
            {
                result.AddInnerHTMLString(strContent);
            }
            else if (IntrinsicPortletModel.INTRINSIC_PORTLET_FRAGMENT_TYPE == nType && markup.length > 2)
            {
                result.AddInnerHTMLElement(Intrinsic(owner, strContent, XPConvert.ToInteger(markup[2][i])));
            }
            else
            {
                result.AddInnerHTMLElement(new HTMLComment("fragment " + nType + ": " + strContent));
            }
        }
        return result;
    }

    /** An intrinsic portlet drawn by its own model and view, registered in the space as the pages register them (class and id). */
    private static HTMLElement Intrinsic(AActivitySpace owner, String strClass, int nPortletID)
    {
        String strStorage = strClass + nPortletID;
        if (!owner.GetModelExists(strStorage))
            owner.RegisterModel(strClass, strStorage);
        IntrinsicPortletModel model = (IntrinsicPortletModel) owner.GetModel(strStorage);
        if (!owner.GetViewExists(strStorage))
            owner.RegisterView(strClass, strStorage, model);
        model.InitPortlet(null, null, (IPTGadget) ((IPTSession) owner.GetUserSession()).GetGadgets().Open(nPortletID, false), nPortletID);
        return ((IntrinsicPortletView) owner.GetView(strStorage)).Display();
    }

    /** Scripts shared by the portlets of the page; the fragments here carry none. */
    public static HTMLElement GetSharedJavaScriptFromMarkup(AActivitySpace owner)
    {
        return new HTMLElementCollection();
    }
}
