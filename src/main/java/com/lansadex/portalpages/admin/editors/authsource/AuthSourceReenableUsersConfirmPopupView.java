/*
 * Builds the confirmation content that the popup page places inside its form. The content is one
 * element collection holding two borderless tables: the first has a localized title row and a
 * message row carrying the re-enabled user count, and the second holds a single Close button. Init
 * keeps the owning activity space and the model. Display reads localized strings from the owner
 * and the count from the model. No script is contributed.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPFormat;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Confirmation content: a title row, a message containing the number of re-enabled users, and a
 * Close button.
 */
public class AuthSourceReenableUsersConfirmPopupView implements IView
{
    /**
     * Returns a new instance with no owner or model; both stay null until Init is called on it, so
     * Display on it directly would fail.
     */
    public Object Create()
    {
        return new AuthSourceReenableUsersConfirmPopupView();
    }

    public HTMLElement Display()
    {
        // Wrapping the comments and both tables in one collection lets a caller append the whole
        // view as a single element, as the popup page does inside its form.
        HTMLElement result = new HTMLElementCollection();

        result.AddInnerHTMLElement(new HTMLComment("Begin: BANNER table"));
        HTMLTable myTable = new HTMLTable();
        result.AddInnerHTMLElement(myTable);
        myTable.SetBorder("0");
        myTable.SetWidth("0");
        myTable.SetCellPadding("0");
        myTable.SetCellSpacing("10");

        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("100%");
        myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
        // Message 2665 is the same string the popup page uses for its window title, so the heading
        // matches the title bar.
        myCell.AddInnerHTMLString(m_asOwner.GetString(2665, "ptmsgs_portaladminmsgs"));

        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myCell = new HTMLTableCell();
        // Style classes here come from the alert dialog set that the popup page applies to its
        // body.
        myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
        myCell.SetVAlign("top");
        myRow.AddInnerHTMLElement(myCell);
        // The count is formatted into slot 0 of the localized message. For example, 5 re-enabled
        // users puts "5" into the text.
        Object[] args = new Object[1];
        args[0] = XPConvert.ToString(m_asModel.GetNumReenabledUsers());
        myCell.AddInnerHTMLString( XPFormat.Format(m_asOwner.GetString(2666, "ptmsgs_portaladminmsgs"), args));
        
        result.AddInnerHTMLElement(new HTMLComment("End: BANNER table"));
        result.AddInnerHTMLElement(new HTMLComment("Begin: Footer buttons table"));
        myTable = new HTMLTable();
        result.AddInnerHTMLElement(myTable);
        myTable.SetBorder("0");
        myTable.SetWidth("0");
        myTable.SetCellPadding("0");
        myTable.SetCellSpacing("10");
        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myCell = new HTMLTableCell();
        // A fixed 20 height with nowrap keeps the button cell on one line however long the
        // localized label is.
        myCell.SetHeight("20");
        myCell.SetVAlign("middle");
        myCell.SetNoWrap(true);
        myRow.AddInnerHTMLElement(myCell);
        // The button only closes the browser window on the client. Returning false keeps the click
        // from submitting the form.
        HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CLOSE_WINDOW,"");
        myCell.AddInnerHTMLElement(myInput);
        // The button label is localized message 1210 from the same bundle as the title and text.
        myInput.SetValue(m_asOwner.GetString(1210, "ptmsgs_portaladminmsgs"));
        myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
        myInput.SetOnClick("window.close(); return false;");

        result.AddInnerHTMLElement(new HTMLComment("End: Footer buttons table"));
        
        return result;
    }

    public String GetName()
    {
        // This name equals STR_MVC_CLASS_NAME and is the key the popup page passes to GetView to
        // find this view.
        return "AuthSourceReenableUsersConfirmPopup";
    }

    /**
     * The model must implement IAuthSourceModelRO or the cast throws ClassCastException. This must
     * run before Display.
     */
    public void Init(IModelRO model, AActivitySpace parent)
    {
        m_asOwner = parent;
        m_asModel = (IAuthSourceModelRO)model;
    }

    /**
     * This view has no script and always returns null.
     */
    public HTMLScript DisplayJavascript()
    {
        return null;
    }

    /**
     * Both fields are package-private and assigned only in Init; Display reads them without null
     * checks.
     */
    AActivitySpace m_asOwner;
    /**
     * The button's form field name.
     */
    public static final String HTMLBUTTON_CLOSE_WINDOW = "in_bu_Close";
    IAuthSourceModelRO m_asModel;
    public static final String STR_MVC_CLASS_NAME = "AuthSourceReenableUsersConfirmPopup";

}
