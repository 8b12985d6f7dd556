/*
 * Renders the static-versus-dynamic choice for a data source as a header and a one-row table. The
 * row holds a label cell and two radio buttons that share one form name. The button whose value
 * matches the model's URL type is pre-checked. DSModel.SaveMainPage reads the submitted value back
 * under HTMLRADIO_USEGATEWAY and stores it as the new URL type.
 */
package com.lansadex.portalpages.admin.editors.datasource;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class DSURLTypeView extends EditorView
{
    // MVC String Constants
    public static final String STR_MVC_CLASS_NAME = "DSURLType";

    /**
     * Both radios use this name, so the browser submits only the checked one's value; DSModel
     * reads it as a string array and parses element 0.
     */
    public static final String HTMLRADIO_USEGATEWAY = "in_ra_DisplayPage";
    public DSURLTypeView()
    {
    }

    public Object Create()
    {
        return new DSURLTypeView();
    }

    @Override
    public HTMLElement Display()
    {
        // Any failure while building the HTML is rethrown as an XPException carrying a catalog
        // message and the original cause.
        try
        {
            HTMLElementCollection result = new HTMLElementCollection();
            // HEADER
            String nameString = m_asOwner.GetString(285,
                    "ptmsgs_portaladminmsgs");
            // The header text comes from the portal admin message catalog.
            result.AddInnerHTMLElement(super.GetHeaderView(nameString));

            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");

            // the content row
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            // The row and its cells take their look from portal style classes and not inline
            // styles.
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            myCell.SetVAlign("top");
            myRow.AddInnerHTMLElement(myCell);
            nameString = m_asOwner.GetString(287,
                    "ptmsgs_portaladminmsgs");
            myCell.AddInnerHTMLString(nameString);

            // the radio buttons
            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myRow.AddInnerHTMLElement(myCell);

            // display the radio button to set the page

            int intDisplayPage = ((IDSModelRO) m_model).GetURLType();
            // The label text is passed both to the input constructor and, below, as visible text
            // after the button.
            nameString = m_asOwner.GetString(288,
                    "ptmsgs_portaladminmsgs");

            HTMLInput myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_USEGATEWAY, nameString);
            myInput.SetStyleClass(PTStyleClass.FORM_RADIO);
            // Value "0" marks a static source. If the model's type is 0, only this button is
            // checked; if it is 1, only the second is; any other value leaves both unchecked.
            myInput.SetValue(XPConvert.ToString(0));

            // select this radio button if the source is static
            if (0 == intDisplayPage)
            {
                myInput.SetChecked(true);
            }

            // Clicking either radio calls the page's postToSelf script, so the choice is posted
            // back to the editor right away.
            myInput.SetOnClick("postToSelf(1)");
            myCell.AddInnerHTMLElement(myInput);

            // add name and a line break
            myCell.AddInnerHTMLString(nameString);
            myCell.AddInnerHTMLElement(new HTMLBr());

            // the other radio button
            myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_USEGATEWAY, m_asOwner.GetString(
                    289, "ptmsgs_portaladminmsgs"));
            myInput.SetStyleClass(PTStyleClass.FORM_RADIO);
            // Value "1" marks a dynamic source, which DSModel.SaveMainPage rejects with page
            // status 2 when no web service ID is set.
            myInput.SetValue(XPConvert.ToString(1));

            if (1 == intDisplayPage)
            {
                myInput.SetChecked(true);
            }

            // The second button uses the same post-back as the first.
            myInput.SetOnClick("postToSelf(1)");
            myCell.AddInnerHTMLElement(myInput);

            // name
            myCell.AddInnerHTMLString(m_asOwner.GetString(289,
                    "ptmsgs_portaladminmsgs"));

            // The result collection already holds the header and the table, which was added before
            // its rows were filled in.
            return result;
        }
        catch (Exception e)
        {
            throw new XPException(m_asOwner.GetString(286,
                    "ptmsgs_portaladminmsgs"), e);
        }

    }

    /**
     * Returns the name under which DSEditorAS registers and DSMainDP looks up this view.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
