/*
 * Builds the target site credentials page: a header, then a table with a user name row and two
 * password rows, each filled from the IDataSourceModelRO view of m_model. Input names come from
 * the public constants, so submitted fields can be matched by name. Unlike the proxy page, it sets
 * no input sizes and emits no client-side script. Any failure while building is rethrown as an
 * XPException.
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

/**
This is a class for the view of the Target Site configuration page
*/
public class TargetSiteView extends EditorView
{
    /**
    * Constant for the string that must be reflected in a view to get the correct controller and
    * model, etc...
    */
    public static final String STR_MVC_CLASS_NAME = "TargetSite";

    /** Constant for the name of the edit box used for user name  */
    public static final String HTMLINPUT_USERNAME = "in_tx_Username";
    /** Constant for the name of the edit box password box*/
    public static final String HTMLINPUT_PASSWORD = "in_pw_Password";
    /** Constant for the name of the edit box for password confirmation */
    public static final String HTMLINPUT_CONFIRM = "in_pw_Confirm";
    /** Constant for the password to display - not the actual password value  */
    public static final String DISPLAYPASS = "*******";

    /**
     * Creates the specified view
     * @return Object
     */
    public Object Create()
    {
        // Returns a new, separate view instance rather than this one.
        return new TargetSiteView();
    }

    /**
     * Generates the Display HTML string
     * @return HTMLElement
     */
    @Override
    public HTMLElement Display()
    {

        HTMLElementCollection result = new HTMLElementCollection();
        try
        {
            // The header and all row captions come from m_asOwner.GetString by numeric id in the
            // ptmsgs_provUIWWW set. Each input reuses its row label's id as its third constructor
            // argument.
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(143,
                                                           "ptmsgs_provUIWWW")));

            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");

            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            // Each row pairs a label cell of width 150 with a cell holding the input.
            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            myCell.SetWidth("150");
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString(m_asOwner.GetString(145, "ptmsgs_provUIWWW"));

            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myRow.AddInnerHTMLElement(myCell);
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_USERNAME,
                                m_asOwner.GetString(145, "ptmsgs_provUIWWW"));
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            // The cast assumes m_model implements IDataSourceModelRO. A ClassCastException here is
            // caught below and rethrown as an XPException.
            myInput.SetValue(((IDataSourceModelRO)m_model).GetTargetSiteUser());
            myCell.AddInnerHTMLElement(myInput);

            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            myCell.SetWidth("150");
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString(m_asOwner.GetString(146, "ptmsgs_provUIWWW"));

            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myRow.AddInnerHTMLElement(myCell);
            myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE, HTMLINPUT_PASSWORD,
                                    m_asOwner.GetString(146, "ptmsgs_provUIWWW"));
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            // The stored password is never written into the page. If one exists, both password
            // fields show DISPLAYPASS; otherwise both stay empty, so a null and an empty stored
            // password look the same.
            String strPass = ((IDataSourceModelRO)m_model).GetTargetSitePass();
            if((null != strPass) && !strPass.equals(""))
                myInput.SetValue(DISPLAYPASS);
            myCell.AddInnerHTMLElement(myInput);


            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            myCell.SetWidth("150");
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString(m_asOwner.GetString(147, "ptmsgs_provUIWWW"));

            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myRow.AddInnerHTMLElement(myCell);
            myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE, HTMLINPUT_CONFIRM,
                                    m_asOwner.GetString(147, "ptmsgs_provUIWWW"));
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            // Repeats the strPass test, so the confirm field is masked exactly when the password
            // field is.
            if((null != strPass) && !strPass.equals(""))
                myInput.SetValue(DISPLAYPASS);
            myCell.AddInnerHTMLElement(myInput);
        }
        catch(Exception e)
        {
            // Any exception during building is replaced by an XPException with text id 144 and the
            // original as its cause, and no partial collection is returned.
            throw new XPException(m_asOwner.GetString(144, "ptmsgs_provUIWWW"), e);
        }

        return result;
    }


    /**
     * @return String
     * Getter for property Name.
     */
    public String GetName()
    {
        // Returns the fixed STR_MVC_CLASS_NAME, which is identical for every instance.
        return STR_MVC_CLASS_NAME;
    }



}
