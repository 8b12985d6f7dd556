/*
 * Renders the crawler's timeout setting as an HTML fragment and supplies the client-side script
 * that checks the timeout field. Display reads PTC_WEB_TIME from the shared crawler model and
 * shows it as a number plus a unit pull-down, switching to the second unit when the stored value
 * reaches 60. DisplayJavascript emits ValidateTimeoutValue and its IsNumeric helper, which reach
 * the text input through a form named mainform, so the hosting page must use that form name. The
 * target settings page looks this view up by its name and calls both methods.
 */
package com.lansadex.portalpages.ext.providers.www.crawler;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * This is a view that configures the timeout for the www crawler
 */
public class TargetSettingsView extends EditorView
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"), 
            TargetSettingsView.class.getName());
    /**
     * View name (the view uses the model of the www crawler editor)
     */
    public static final String STR_MVC_CLASS_NAME = "CrTargetSettings";
    
    /**
     * Form field names of the timeout text input and its unit pull-down. The script built by
     * DisplayJavascript refers to the text input by this same name.
     */
    public static final String HTMLINPUT_TIMEOUT  = "in_tx_Timeout";

    public static final String HTMLSELECT_UNIT      = "in_se_TimeoutUnit";
    
    /**
     * Factory method that returns a new instance each time.
     */
    public Object Create()
    {
        return new TargetSettingsView();
    }
    
    /**
     * Displays the html for the view.
     * 
     * @return the html element
     */
    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        // The cast happens outside the try block, so a model of another type throws a
        // ClassCastException without being logged or wrapped.
        IWWWCrawlerModelRO myModel = (IWWWCrawlerModelRO) m_model;
        try
        {
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(41, "ptmsgs_provUIWWW")));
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
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            // Keeps the label cell on one line while the second cell takes the remaining width.
            myCell.SetNoWrap(true);
            HTMLSpan mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(42, "ptmsgs_provUIWWW"));
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("100%");
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            // below 60 the timeout is shown in unit 1, otherwise divided by 60 in unit 2
            int nTimeoutPeriod = myModel.GetPropertyBag().ReadAsInt("PTC_WEB_TIME");
            // A stored 45 is shown as 45 with option 1. A stored 150 becomes 150 / 60 = 2 with
            // option 2, and integer division drops the remaining 30. Zero and negative values stay
            // in unit 1.
            int nTimeoutUnit;
            if (nTimeoutPeriod < 60)
            {
                nTimeoutUnit = 1;
            }
            else
            {
                nTimeoutPeriod /= 60;
                nTimeoutUnit = 2;
            }
                
            // input type 10 is a text input
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_TIMEOUT, "");
            myCell.AddInnerHTMLElement(myInput); 
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            // Limits typing to two characters, so at most 99 can be entered in either unit. The
            // size only sets the box's display width.
            myInput.SetMaxLength(2);
            myInput.SetSize("5");
            myInput.SetValue(XPConvert.ToString(nTimeoutPeriod));
            myCell.AddInnerHTMLString("&nbsp;");
            HTMLSelect mySelect = new HTMLSelect(HTMLSELECT_UNIT, "select1");
            mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
            myCell.AddInnerHTMLElement(mySelect);
            // Option values 1 and 2 match nTimeoutUnit, so exactly one option is marked selected.
            HTMLOption myOption = new HTMLOption("1");
            myOption.AddInnerHTMLString(m_asOwner.GetString(45, "ptmsgs_provUIWWW"));
            mySelect.AddInnerHTMLElement(myOption);
            if (1 == nTimeoutUnit)
                myOption.SetSelected(true);               
            
            myOption = new HTMLOption("2");
            myOption.AddInnerHTMLString(m_asOwner.GetString(46, "ptmsgs_provUIWWW"));
            mySelect.AddInnerHTMLElement(myOption);
            if (2 == nTimeoutUnit)
                myOption.SetSelected(true);               
        }
        catch(Exception e)
        {
            // Failures are logged and rethrown as an XPException with a localized message instead
            // of returning a partial fragment.
            log.Error(e, "TargetSettingsView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(48, "ptmsgs_provUIWWW"), e);
        }
        return result;
    }
     
	/**
	 * Writes JavaScript for this View
	 */
	public HTMLScript DisplayJavascript()
	{
        XPStringBuilder sb = new XPStringBuilder(300);
		HTMLScript myScript = new HTMLScript("text/javaScript");
        // ValidateTimeoutValue accepts an empty field or one made only of digits; otherwise it
        // shows a localized alert and returns false. For example, '' and '12' pass, while '1a' and
        // '-5' fail because '-' is not a digit.
        sb.Append("function ValidateTimeoutValue(){\n");
        sb.Append("if ((\"\" != document.mainform." + HTMLINPUT_TIMEOUT + ".value) " +
        		          "&& (IsNumeric(document.mainform." + HTMLINPUT_TIMEOUT + ")" + 
                  " == false)){\n");
        sb.Append("alert ('" + m_asOwner.GetString(177, "ptmsgs_provUIWWW") + "');\n");
        sb.Append("return false;\n");
        sb.Append("}else\n");
        sb.Append("return true;\n");
        sb.Append("}\n");
        // IsNumeric scans the value one character at a time and stops at the first character that
        // is not in the digit string. An empty value returns true.
        sb.Append("function IsNumeric(objField) {\n")
          .Append("  var strValidChars = \"0123456789\";\n")
          .Append("  var strString = objField.value;\n")
          .Append("  var strChar;\n")
          .Append("  var blnResult = true;\n")
          .Append("  for (var i = 0; i < strString.length && blnResult == true; i++) {\n")
          .Append("    strChar = strString.charAt(i);\n")
          .Append("    if (strValidChars.indexOf(strChar) == -1) {\n")
          .Append("      blnResult = false;\n")
          .Append("    }\n")
          .Append("  }\n")
          .Append("  return blnResult;\n")
          .Append("}\n");
		myScript.AddInnerHTMLString(sb.ToString());
		return myScript;
	}

    /**
     * retrieve the name of the view without having to hardcode it
     * 
     * @return the view's name
     */
    public String GetName()
    {
        // Returns the name under which the editor registers this view and the target settings page
        // looks it up.
        return STR_MVC_CLASS_NAME;
    }
}
