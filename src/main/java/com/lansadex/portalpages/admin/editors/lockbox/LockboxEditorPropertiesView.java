/*
 * Renders the lockbox editor's properties panel as HTML: a header, then a two-row table with one
 * row for the username and one for the password. Display reads the read-only lockbox model
 * registered as "LockboxEditorModel" on the owning activity space. When the editor type is 1, each
 * row gets an empty text input named by a public constant. Otherwise each row gets a link whose
 * click calls the EditProperty script function with the model's edit URL for that property.
 * DisplayJavascript supplies that function, so both outputs must be on the same page for the links
 * to work.
 */
package com.lansadex.portalpages.admin.editors.lockbox;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class LockboxEditorPropertiesView extends EditorView {
    /**
     * Logger under the Portal_Admin component, written to only from the catch block in Display.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.lockbox.LockboxEditorPropertiesView");
    public static final String STR_MVC_CLASS_NAME = "LockboxEditorPropertiesView";

    /**
     * Form field names given to the two inputs built for editor type 1; code reading the posted
     * form has to use these same names.
     */
    public static final String HTMLINPUT_USERNAME_NAME = "in_tx_Username_Name";
    public static final String HTMLINPUT_PASSWORD_NAME = "in_tx_Password_Name";
    /**
     * Character width passed to SetSize for both the username and the password input.
     */
    public static final int STANDARD_INPUT_BOX_WIDTH = 50;


    public Object Create() {
        return new LockboxEditorPropertiesView();
    }

    public HTMLElement Display() {
        HTMLElementCollection result = new HTMLElementCollection();
        try {
            // A model of another type fails this cast; the catch below turns that into an
            // XPException like any other error.
            ILockboxEditorModelRO myModel = (ILockboxEditorModelRO) m_asOwner.GetModel("LockboxEditorModel");

            // The header text comes from message 2916 in the portal admin message bundle.
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(2916, "ptmsgs_portaladminmsgs")));
            // Comment markers bracket the panel in the page source, opened here and closed just
            // before the return.
            result.AddInnerHTMLString("\n<!-- Begin: Display LockboxEditorPropertiesView -->\n");
            HTMLTable myTable = new HTMLTable();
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
            myCell.SetAlign("left");
            myCell.SetVAlign("top");
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            HTMLSpan mySpan = new HTMLSpan();
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            // Label for the username row, message 2919.
            mySpan.AddInnerHTMLString(m_asOwner.GetString(2919, "ptmsgs_portaladminmsgs"));
            myCell.AddInnerHTMLElement(mySpan);

            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetAlign("left");
            // Type 1 gets a blank input to type into; any other type shows the current property as
            // a link that opens its editor instead.
            if (1 == myModel.GetEditorType()) {
                HTMLInput nameInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_USERNAME_NAME, "");
                myCell.AddInnerHTMLElement(nameInput);
                nameInput.SetSize(STANDARD_INPUT_BOX_WIDTH);
                nameInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            } else {
                ASURL usernameURL = myModel.GetEditPropertyURL(myModel.GetUsernamePropID());
                // The anchor points at "#" and its onclick ends with "return false", so the
                // browser stays on the page and only the popup opens.
                HTMLAnchor propAnchor = new HTMLAnchor("#");
                // The URL is placed inside single quotes in the generated script call, so it
                // relies on GetURLAsString producing text that does not break that quoting.
                propAnchor.SetOnClick("EditProperty('" + usernameURL.GetURLAsString() + "'); return false;");
                // The property name is added through the encoding call, so it is HTML-escaped
                // before it reaches the page.
                propAnchor.AddInnerHTMLEncodedString(myModel.GetUsernamePropName());

                mySpan = new HTMLSpan();
                myCell.AddInnerHTMLElement(mySpan);
                mySpan.AddInnerHTMLElement(propAnchor);
            }


            // The second row repeats the first row's layout and branching for the password,
            // labelled with message 2920.
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetAlign("left");
            myCell.SetVAlign("top");
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            mySpan = new HTMLSpan();
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(2920, "ptmsgs_portaladminmsgs"));
            myCell.AddInnerHTMLElement(mySpan);

            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetAlign("left");
            if (1 == myModel.GetEditorType()) {
                HTMLInput nameInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_PASSWORD_NAME, "");
                myCell.AddInnerHTMLElement(nameInput);
                nameInput.SetSize(STANDARD_INPUT_BOX_WIDTH);
                nameInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            } else {
                ASURL passwordURL = myModel.GetEditPropertyURL(myModel.GetPasswordPropID());
                HTMLAnchor propAnchor = new HTMLAnchor("#");
                propAnchor.SetOnClick("EditProperty('" + passwordURL.GetURLAsString() + "'); return false;");
                propAnchor.AddInnerHTMLEncodedString(myModel.GetPasswordPropName());

                mySpan = new HTMLSpan();
                myCell.AddInnerHTMLElement(mySpan);
                mySpan.AddInnerHTMLElement(propAnchor);
            }

            result.AddInnerHTMLString("\n<!-- End: Display LockboxEditorPropertiesView -->\n");
            return result;
        } catch (Exception e) {
            log.Error(e, "LockboxEditorPropertiesView::Display An error occured when trying to display the HTML.");
            throw new XPException(m_asOwner.GetString(62, "ptmsgs_portalinfrastructure"), e);
        }
    }

    public HTMLScript DisplayJavascript() {
        HTMLScript myScript = new HTMLScript("text/javascript");
        XPStringBuilder sb = new XPStringBuilder(200);
        sb.Append(" function EditProperty(varURL)");
        sb.Append(" {");
        // The fixed window name makes later clicks reuse the same 800 by 600 popup rather than
        // opening a new one each time.
        sb.Append("    window.open(varURL,'PopUpPropertyEditMode','location=no,menubar=no,height=600,width=800, scrollbars=yes, resizable=yes');\n");
        sb.Append(" }\n");
        myScript.AddInnerHTMLString(sb.ToString());
        return myScript;
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

}
