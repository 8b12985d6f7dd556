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

public class WWWCardSubmitAdvancedURLView extends EditorView
{
    /**
     * One logger for all instances, registered under the Portal_Providers component with this
     * class name.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"),WWWCardSubmitAdvancedURLView.class.getName());
    
    /**
     * The same string that the repost control returns from its GetName.
     */
    public static final String STR_MVC_CLASS_NAME = "WWWCardSubmitAdvanced";

    //ids for html controls on this View
    public static final String HTMLINPUT_CARDURL = "in_tx_CardURL";
    
    // Name of the javascript function that validates the card URL
    public static final String JAVASCRIPT_VALIDATEURL_POPUP = "CheckURL";

    /**
     * Factory hook that returns a fresh view on each call rather than this instance.
     */
    public Object Create()
    {
        return new WWWCardSubmitAdvancedURLView();
    }

    @Override
    public HTMLElement Display()
    {
        // Everything rendered is collected here and returned whole; nothing partial is returned on
        // failure.
        HTMLElementCollection result = new HTMLElementCollection();
        
        try
        {
            result.AddInnerHTMLString("\n<!-- Begin: Display CardSubmitAdvancedURLView  -->\n");
    
            //Add the page header with the introduction message
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(22,"ptmsgs_provUIWWW")));
            
            //Table
            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            // Full-width, borderless table with one label cell and one input cell.
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");
    
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
    
            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            
            HTMLSpan mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
    
            // The label uses the subtitle style, where the name view uses plain object text.
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(21,"ptmsgs_provUIWWW"));
    
            //Card URL text box
            String strCardPath = ((IWWWCardSubmitAdvancedModelRO)m_model).GetCardPath();
            // Prefill an empty URL with the http:// prefix.
            if ("".equals(strCardPath)) strCardPath = "http://"; 
            
            // Only an exact empty string gets the prefix; a null path fails the equals test and
            // reaches SetValue unchanged.
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetNoWrap(true);
            // The input is named with HTMLINPUT_CARDURL, which the generated script also reads, so
            // the field and the check stay matched.
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_CARDURL,"");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetValue(strCardPath);
            // URLs may run to 1020 characters, four times the limit on the name and description
            // boxes.
            myInput.SetMaxLength(1020);
            myInput.SetSize(75);
    
            result.AddInnerHTMLString("\n<!-- End: Display CardSubmitAdvancedURLView -->\n");

            return result;
        }
        catch(HTMLException he)
        {
            // HTMLException is logged with its cause and rethrown as XPException carrying a
            // localized message.
            log.Error(he,"WWWCardSubmitAdvanced::Display The following error occured when trying to display the HTML: " + he.getMessage());
            throw new XPException(m_asOwner.GetString(23,"ptmsgs_provUIWWW"),he);
        }
    }

    // Generate the javascript that validates the card URL
    @Override
    public HTMLScript DisplayJavascript()
    {
        try
        {
            // Initial capacity only; the builder grows as needed.
            XPStringBuilder sb = new XPStringBuilder(300);
            HTMLScript myScript = new HTMLScript("text/javaScript");
            sb.Append("function ").Append(JAVASCRIPT_VALIDATEURL_POPUP).Append("()\n");
            sb.Append("{\n");
            sb.Append("  if (\"\" == document.mainform.")
                .Append(HTMLINPUT_CARDURL)
                .Append(".value \n");
            sb.Append("       || \"http://\" == document.mainform.")
                .Append(HTMLINPUT_CARDURL)
                .Append(".value \n");
            sb.Append("       || \"HTTP://\" == document.mainform.")
                .Append(HTMLINPUT_CARDURL)
                .Append(".value) \n");
            sb.Append("  {\n");
            sb.Append("      alert(\"" + m_asOwner.GetString(24,"ptmsgs_provUIWWW") + "\");\n");
            sb.Append("      return false;\n");
            sb.Append("  }\n");
            sb.Append("  return true;\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
            return myScript;
        }
        catch (Exception e)
        {
            // Any exception during script building is logged and rethrown with a separate
            // localized message.
            log.Error(e,"WWWCardSubmitAdvanced::DisplayJavascript The following error occured when trying to display the JavaScript: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(25,"ptmsgs_provUIWWW"), e);
        }
    }

	/**
	 * Identifies this view by STR_MVC_CLASS_NAME.
	 */
	public String GetName() {return STR_MVC_CLASS_NAME;}
}
