/*
 * Renders an editor page with two labelled text boxes, one for a card name and one for a
 * description, both filled from a read-only view of the model. It also supplies a browser-side
 * CheckName function that blocks an unusable name before the form is posted. Display and
 * DisplayJavascript build their output fresh on each call and share only the input id constants,
 * which tie the script's field lookup to the rendered box. Failures in either method are logged
 * and rethrown as XPException carrying a localized message.
 */
package com.lansadex.portalpages.ext.providers.www.documentsubmitadvanced;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class WWWCardSubmitAdvancedNameView extends EditorView
{
    /**
     * One logger for all instances, registered under the Portal_Providers component with this
     * class name.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"),WWWCardSubmitAdvancedNameView.class.getName());
    
    /**
     * Returned by GetName; unlike the URL view, this name differs from the one the repost control
     * returns.
     */
    public static final String STR_MVC_CLASS_NAME = "WWWCardSubmitAdvancedName";

    //ids for html controls on this View
    public static final String HTMLINPUT_CARDNAME = "in_tx_CardName";  
    public static final String HTMLINPUT_CARDDESCRIPTION = "in_tx_CardDescription";
    public static final String HTMLBUTTON_GENERATE = "in_bu_Generate";

    // Name of the javascript function that validates the card name
    public static final String JAVASCRIPT_VALIDATENAME_POPUP = "CheckName";

    /**
     * Factory hook that returns a fresh view on each call rather than this instance.
     */
    public Object Create()
    {
        return new WWWCardSubmitAdvancedNameView();
    }

    @Override
    public HTMLElement Display()
    {
        // Everything rendered is collected here and returned as one element; on an HTMLException
        // nothing partial is returned.
        HTMLElementCollection result = new HTMLElementCollection();
        
        try
        {
            result.AddInnerHTMLString("\n<!-- Begin: Display CardSubmitAdvancedURLView  -->\n");
    
            //Add the page header with the introduction message
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(16,"ptmsgs_provUIWWW")));
            
            //Table
            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            // A full-width, borderless table with 5-pixel padding lays each row out as a label
            // cell followed by an input cell.
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");
    
            //Card Name row
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
    
            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            
            HTMLSpan mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
    
            mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(14,"ptmsgs_provUIWWW"));
    
            //Card Name text box
            String strCardName = ((IWWWCardSubmitAdvancedModelRO)m_model).GetCardName();
            
            // No-wrap keeps the input cell's content on one line beside its label.
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetNoWrap(true);
            // The input's name is HTMLINPUT_CARDNAME, the same constant DisplayJavascript reads
            // through document.mainform, so renaming it keeps both sides matched; the empty
            // initial value is replaced by SetValue below.
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_CARDNAME, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetValue(strCardName);
            // The browser stops typing at 255 characters and shows a box about 75 characters wide;
            // the description box uses the same limits.
            myInput.SetMaxLength(255);
            myInput.SetSize(75);
    
            // The second row repeats the label-plus-input layout for the description.
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
    
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
    
            mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(15,"ptmsgs_provUIWWW"));
    
            //Card Description text box
            String strCardDescription = ((IWWWCardSubmitAdvancedModelRO)m_model).GetCardDescription();
            
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetNoWrap(true);
            myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_CARDDESCRIPTION, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetValue(strCardDescription);
            myInput.SetMaxLength(255);
            myInput.SetSize(75);
    
            result.AddInnerHTMLString("\n<!-- End: Display CardSubmitAdvancedURLView -->\n");

            return result;
        }
        catch(HTMLException he)
        {
            // Reached only for HTMLException; the cause is logged and then chained into an
            // XPException with a localized message. A failing model cast is not caught here.
            log.Error(he,"WWWCardSubmitAdvancedName::Display The following error occured when trying to display the HTML: " + he.getMessage());
            throw new XPException(m_asOwner.GetString(18,"ptmsgs_provUIWWW"),he);
        }
    }

    // Generate the javascript that validates the card name
    @Override
    public HTMLScript DisplayJavascript()
    {
        try
        {
            // 300 is only an initial capacity, and the builder grows if the localized alert text
            // makes the script longer.
            XPStringBuilder sb = new XPStringBuilder(300);
            HTMLScript myScript = new HTMLScript("text/javaScript");
            sb.Append("function ").Append(JAVASCRIPT_VALIDATENAME_POPUP).Append("()\n");
            sb.Append("{\n");
            sb.Append("  if (\"\" == document.mainform.")
                .Append(HTMLINPUT_CARDNAME)
                .Append(".value \n");
            sb.Append("       || \"http://\" == document.mainform.")
                .Append(HTMLINPUT_CARDNAME)
                .Append(".value \n");
            sb.Append("       || \"HTTP://\" == document.mainform.")
                .Append(HTMLINPUT_CARDNAME)
                .Append(".value) \n");
            sb.Append("  {\n");
            sb.Append("      alert(\"" + m_asOwner.GetString(19,"ptmsgs_provUIWWW") + "\");\n");
            sb.Append("      return false;\n");
            sb.Append("  }\n");
            sb.Append("  return true;\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
            return myScript;
        }
        catch (Exception e)
        {
            // Catches any exception, not just HTMLException, and rethrows it with a localized
            // message of its own.
            log.Error(e,"WWWCardSubmitAdvancedName::DisplayJavascript The following error occured when trying to display the JavaScript: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(20,"ptmsgs_provUIWWW"), e);
        }
    }

	public String GetName() {return STR_MVC_CLASS_NAME;}
}
