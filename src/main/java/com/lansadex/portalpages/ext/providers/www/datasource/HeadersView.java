/*
 * Renders the headers section of the WWW data source editor as an HTML fragment: a localized
 * section header, then a full-width table whose text area shows the headers text read from the
 * owner's model. The editor registers this view under its class name, and the headers page looks
 * it up by that same name when it builds its content.
 */
package com.lansadex.portalpages.ext.providers.www.datasource;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.HTMLTextArea;

////////////////////////////////////////////////////////////////////////////////////
/**
* This class is the view responsible for displaying the HeaderInfo content
* for the WWW data source editor.
* <p>
* <p>
*/
public class HeadersView extends EditorView {

    ////////////////////////////////////////////////////////////////////////////////
    //
    // Constants
    public static final String STR_MVC_CLASS_NAME = "HeaderInfo";

    /**
     * Form field name of the text area; the browser posts the edited headers text under this key
     * when the editor form is submitted.
     */
    public static final String HTMLTEXTAREA_HEADERS = "in_ta_Headers";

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
        return new HeadersView();
    }

    /**
     * Defines a view for the data source editor.
     * @return The desired view
     */
    public HTMLElement Display() {
        HTMLElementCollection result = new HTMLElementCollection();


        // Every step of building the fragment sits in this try, so any failure surfaces as one
        // XPException with a localized message. This includes a ClassCastException raised when the
        // model does not implement IDataSourceModelRO.
        try {
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(123, "ptmsgs_provUIWWW")));

            // Headers
            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            // The table is full width with no border or spacing and 5-pixel padding, the same
            // layout as the login form settings table in this editor.
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");

            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myCell.SetWidth("100%");
            myRow.AddInnerHTMLElement(myCell);

            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myCell.SetWidth("100%");
            myRow.AddInnerHTMLElement(myCell);       

            HTMLTextArea myTextArea = new HTMLTextArea("75", "8");
            myTextArea.SetName(HTMLTEXTAREA_HEADERS);
            myTextArea.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            // The model is read through its read-only interface, and the headers text becomes the
            // text area's initial content, so the user edits whatever the model currently holds.
            myTextArea.AddInnerHTMLString((((IDataSourceModelRO)m_model).GetHeaders()));
            myCell.AddInnerHTMLElement(myTextArea);

            return result;

        }
        catch (Exception e) {
            // XPException is thrown from a method with no throws clause, so it must be unchecked;
            // the original exception is kept as the cause.
            throw new XPException(m_asOwner.GetString(124, "ptmsgs_provUIWWW"), e);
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
