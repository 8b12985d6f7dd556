/*
 * Renders the community description popup as a standalone HTML page. The page has a localized
 * title, a four-row table holding the community name, its description, a spacer row and a close
 * button, and the owner's style sheets. The name and description come from the
 * PreviewCommunityBarModel given to Init, and the labels come from the portal browsing message
 * bundle. Display logs build errors instead of throwing, so a caller can get back a page missing
 * parts.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

// Referenced classes of package com.lansadex.portalpages.browsing.myportal.communities:
//            PreviewCommunityView, PreviewCommunityBarModel

public class PreviewCommunityDescPopupView
    implements IView
{

    public PreviewCommunityDescPopupView()
    {
    }

    public Object Create()
    {
        return new PreviewCommunityDescPopupView();
    }

    /**
     * Head and body are attached to the page only after the table is complete, so an HTMLException
     * partway through returns a page with neither.
     */
    public HTMLElement Display()
    {
        HTMLPage mainPage = null;
        try
        {
            mainPage = new HTMLPage();
            HTMLHead pageHead = new HTMLHead();
            HTMLTitle pageTitle = new HTMLTitle(m_asOwner.GetString(651, "ptmsgs_portalbrowsingmsgs"));
            pageHead.AddInnerHTMLElement(pageTitle);
            HTMLBody pageBody = new HTMLBody();
            pageBody.SetStyleClass(PTStyleClass.ALERT_DIALOG_BG);
            HTMLTable mainTable = new HTMLTable();
            HTMLTableRow mainRow1 = new HTMLTableRow();
            HTMLTableRow mainRow2 = new HTMLTableRow();
            HTMLTableRow mainRow3 = new HTMLTableRow();
            HTMLTableRow mainRow4 = new HTMLTableRow();
            HTMLTableCell mainRow1Cell = new HTMLTableCell();
            HTMLTableCell mainRow2Cell = new HTMLTableCell();
            HTMLTableCell mainRow3Cell = new HTMLTableCell();
            HTMLTableCell mainRow4Cell = new HTMLTableCell();
            // String 648 goes into two constructor arguments, and SetValue then gives the button
            // string 17 as its value; clicking runs self.close() in the browser.
            HTMLInput closeButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_close", m_asOwner.GetString(648, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(648, "ptmsgs_portalbrowsingmsgs"));
            closeButton.SetValue(m_asOwner.GetString(17, "ptmsgs_portalbrowsingmsgs"));
            closeButton.SetOnClick("self.close()");
            closeButton.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
            String strCommName = m_asModel.GetCommunityName();
            String strCommDes = m_asModel.GetCommunityDescription();
            mainTable.SetBorder("0");
            mainTable.SetCellPadding("4");
            mainTable.SetWidth("100%");
            mainRow1Cell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
            // Only the community name is HTML-encoded, so markup in it shows as text; the bold
            // label from the message bundle is inserted as raw HTML.
            mainRow1Cell.AddInnerHTMLString((new StringBuilder()).append("<b>").append(m_asOwner.GetString(649, "ptmsgs_portalbrowsingmsgs")).append("</b>").append(XPHttpUtility.HtmlEncode(strCommName)).toString());
            mainRow2Cell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
            mainRow2Cell.AddInnerHTMLString((new StringBuilder()).append("<b>").append(m_asOwner.GetString(650, "ptmsgs_portalbrowsingmsgs")).append("</b>").append(XPHttpUtility.HtmlEncode(strCommDes)).toString());
            mainRow3Cell.AddInnerHTMLString("&nbsp;");
            mainRow4Cell.SetAlign("center");
            mainRow4Cell.AddInnerHTMLElement(closeButton);
            // Rows go into the table through PreviewCommunityView's shared helper, and the order
            // of these calls fixes the order of the rows.
            PreviewCommunityView.addRowCell(mainTable, mainRow1, mainRow1Cell);
            PreviewCommunityView.addRowCell(mainTable, mainRow2, mainRow2Cell);
            PreviewCommunityView.addRowCell(mainTable, mainRow3, mainRow3Cell);
            PreviewCommunityView.addRowCell(mainTable, mainRow4, mainRow4Cell);
            pageBody.AddInnerHTMLElement(mainTable);
            // A style sheet failure is caught on its own, so the popup still gets its head and
            // body, only without styles.
            try
            {
                pageHead.AddInnerHTMLElement(m_asOwner.GetStyleSheetLinks());
            }
            catch(Exception e)
            {
                log.Error(e, e.getMessage());
            }
            mainPage.SetHead(pageHead);
            mainPage.SetBody(pageBody);
        }
        catch(HTMLException he)
        {
            // The page is returned as far as it was built; it is null only if the HTMLPage
            // constructor itself failed.
            log.Error(he, he.getMessage());
        }
        return mainPage;
    }

    public HTMLScript DisplayJavascript()
    {
        // No page script is needed, because the close button uses an inline onclick handler.
        return null;
    }

    public String GetName()
    {
        return "PreviewCommunityDescPopup";
    }

    /**
     * The model is cast to PreviewCommunityBarModel rather than PreviewCommunityModel, so this
     * view belongs in a space that registers that bar model.
     */
    public void Init(IModelRO model, AActivitySpace parent)
    {
        m_asModel = (PreviewCommunityBarModel)model;
        m_asOwner = parent;
    }

    private static OpenLogger log;
    private AActivitySpace m_asOwner;
    private PreviewCommunityBarModel m_asModel;
    public static final String STR_MVC_CLASS_NAME = "PreviewCommunityDescPopup";

    static 
    {
        log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.myportal.communities.PreviewCommunityDescPopupView");
    }
}
