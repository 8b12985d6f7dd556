/*
 * Builds the proxy server settings page as an HTML form table, along with a client-side check that
 * runs against that form. Display reads the current values through the IDataSourceModelRO view of
 * m_model and fills one labelled row per setting. Each input is named by a public constant, so
 * submitted fields can be matched by the same names elsewhere. DisplayJavascript emits
 * CheckDependency, which reads the address and port fields of a form named mainform, so it works
 * only when Display's inputs sit inside that form. Any failure while Display builds the page is
 * rethrown as an XPException.
 */
package com.lansadex.portalpages.ext.providers.www.datasource;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
This is a class for the view of the proxy server configuration page
*/
public class ProxyConfigView extends EditorView
{
    /**
    * Constant for the string that must be reflected in a view to get the correct controller and
    * model, etc...
    */
    public static final String STR_MVC_CLASS_NAME = "ProxyConfig";

    /** Constant for the name of the edit box - address */
    public static final String HTMLINPUT_ADDRESS = "in_tx_Address";
    /** Constant for the name of the edit box - proxy user */
    public static final String HTMLINPUT_PROXY_USERNAME = "in_tx_ProxyUsername";
    /** Constant for the name of the edit box - proxy user password */
    public static final String HTMLINPUT_PROXY_PASSWORD = "in_pw_ProxyPassword";
    /** Constant for the name of the edit box - proxy password confirmation */
    public static final String HTMLINPUT_PROXY_CONFIRM = "in_pw_ProxyConfirm";
    /** Constant for the name of the edit box - port */
    public static final String HTMLINPUT_PORT = "in_tx_port";
    /** Constant for the name of the checkbox - bypass proxy */
    public static final String HTMLCHECKBOX_BYPASS = "in_cb_Bypass";
    /** Constant for the name of the edit box - proxy exclusions */
    public static final String HTMLINPUT_EXCLUSIONS = "in_tx_Exclusions";


    /**
     * Creates the specified view
     * @return Object
     */
    public Object Create()
    {
        // Returns a fresh view rather than this instance, so the caller gets a separate object
        // that shares no state with the one that made it.
        return new ProxyConfigView();
    }


