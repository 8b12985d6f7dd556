/*
 * Builds the profile source editor's main page as one HTML collection: first the web service
 * selection view fetched from the owning activity space, then a localized header, an instructions
 * table, a spacer and a one-cell table holding a single button. The owner must be a
 * RemoteProfileSourceEditorAS, since the selection view is looked up through that type. Any
 * failure while building is logged and rethrown as an XPException carrying a localized message, so
 * callers never receive a half-built page.
 */
package com.lansadex.portalpages.ext.providers.rap.profilesource;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.profilesource.ProfileSourceHelper;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class MainView extends EditorView
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"), "com.lansadex.portalpages.ext.providers.rap.profilesource.MainView");
    public static final String STR_MVC_CLASS_NAME = "MainView";
    public static final String BUTTON_CLEAR = "in_bu_clearhistory";

    public Object Create()
    {
        return new MainView();
    }

    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        try
        {
            // The key matches the string ProfileSourceSelectWebServiceView returns from GetName,
            // so the two must change together.
            result.AddInnerHTMLElement(((RemoteProfileSourceEditorAS)this.m_asOwner).GetView("ProfileSourceeSelectWebServiceView").Display());

            result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(1860, "ptmsgs_portaladminmsgs")));

            HTMLTable myTable = ProfileSourceHelper.ConstructInstructionsTable(this.m_asOwner.GetString(1861, "ptmsgs_portaladminmsgs"));
            result.AddInnerHTMLElement(myTable);

            result.AddInnerHTMLElement(EditorView.GetShortSpacerTable());

            myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);

            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");

            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);

            // A plain button, not a submit input; its click handler posts the form itself and
            // returns false so the browser takes no default action.
            HTMLInput myButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_clearhistory", "");
            myCell.AddInnerHTMLElement(myButton);
            myButton.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);

            myButton.SetValue(this.m_asOwner.GetString(1860, "ptmsgs_portaladminmsgs"));
            // Posts with the same argument as the selection view's frmRepostWebServiceChosen
            // script.
            myButton.SetOnClick("postToSelf(10); return false;");
        }
        catch (Exception e)
        {
            log.Error(e, "AuthPartnerView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(this.m_asOwner.GetString(1862, "ptmsgs_portaladminmsgs"), e);
        }
        return result;
    }

    public String GetName()
    {
        return "MainView";
    }
}
