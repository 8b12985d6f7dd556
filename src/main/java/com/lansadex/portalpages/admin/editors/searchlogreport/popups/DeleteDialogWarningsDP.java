/*
 * Assembles the complete HTML page for the delete warnings popup. The head holds a localized
 * title, the owner's stylesheet links and the warnings view's script. The zero-margin body holds
 * the warnings view's markup. The script and the body content both come from the
 * DeleteDialogWarningsView that is fetched from the owning activity space by its class-name
 * constant. Init must set the owner before Display, PageDisplay or DisplayJavascript is called,
 * since each of them dereferences it.
 */
package com.lansadex.portalpages.admin.editors.searchlogreport.popups;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

public class DeleteDialogWarningsDP implements IDisplayPage
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
        "com.lansadex.portalpages.admin.editors.searchlogreport.popups.DeleteDialogWarningsDP");
    public static final String STR_MVC_CLASS_NAME = "DeleteDialogWarningsDP";

    protected AActivitySpace m_asOwner = null;

    public void Display(IWebData pageData)
    {
        HTMLPage myPage = new HTMLPage();
        // The empty page is handed to pageData first, and the head and body are attached and
        // filled afterwards.
        pageData.SetData(myPage);
        HTMLHead myHead = new HTMLHead();
        myPage.SetHead(myHead);
        // The title is built outside the try block, so a failing owner lookup here is not caught
        // by the handlers below.
        HTMLTitle myTitle = new HTMLTitle(m_asOwner.GetString(1211, "ptmsgs_portaladminmsgs"));
        HTMLBody myBody = new HTMLBody();
        myPage.SetBody(myBody);
        // All four margin attributes are set to zero so the dialog background runs to the window
        // edges.
        myBody.SetMarginHeight("0");
        myBody.SetMarginWidth("0");
        myBody.SetLeftMargin("0");
        myBody.SetTopMargin("0");
        try
        {
            myBody.SetStyleClass(PTStyleClass.ALERT_DIALOG_BG); // We should use BODY from the CSS.

            myHead.AddInnerHTMLElement(myTitle);
            myHead.AddInnerHTMLElement(m_asOwner.GetStyleSheetLinks());
            // Don't pass anything into the Display(), as this should be 
            // the view which called this DP.
            myHead.AddInnerHTMLElement(DisplayJavascript());
            
            // The view's Display already catches its own HTMLException and returns a fallback
            // element instead.
            myBody.AddInnerHTMLElement(m_asOwner.GetView(DeleteDialogWarningsView.STR_MVC_CLASS_NAME).Display());
        }
        catch(HTMLException he)
        {
            log.Error(he, "Display: The following HTML error occured when trying to display the HTML.");
        }
        catch(Exception e)
        {
            log.Error(e, "Display: The following error occured when trying to display the HTML.");
        }
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public AActivitySpace GetOwner()
    {
        return m_asOwner;
    }

    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
    }

    /**
     * Returns only the view's body markup, without the head, title or script that Display adds.
     */
    public HTMLElement PageDisplay()
    {
        return m_asOwner.GetView(DeleteDialogWarningsView.STR_MVC_CLASS_NAME).Display();
    }

    /**
     * Returns the javascript of the warnings view owned by the activity space.
     */
    protected HTMLScript DisplayJavascript()
    {
        return m_asOwner.GetView(DeleteDialogWarningsView.STR_MVC_CLASS_NAME).DisplayJavascript();
    }

}
