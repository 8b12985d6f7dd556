/*
 * Builds the body and script of the popup shown while a migration is in progress. The body shows a
 * localized status message with a status-bar image above a cancel button. The generated script
 * defines CancelMigration, which calls postToSelf with the repost control's cancel action. When
 * the current form data has in_hi_PostToSelf equal to "10", the script also calls postToSelf('14')
 * on the opener window. Init must run first, since rendering reads localized strings and form data
 * from the owner activity space. Failures while building markup are logged and rethrown as a
 * localized XPException.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLP;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class MigrationStatusPopupView implements IView
{
    /**
     * The logger object for this particular class used to log error messages.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), MigrationStatusPopupView.class.getName());
    /**
     * Class name constants.
     */
    public static final String STR_MVC_CLASS_NAME = "MigrationStatusPopup";
    
    /**
     * Resource id of the localized migration status text.
     */    
    private static final int MIGRATION_STATUS_TEXT_ID = 3160;
    /**
     * Owner activity space, set by Init and cast to MigrationUtilityAS. It provides the localized
     * strings and the current form data.
     */
    private MigrationUtilityAS m_asOwner;
    private IModelRO m_model;
    
    /**
     * Returns a new, uninitialized instance; Init must be called on it before Display or
     * DisplayJavascript.
     */
    public Object Create()
    {
        return new MigrationStatusPopupView();
    }
    
    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        
        try
        {
             // Main table
             HTMLTable myMainTable = new HTMLTable();
             result.AddInnerHTMLElement(myMainTable);
             myMainTable.SetWidth("100%");
             myMainTable.SetHeight("100%");
             myMainTable.SetBorder("0");
             myMainTable.SetCellPadding("0");
             myMainTable.SetCellSpacing("0");
             
             // First row, for padding
             HTMLTableRow myMainTableRow = new HTMLTableRow();
             myMainTable.AddInnerHTMLElement(myMainTableRow);
             
             HTMLTableCell myMainTableCell = new HTMLTableCell();
             myMainTableRow.AddInnerHTMLElement(myMainTableCell);
             // The padding cell spans three columns to match the gutter, content and gutter layout
             // of the rows below.
             myMainTableCell.SetColSpan("3");
             myMainTableCell.SetHeight("10%");
             myMainTableCell.SetStyleClass(PTStyleClass.DIALOGUE_BG);
             myMainTableCell.AddInnerHTMLString("&nbsp;");
             
             // Second row for requesting message
             myMainTableRow = new HTMLTableRow();
             myMainTable.AddInnerHTMLElement(myMainTableRow);
             
             // First col
             myMainTableCell = new HTMLTableCell();
             myMainTableRow.AddInnerHTMLElement(myMainTableCell);
             myMainTableCell.SetWidth("15");
             
             // Second col displays requesting message
             myMainTableCell = new HTMLTableCell();
             myMainTableRow.AddInnerHTMLElement(myMainTableCell);
             HTMLSpan mySpan = new HTMLSpan();
             myMainTableCell.AddInnerHTMLElement(mySpan);
             myMainTableCell.SetAlign("center");
             mySpan.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
             // The same localized status text is passed again to the image constructor below, so
             // message and image carry one string.
             mySpan.AddInnerHTMLString(m_asOwner.GetString(MIGRATION_STATUS_TEXT_ID, "ptmsgs_portaladminmsgs"));
             // Placing the paragraph after the text, inside the span, separates the message from
             // the image that follows.
             HTMLP myP = new HTMLP();
             mySpan.AddInnerHTMLElement(myP);
             
             // The image path is relative, so it resolves against the URL of the page that shows
             // the popup.
             HTMLImg myImg = new HTMLImg ("portal/public/img/icon_status_bar.gif", m_asOwner.GetString(MIGRATION_STATUS_TEXT_ID, "ptmsgs_portaladminmsgs"));
             mySpan.AddInnerHTMLElement(myImg);
             
             // Third col
             myMainTableCell = new HTMLTableCell();
             myMainTableRow.AddInnerHTMLElement(myMainTableCell);
             myMainTableCell.SetWidth("15");
             
             // Third row for buttons
             myMainTableRow = new HTMLTableRow();
             myMainTable.AddInnerHTMLElement(myMainTableRow);
             
             // First col
             myMainTableCell = new HTMLTableCell();
             myMainTableRow.AddInnerHTMLElement(myMainTableCell);
             myMainTableCell.SetWidth("15");
             
             // Second col for buttons
             myMainTableCell = new HTMLTableCell();
             myMainTableRow.AddInnerHTMLElement(myMainTableCell);
             myMainTableCell.SetAlign("right");
             
             mySpan = new HTMLSpan();
             myMainTableCell.AddInnerHTMLElement(mySpan);

             // Cancel button
             HTMLInput cancelButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, m_asOwner.GetString(980, "ptmsgs_portaladminmsgs"));
             cancelButton.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
             cancelButton.SetValue(m_asOwner.GetString(980, "ptmsgs_portaladminmsgs"));
             // The trailing "return false;" stops the click from doing anything beyond
             // CancelMigration, which sends the cancel request.
             cancelButton.SetOnClick("CancelMigration(); return false;");
             mySpan.AddInnerHTMLElement(cancelButton);
             
             // Third col
             myMainTableCell = new HTMLTableCell();
             myMainTableRow.AddInnerHTMLElement(myMainTableCell);
             myMainTableCell.SetWidth("15");
             
             // Fourth row for padding
             myMainTableRow = new HTMLTableRow();
             myMainTable.AddInnerHTMLElement(myMainTableRow);
             
             // First col
             myMainTableCell = new HTMLTableCell();
             myMainTableRow.AddInnerHTMLElement(myMainTableCell);
             myMainTableCell.SetColSpan("3");
             myMainTableCell.SetHeight("20%");
             myMainTableCell.SetStyleClass(PTStyleClass.DIALOGUE_BG);
             myMainTableCell.AddInnerHTMLString("&nbsp;");
        }
        catch (Exception e)
        {
            log.Error(e,"Display The following error occured when trying to display the HTML: " + e.getMessage());
            // The caught exception is kept as the cause, while the user sees only the generic
            // localized error string.
            throw new XPException(m_asOwner.GetString(24, "ptmsgs_portalcommonmsgs"), e);
        }
        
        return result;
    }

    public HTMLScript DisplayJavascript()
    {
        HTMLScript myScript = new HTMLScript("text/javaScript");
        
        // 300 is only the starting capacity; the builder grows as more script text is appended.
        XPStringBuilder sb = new XPStringBuilder(300);
        sb.Append("\n");

        // When posted with action 10, tell the opener window to post back
        Object objAction = this.m_asOwner.GetCurrentFormData().GetElement("in_hi_PostToSelf");
        if (objAction != null)
        {
            // The element is treated as a string array, and only its first value is examined.
            String strAction = ((String[])objAction)[0];
            // Compares against XPConvert.ToString(10). A request with in_hi_PostToSelf=10 emits
            // the opener call, while the DP's 3-second polls send 11 and emit nothing extra.
            if (strAction.equals(XPConvert.ToString(10)))
            {
                // Written at the top level of the script rather than inside a function, so it runs
                // as soon as the page loads.
                sb.Append("  window.opener.postToSelf('14'); \n");
                sb.Append("\n"); 
            }
        }

        sb.Append("function ").Append("CancelMigration").Append("()\n");
        sb.Append("{\n");
        // The generated function body is a single postToSelf call whose argument is the cancel
        // action constant appended as written.
        sb.Append("postToSelf").Append("(").Append(MigrationUtilityRepostControl.POSTTOSELF_ACTION_MIGRATION_CANCEL).Append(");\n");
        sb.Append("}\n");
        sb.Append("\n");
        myScript.AddInnerHTMLString(sb.toString());
        
        return myScript;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Stores the model and owner. The cast requires a MigrationUtilityAS parent, and both
     * rendering methods depend on this call having run.
     */
    public void Init(IModelRO model, AActivitySpace parent)
    {
       m_model = model;
       m_asOwner = (MigrationUtilityAS)parent;
    }
}