    /**
     * Generates the Display HTML string
     * @return HTMLElement
     */
    @Override
    public HTMLElement Display()
    {

        // The collection holds the header first and then the settings table. The table is added
        // before its rows are filled, and later rows are attached to the same table object.
        HTMLElementCollection result = new HTMLElementCollection();
        try
        {
            // Every caption on this page comes from m_asOwner.GetString with a numeric id in the
            // ptmsgs_provUIWWW set. Each input reuses its row label's id as its third constructor
            // argument, so a row's caption and its field always share one text.
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(
                    134, "ptmsgs_provUIWWW")));

            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");

            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            // Each row pairs a label cell fixed at width 150 with a cell holding the input, and
            // this pattern repeats for every setting below.
            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            myCell.SetWidth("150");
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString(m_asOwner.GetString(136, "ptmsgs_provUIWWW"));

            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            myRow.AddInnerHTMLElement(myCell);
            // The address and port share one row and one cell, with the port preceded by two
            // non-breaking spaces and its own label.
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_ADDRESS,
                                m_asOwner.GetString(136, "ptmsgs_provUIWWW"));
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetSize(50);
            // Each cast of m_model assumes it implements IDataSourceModelRO. If it does not, the
            // ClassCastException is caught below and rethrown as an XPException.
            myInput.SetValue(((IDataSourceModelRO)m_model).GetProxyURL());
            myCell.AddInnerHTMLElement(myInput);

            myCell.AddInnerHTMLString("&nbsp;");

            myCell.AddInnerHTMLString("&nbsp;");
            myCell.AddInnerHTMLString(m_asOwner.GetString(141, "ptmsgs_provUIWWW"));
            myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_PORT,
                                    m_asOwner.GetString(141, "ptmsgs_provUIWWW"));
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetSize(5);
            // The model reports -1 when no port is set, and that is shown as an empty field. A
            // port of 8080 becomes "8080", while -1 leaves "", so CheckDependency treats the port
            // as absent.
            String strPort = "";
            if(-1 != ((IDataSourceModelRO)m_model).GetProxyPort())
                strPort = XPConvert.ToString(((IDataSourceModelRO)m_model).GetProxyPort());
            myInput.SetValue(strPort);
            myCell.AddInnerHTMLElement(myInput);

            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            myCell.SetWidth("150");
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString(m_asOwner.GetString(137, "ptmsgs_provUIWWW"));

            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myRow.AddInnerHTMLElement(myCell);
            myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_PROXY_USERNAME,
                                    m_asOwner.GetString(137, "ptmsgs_provUIWWW"));
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetSize(50);
            myInput.SetValue(((IDataSourceModelRO)m_model).GetProxyUser());
            myCell.AddInnerHTMLElement(myInput);

            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            myCell.SetWidth("150");
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString(m_asOwner.GetString(138, "ptmsgs_provUIWWW"));

            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myRow.AddInnerHTMLElement(myCell);
            myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE, HTMLINPUT_PROXY_PASSWORD,
                                    m_asOwner.GetString(138, "ptmsgs_provUIWWW"));
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetSize(50);
            // The stored password is never written into the page. When one exists, both password
            // fields get a fixed seven-asterisk text, and the form submits that text back if the
            // user leaves the fields untouched. When the stored password is null or empty, both
            // fields stay blank.
            String strPass = ((IDataSourceModelRO)m_model).GetProxyPass();
            if(null != strPass && !strPass.equals(""))
                myInput.SetValue("*******");
            myCell.AddInnerHTMLElement(myInput);


            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            myCell.SetWidth("150");
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString(m_asOwner.GetString(139, "ptmsgs_provUIWWW"));

            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myRow.AddInnerHTMLElement(myCell);
            myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE, HTMLINPUT_PROXY_CONFIRM,
                                    m_asOwner.GetString(139, "ptmsgs_provUIWWW"));
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetSize(50);
            // Repeats the strPass test from the password row, so the two fields are always both
            // masked or both blank.
            if(null != strPass && !strPass.equals(""))
                myInput.SetValue("*******");
            myCell.AddInnerHTMLElement(myInput);

            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            // This row's label cell is left empty, because the checkbox caption is written after
            // the checkbox in the next cell.
            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            myCell.SetWidth("150");
            myRow.AddInnerHTMLElement(myCell);

            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myRow.AddInnerHTMLElement(myCell);
            myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_BYPASS,
                                    m_asOwner.GetString(140, "ptmsgs_provUIWWW"));
            myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            int intBypassProxy = ((IDataSourceModelRO)m_model).GetBypassProxy();
            // Any nonzero bypass value, not just 1, shows the box checked. Only 0 leaves it
            // unchecked.
            if(0 == intBypassProxy)
                myInput.SetChecked(false);
            else
                myInput.SetChecked(true);
            // A checked box submits "1". By HTML form rules an unchecked box submits nothing, so
            // the field's absence is what marks bypass as off.
            myInput.SetValue("1");
            myCell.AddInnerHTMLElement(myInput);
            myCell.AddInnerHTMLString(m_asOwner.GetString(140, "ptmsgs_provUIWWW"));

            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            myCell.SetWidth("150");
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString(m_asOwner.GetString(142, "ptmsgs_provUIWWW"));

            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myRow.AddInnerHTMLElement(myCell);
            myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_EXCLUSIONS,
                                    m_asOwner.GetString(142, "ptmsgs_provUIWWW"));
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetSize(50);
            myInput.SetValue(((IDataSourceModelRO)m_model).GetProxyExceptions());
            myCell.AddInnerHTMLElement(myInput);

        }


        catch(Exception e)
        {
            // Any exception raised while building, including a failed model cast, is replaced by
            // an XPException with text id 135 and the original as its cause. No partially built
            // collection is returned.
            throw new XPException(m_asOwner.GetString(135, "ptmsgs_provUIWWW"), e);
        }

        return result;
    }



    /**
     * @return String
     * Getter for property Name.
     */
    public String GetName()
    {
        // Reports the fixed STR_MVC_CLASS_NAME value, which is the same for every instance.
        return STR_MVC_CLASS_NAME;
    }


    /**
     * Generates the client-side script that checks the proxy address and port
     * @return HTMLScript
     */
    @Override
    public HTMLScript DisplayJavascript()
    {
        XPStringBuilder sb = new XPStringBuilder(300);
        HTMLScript myScript = new HTMLScript("text/javaScript");

        sb.Append("function CheckDependency()\n");
        sb.Append("{\n");
        //  Ensure that the proxy server string and port are supplied together
        sb.Append("  if ( ((\"\" == document.mainform." + HTMLINPUT_ADDRESS + ".value) && \n");
        sb.Append("(\"\" != document.mainform." + HTMLINPUT_PORT + ".value)) || \n");
        sb.Append("((\"\"!= document.mainform." + HTMLINPUT_ADDRESS + ".value) && \n");
        sb.Append("(\"\" == document.mainform." + HTMLINPUT_PORT + ".value)))");
        sb.Append("  {\n");
        // The alert text is fetched by id 175 and placed inside a double-quoted JavaScript string
        // literal.
        sb.Append("      alert(\"" + m_asOwner.GetString(175, "ptmsgs_provUIWWW") + "\");\n");
        sb.Append("      return false;\n");
        sb.Append("  }\n");
        sb.Append("  return true;\n");
        sb.Append("}\n");
        // Only the function definition is emitted. It runs when page code calls CheckDependency,
        // and its false result matters only if that caller acts on it.
        myScript.AddInnerHTMLString(sb.ToString());
        return myScript;
    }


}
