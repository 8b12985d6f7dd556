package com.lansadex.portalpages.browsing.directory.abodelete;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * View listing the job IDs from the model, followed by a footer table with a single button that
 * closes the window.
 */
public class DirABOLinksView implements IView 
{
	/**
	 * Logger
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.directory.abodelete.DirABOLinksView");

	/**
	 * MVC Class name
	 */
	public static final String STR_MVC_CLASS_NAME = "DirABOLinks";

	/**
	 * ID for close HTML button
	 */
	public static final String HTMLBUTTON_CLOSE = "in_bu_Close";

	/**
	 * Owning activity space
	 */
	AActivitySpace m_asOwner;
	
	/**
	 * Model 
	 */
	IDirModelRO m_asModel;

    
	/**
	 * Create the view
	 */
    public Object Create() 
    {
        return new DirABOLinksView();
    }

   
    /**
     * Everything is gathered into one collection so the caller can embed it in its own body.
     */
    public HTMLElement Display() 
    {
    	HTMLElement result = new HTMLElementCollection();

    	try
    	{
        	HTMLSpan mySpan = new HTMLSpan();
        	result.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);

            // list the valid job IDs
            int[] nIDs = m_asModel.GetABOJobIDs();
            // Entries without a job (0 for a vetoed folder) are skipped. Each remaining ID is added
            // as its own string to the same span. A null array throws; only HTMLException is caught.
            for (int i=0;i < nIDs.length; i++)
            {
            	if (nIDs[i] > 0)
            		mySpan.AddInnerHTMLString("Job ID: " + nIDs[i]);
            }

		    //footer
	        result.AddInnerHTMLElement(new HTMLComment("Begin: Footer buttons table"));
	        
	        //close button
	        // Create the table
	        HTMLTable myTable = new HTMLTable();
	        result.AddInnerHTMLElement(myTable);
	        myTable.SetBorder("0");
	        myTable.SetWidth("100%");
	        myTable.SetCellPadding("0");
	        myTable.SetCellSpacing("10");

	        // Create a row for the button
	        HTMLTableRow myRow = new HTMLTableRow();
	        myTable.AddInnerHTMLElement(myRow);

	        HTMLTableCell myCell = new HTMLTableCell();
	        myRow.AddInnerHTMLElement(myCell);

	        // Create close button; it closes the window
	        HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CLOSE, "");
	        myCell.AddInnerHTMLElement(myInput);
	        myInput.SetValue(m_asOwner.GetString(17, "ptmsgs_portalbrowsingmsgs"));
	        myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
	        // Returning false stops the button's default action after the window is told to close.
	        myInput.SetOnClick("window.close(); return false;");
	        
	        //end footer
	        result.AddInnerHTMLElement(new HTMLComment("End: Footer buttons table"));
    	}
    	catch (HTMLException he)
    	{
            log.Error(he, "Unable to create warnings: " + he.getMessage());
            // On an HTML error, all partial output is discarded and replaced by message 16, the
            // same string the page uses as its title.
            result = new HTMLGenericElement(m_asOwner.GetString(16, "ptmsgs_portalbrowsingmsgs"));
            }
    	
    	return result;
    }

    /**
     * Display JavaScript
     */
    public HTMLScript DisplayJavascript() 
    {
       // No script; DirABOLinksDP relies on the null check for this.
       return null;
    }

    /**
     * Get the name of the view
     */
    public String GetName() 
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Init the view
     */
    public void Init(IModelRO model, AActivitySpace parent) 
    {
        m_asOwner = parent;
        m_asModel = (IDirModelRO)model;
    }
}
