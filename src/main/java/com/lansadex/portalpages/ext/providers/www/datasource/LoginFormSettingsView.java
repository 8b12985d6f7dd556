/*
 * Renders the login form settings section of the WWW data source editor: a localized header and a
 * two-row table, each row pairing a label with a text input prefilled from the model, one for the
 * login URL and one for the form post URL. The editor registers this view under its class name,
 * and the login form page fetches it by that name and shows it above the login capture list.
 */
package com.lansadex.portalpages.ext.providers.www.datasource;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

////////////////////////////////////////////////////////////////////////////////////
/**
* This class is the view responsible for displaying the LoginForm content
* for the WWW data source editor.
* <p>
* <p>
*/
public class LoginFormSettingsView extends EditorView {

    ////////////////////////////////////////////////////////////////////////////////
    //
    // Constants
    public static final String STR_MVC_CLASS_NAME = "LoginCapture";

    /**
     * Form field names for the two inputs; the submitted URL values come back in the request under
     * these keys.
     */
    public static final String HTMLINPUT_LOGINURL = "in_tx_LoginURL";
    public static final String HTMLINPUT_POSTURL = "in_tx_PostURL";

    ////////////////////////////////////////////////////////////////////////////////
    //
    // Methods
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Override to create an instance of your own view
     * <p>
     * @return
     * The new view
     */
    public Object Create() {
        return new LoginFormSettingsView();
    }

    /**
     * Defines a view for the data source editor.
     * @return The desired view
     */
    public HTMLElement Display() {
        HTMLElementCollection result = new HTMLElementCollection();


        // As in the headers view, all building steps are wrapped, so any failure is rethrown as an
        // unchecked XPException carrying a localized message and the cause. This includes a model
        // that does not implement IDataSourceModelRO.
        try {
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(127, "ptmsgs_provUIWWW")));

            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");

            // Login URL
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            // The label cell does not wrap while the input cell takes 100% width, so the label
            // column shrinks to its text and the input fills the rest of the row.
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString(m_asOwner.GetString(130, "ptmsgs_provUIWWW"));

            myCell = new HTMLTableCell();
            myCell.SetWidth("100%");
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myRow.AddInnerHTMLElement(myCell);

            // The same localized string used for this row's caption is passed as the input's third
            // constructor argument.
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_LOGINURL, m_asOwner.GetString(130, "ptmsgs_provUIWWW"));
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetSize(50);
            // The initial value is read from the model on every Display call, so the input
            // reflects the model's current login URL rather than that of any earlier rendering.
            String strDefault = ((IDataSourceModelRO)m_model).GetCaptureLoginURL();
            myInput.SetValue(strDefault);
            myCell.AddInnerHTMLElement(myInput);


            // Post URL
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            myCell = new HTMLTableCell();
            myCell.SetNoWrap(true);
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString(m_asOwner.GetString(131, "ptmsgs_provUIWWW"));

            myCell = new HTMLTableCell();
            myCell.SetWidth("100%");
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myRow.AddInnerHTMLElement(myCell);

            // The post URL row repeats the login URL row's layout with its own label string, field
            // name and model getter.
            myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_POSTURL, m_asOwner.GetString(131, "ptmsgs_provUIWWW"));
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetSize(50);
            strDefault = ((IDataSourceModelRO)m_model).GetCapturePostURL();
            myInput.SetValue(strDefault);
            myCell.AddInnerHTMLElement(myInput);

            return result;

        }
        catch (Exception e) {
            // Only the localized message and the cause are passed on; the partly built result
            // collection is discarded.
            throw new XPException(m_asOwner.GetString(128, "ptmsgs_provUIWWW"), e);
        }
    }

    /**
     * Override to provide a name for this <code>{@link IMVCClass}</code>
     * <p>
     * @return
     * The class name
     */
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }


}
