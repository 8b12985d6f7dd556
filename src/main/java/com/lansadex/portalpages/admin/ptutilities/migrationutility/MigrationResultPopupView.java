/*
 * Builds the HTML body of a popup that reports how a migration ended. The body is a full-size
 * table of four rows: a top padding row, a message row that joins a localized lead-in with a
 * status text, a row holding a close button, and a bottom padding row. Init must run before
 * Display or GetStatusString, because both read the owner activity space and the model that Init
 * stores. The owner supplies every localized string, and the model supplies the numeric migration
 * status. Any failure while building the markup is logged and rethrown as an XPException carrying
 * a localized message.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class MigrationResultPopupView implements IView
{
    /**
     * Logger for this class.
     */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), MigrationResultPopupView.class.getName());
    /**
     * Class name constant.
     */
    public static final String STR_MVC_CLASS_NAME = "MigrationResultPopup";
    /**
     * Owner activity space, set by Init and cast to MigrationUtilityAS, so Init throws
     * ClassCastException for any other parent. Every string this view renders comes from it.
     */
    private MigrationUtilityAS m_asOwner;
    /**
     * Read-only model set by Init; GetStatusString casts it to IMigrationUtilityModelRO to read
     * the migration status.
     */
    private IModelRO m_model;
    
    /**
     * Returns a new, uninitialized instance; Init has to be called on it before Display, or the
     * owner field is null.
     */
    public Object Create()
    {
        return new MigrationResultPopupView();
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
            // The padding cell spans three columns to match the three-column grid of the message
            // and button rows below.
            myMainTableCell.SetColSpan("3");
            // Top padding takes 10% of the popup height and bottom padding 20%; the message and
            // button rows share the rest.
            myMainTableCell.SetHeight("10%");
            myMainTableCell.SetStyleClass(PTStyleClass.DIALOGUE_BG);
            myMainTableCell.AddInnerHTMLString("&nbsp;");
            
            // Second row for requesting message
            myMainTableRow = new HTMLTableRow();
            myMainTable.AddInnerHTMLElement(myMainTableRow);
            
            // First col for requesting message
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            // A 15-pixel gutter column sits on each side of the content column, and the button row
            // repeats the same widths so the columns line up.
            myMainTableCell.SetWidth("15");
            
            // Second col, requesting message is displayed here
            myMainTableCell = new HTMLTableCell();
            myMainTableCell.SetVAlign("bottom");
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);            
            HTMLSpan mySpan = new HTMLSpan();
            myMainTableCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
            // The lead-in and the status text are joined with no separator. For an unrecognized
            // status the status part is empty, so only the lead-in is shown.
            mySpan.AddInnerHTMLString(m_asOwner.GetString(2747, "ptmsgs_portaladminmsgs") + GetStatusString());           

            // Third col for requesting message
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            myMainTableCell.SetWidth("15");
            
            // Third row, for buttons
            myMainTableRow = new HTMLTableRow();
            myMainTable.AddInnerHTMLElement(myMainTableRow);
            
            // First col for buttons
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            myMainTableCell.SetWidth("15");
            
            // Second col for the button that closes the popup
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            myMainTableCell.SetAlign("right");
            mySpan = new HTMLSpan();
            myMainTableCell.AddInnerHTMLElement(mySpan);
            // The label string is looked up once for the constructor and again for SetValue, so
            // both use the same localized text.
            HTMLInput cancelButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, m_asOwner.GetString(1210, "ptmsgs_portaladminmsgs"));
            cancelButton.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            cancelButton.SetValue(m_asOwner.GetString(1210, "ptmsgs_portaladminmsgs"));
            // Closing is handled purely in the browser, so no request reaches the server when the
            // popup is dismissed.
            cancelButton.SetOnClick("window.close();");
            mySpan.AddInnerHTMLElement(cancelButton);
            
            // Third col for buttons
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            myMainTableCell.SetWidth("15");
            
            // Fourth row, for padding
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
            // The caught exception is kept as the cause for the log and callers, while the user
            // sees only the generic localized message.
            throw new XPException(m_asOwner.GetString(24, "ptmsgs_portalcommonmsgs"), e);
        }
        
        return result;
    }

    public HTMLScript DisplayJavascript()
    {
        // This popup needs no client logic, so an empty script element of this type is returned.
        return new HTMLScript("text/javaScript");
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Stores the model and owner for later rendering; it must precede Display and GetStatusString.
     */
    public void Init(IModelRO model, AActivitySpace parent)
    {
        m_model = model;
        m_asOwner = (MigrationUtilityAS)parent;
    }
    
    /**
     * Maps the model's numeric status to a localized text. The values 2, 3 and 4 each select their
     * own message; any other value, for example 0 or 1, falls through the switch and returns the
     * empty string.
     */
    public String GetStatusString()
    {
        String strStatus = "";
        // Throws ClassCastException if the stored model does not implement
        // IMigrationUtilityModelRO.
        int intStatus = ((IMigrationUtilityModelRO)m_model).GetMigrationStatus();
        
        switch(intStatus) 
        {
            case 2:
                strStatus = m_asOwner.GetString(2748, "ptmsgs_portaladminmsgs");
                break;
                
            case 3:
                strStatus = m_asOwner.GetString(2750, "ptmsgs_portaladminmsgs");
                break;
                
            case 4:
                strStatus = m_asOwner.GetString(2749, "ptmsgs_portaladminmsgs");
                break;    
        }
        
        return strStatus;
    }
    
}
