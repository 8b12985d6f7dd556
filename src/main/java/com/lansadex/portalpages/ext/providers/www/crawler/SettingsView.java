/*
 * Renders the crawler settings view as an HTML fragment: a localized header, then a one-column
 * table holding two checkboxes, each followed by a label. Both check states come from the property
 * bag of the shared crawler model, which is cast to a read-only crawler model interface. The
 * editor registers this view under its view name together with that model. Display only reads from
 * the model.
 */
package com.lansadex.portalpages.ext.providers.www.crawler;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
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
 * This is a view that allows simple configuration for the www crawler
 */
public class SettingsView extends EditorView
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"), 
                                                             SettingsView.class.getName());
    
    /**
     * View name (the view uses the model of the www crawler editor)
     */
    public static final String STR_MVC_CLASS_NAME = "CrSettings";
    
    /**
     * Form field names of the two checkboxes that Display renders.
     */
    public static final String HTMLCHECKBOX_PROTOCOLS = "in_cb_Protocols";
    public static final String HTMLCHECKBOX_CONVERTLCASE  = "in_cb_ConvertLCase";
    
    /**
     * Factory method that returns a new instance each time, not this one.
     */
    public Object Create()
    {
        return new SettingsView();
    }
    
    /**
     * Displays the html for the view.
     * 
     * @return the html element
     */
    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        // The cast happens before the try block, so a model of another type throws a
        // ClassCastException that is neither logged nor wrapped.
        IWWWCrawlerModelRO myModel = (IWWWCrawlerModelRO) m_model;
        try
        {
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(37, "ptmsgs_provUIWWW")));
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
            myCell.SetWidth("100%");
            // input type 2 is a checkbox
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_PROTOCOLS, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            myInput.SetValue("1");
            // The box is ticked when bit 0 of the flags is clear, so the sense is inverted. Flags
            // 6 (binary 110) give 6 & 1 = 0 and a ticked box, while flags 7 give 1 and an empty
            // box.
            int nCrawlFlags = myModel.GetPropertyBag().ReadAsInt("PTC_WEB_CFLAGS");
            if(0 == (nCrawlFlags & 1))
                myInput.SetChecked(true);
            myCell.AddInnerHTMLString(m_asOwner.GetString(39, "ptmsgs_provUIWWW"));

            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myCell.SetWidth("100%");
            myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_CONVERTLCASE, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            // The value is read as a raw object so that an absent value (null) can be told apart
            // and kept away from the conversion. The box is ticked only when the value exists and
            // converts to exactly 1, so null, 0 or 2 all leave it empty.
            Object oConvert = myModel.GetPropertyBag().ReadAsObject("PTC_WEB_LCASE");
            if (oConvert != null && 1 == XPConvert.ToInteger(oConvert))
                myInput.SetChecked(true);
            
            myCell.AddInnerHTMLString(m_asOwner.GetString(171, "ptmsgs_provUIWWW"));
        }
        catch(Exception e)
        {
            // Any failure while building is logged with its message and rethrown as an XPException
            // with a localized message, so callers never receive a partly built fragment.
            log.Error(e, "SettingsView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(38, "ptmsgs_provUIWWW"), e);
        }
        return result;
    }

    /**
     * retrieve the name of the view without having to hardcode it
     * 
     * @return the view's name
     */
    public String GetName()
    {
        // Returns the name the editor uses to register this view with the crawler model.
        return STR_MVC_CLASS_NAME;
    }
}
