/*
 * Renders the timeout section of the job editor as HTML from the read-only job model in m_model.
 * Display builds a table with a thin spacer row, then a row pairing a label with a duration
 * value-and-units combo, then a row with a checkbox driven by the model's continue flag. Failures
 * are logged and rethrown as an XPException with a localized message. GetName gives the view name
 * MainDP uses to place this section after the schedule view.
 */
package com.lansadex.portalpages.admin.editors.job;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTDurationCombo;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class TimeoutView extends EditorView {

    /**
     * One logger shared by all instances, named after this class under the Portal_Admin component.
     */
    private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Admin"),
            "com.lansadex.portalpages.admin.editors.job.TimeoutView");

    public static final String STR_MVC_CLASS_NAME = "JobTimeout";
        
    /**
     * Returns a new instance rather than this one.
     */
    public Object Create() { return new TimeoutView(); }

    /**
     * Form field names for the checkbox, the duration text input and the units select; the last
     * two are handed to PTDurationCombo to name the controls it builds.
     */
    public static final String HTMLCHECKBOX_IGNORE = "in_cb_Ignore";
    
    public static final String HTMLINPUT_TIMEOUT_DURATION = "in_tx_Duration";
    public static final String HTMLSELECT_TIMEOUT_UNITS = "in_se_Units";
   
    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        try {
            
            HTMLComment myComment = new HTMLComment("Begin: Display TimeoutView");
            result.AddInnerHTMLElement(myComment);
            
            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");
            
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            
            // An empty cell of height 3 gives a small vertical gap above the label row.
            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetHeight("3");
            myRow.AddInnerHTMLElement(myCell);
                
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            
            myCell = new HTMLTableCell();
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);
            HTMLSpan mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(526, "ptmsgs_portaladminmsgs"));
            
            myCell = new HTMLTableCell();
            myCell.SetWidth("100%");
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);            
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetNoWrap(true);
            
            // bit mask of the duration units offered in the combo
            int nAvailableUnits = 12;

            // A timeout of 0 is shown as an empty value with units 0 rather than as the text 0.
            // Any other value is passed as a string with the model's stored units, so a timeout of
            // 30 gives the combo "30" and the stored units.
            if ( 0 != ((IJobModelRO) m_model).GetTimeout() ) {
                myCell.AddInnerHTMLElement(PTDurationCombo.GetDurationCombo(HTMLINPUT_TIMEOUT_DURATION, HTMLSELECT_TIMEOUT_UNITS, 
                        nAvailableUnits, 
                        XPConvert.ToString(((IJobModelRO) m_model).GetTimeout()), ((IJobModelRO) m_model).GetTimeoutUnits(), m_asOwner));
            } else {
                myCell.AddInnerHTMLElement(PTDurationCombo.GetDurationCombo(HTMLINPUT_TIMEOUT_DURATION, HTMLSELECT_TIMEOUT_UNITS, 
                        nAvailableUnits, 
                        "", 0, m_asOwner));
            }
            
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            
            myCell = new HTMLTableCell();
            myCell.SetWidth("100%");
            myCell.SetColSpan("2");
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetNoWrap(true);
                        
            // input type 2: checkbox
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_IGNORE,"");
            myInput.SetValue("1");
            
            // Checked only when GetContinue returns exactly 1; 0, 2 or any other value leaves it
            // unchecked.
            if ( 1 == ((IJobModelRO) m_model).GetContinue() ) {
                myInput.SetChecked(true);
            } else {
                myInput.SetChecked(false);
            }
            
            myCell.AddInnerHTMLElement(myInput);
            
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(527, "ptmsgs_portaladminmsgs"));
            
            myComment = new HTMLComment("End: Display TimeoutView");
            result.AddInnerHTMLElement(myComment);
            
        } catch ( Exception e) {
            
            // Logs the error with its cause, then wraps it with a localized message, so no partial
            // collection is returned.
            log.Error(e, "TimeoutView::Display The following error occured when trying to display the HTML: " + e.getMessage());
           
            throw new XPException(m_asOwner.GetString(528, "ptmsgs_portaladminmsgs"),e);
        }
        return result;

    }
    
    /**
     * Returns "JobTimeout", the key MainDP passes to GetView.
     */
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

}
