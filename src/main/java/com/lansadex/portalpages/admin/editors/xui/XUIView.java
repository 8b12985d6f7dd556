/*
 * Renders one XUI page inside an editor: a header with the page title, a table with the page
 * instructions, then a table whose cell holds the page HTML and a hidden input with the page ID.
 * Title, instructions and HTML all come from the read-only helper model bound as m_model. The
 * no-argument Display only logs and returns null, so callers must pass a page ID. Rendering
 * failures are logged and rethrown as an XPException with a localized message.
 */
package com.lansadex.portalpages.admin.editors.xui;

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

public class XUIView extends EditorView
{	
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
        "com.lansadex.portalpages.admin.editors.xui.XUIView");
    
	/**
	 * XUIDP looks this view up by this name, appending its index when that index is non-zero, e.g.
	 * index 2 gives "XUI2".
	 */
	public static final String STR_MVC_CLASS_NAME = "XUI";
	
    /**
     * XUIHelperModel.SaveSection reads the page ID back from the form under this exact key, so
     * renaming it on one side only makes saves skip the page.
     */
    public static final String HTMLHIDDEN_XUI_PAGEID = "in_hi_XUIPageID";
 
	public Object Create()
	{
		return new XUIView();
	}
	
    public HTMLElement Display()
    {
        //We should not use this method when in XUI MVC code 
        log.Error("XUIView::Display Do NOT use this method. Use Display(int _nXUIPageID) instead.");

        // Callers such as XUIDP.PageDisplay use Display(int) instead.
        return null;
    }

    public HTMLElement Display(int _nXUIPageID)
    {
        HTMLElementCollection result = new HTMLElementCollection();
        // This cast sits outside the try, so a model that does not implement IXUIHelperModelRO
        // throws ClassCastException without being logged or wrapped.
        IXUIHelperModelRO myModel = ((IXUIHelperModelRO)m_model);
        
        try
        {
            result.AddInnerHTMLElement(super.GetHeaderView(myModel.GetPageTitle(_nXUIPageID)));
            
            result.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
            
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
            myCell.SetWidth("100%");                            
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT); 
            myCell.AddInnerHTMLString(myModel.GetPageInstructions(_nXUIPageID));
                    
            // Create the table holding the XUI page content
            myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%"); 
            myTable.SetBorder("0"); 
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");
            
            
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG); 
            
            
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLString(myModel.GetHTMLForXUIPage(_nXUIPageID));
            
            // Hidden input carrying the page ID
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_XUI_PAGEID, "");
            // Page 3 is written as "3" and parsed back with XPConvert.ToInteger when the form is
            // saved.
            myInput.SetValue(XPConvert.ToString(_nXUIPageID));
            myCell.AddInnerHTMLElement(myInput);
        }
        
        catch(Exception e)
        {
            log.Error(e,
                        "XUIView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(1198, "ptmsgs_portaladminmsgs"), e);
        }
        
        return result;
    }

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

}
