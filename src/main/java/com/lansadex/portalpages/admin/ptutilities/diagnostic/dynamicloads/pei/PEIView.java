package com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.pei;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.web.CachingManager;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/***************************************
 * class: PEIView
 ***************************************/
public class PEIView implements IView
{
	/**
	 * Logger for the "Portal_Admin" component, used only to record failures while rendering a
	 * single cache key.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.pei.PEIView");
    //ClassName
    public static final String STR_MVC_CLASS_NAME = "PEI";

    //ASvariables
    protected AActivitySpace m_asOwner = null;

    /**
     * Renders in html the list of PEIs stored in the application cache.
     * @return Returns an HTMLElement object wrapping the html representation.
     */

    public HTMLElement Display()
    {
    	// Passes true, so this popup lists only cache entries whose key ends in "Actions".
    	return GetHTMLForApplicationSection(m_asOwner, true);
    }

    /**
     * Renders in html the javascript code associated with the PEIView object.
     * @return Returns an HTMLScript object that represents the JavaScript code.
     */

    public HTMLScript DisplayJavascript()
    {
        // This view has no script, so callers receive null.
        return null;
    }
    
    /**
     * 
     * @param _asOwner - the activity space used to get strings and the application cache
     * @param _bOnlyDisplayPEIs - flag indicating whether what should be displayed is the whole Web Application, or just the 
     * stored PEIs part of it
     * @return - HTMLElement spec. displaying the lists of all HTTP Memory items, or just the PEIs thereof, depending on value of _bOnlyDisplayPEIs flag
     */
    public static HTMLElement GetHTMLForApplicationSection(AActivitySpace _asOwner, boolean _bOnlyDisplayPEIs)
    {
    	// Builds one three-column table: running number, cache key and value. Bundle strings are
    	// added unencoded, while keys and values are HTML-encoded.
    	HTMLElement myResult = new HTMLElementCollection();
    	
		HTMLTable myTable = new HTMLTable();
		myResult.AddInnerHTMLElement(myTable);
		myTable.SetBorder("0");
		myTable.SetCellPadding("5");
		myTable.SetCellSpacing("0");

		// First row is a title row
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myRow.AddInnerHTMLElement(myCell);
		HTMLB myBold = new HTMLB();
		myCell.AddInnerHTMLElement(myBold);
		myBold.AddInnerHTMLString(_asOwner.GetString(1969, "ptmsgs_portaladminmsgs"));
		myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myRow.AddInnerHTMLElement(myCell);
		myBold = new HTMLB();
		myCell.AddInnerHTMLElement(myBold);
		myBold.AddInnerHTMLString(_asOwner.GetString(1970, "ptmsgs_portaladminmsgs"));
		myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myRow.AddInnerHTMLElement(myCell);
		myBold = new HTMLB();
		myCell.AddInnerHTMLElement(myBold);
		myBold.AddInnerHTMLString(_asOwner.GetString(1971, "ptmsgs_portaladminmsgs"));
		
		//for each item in HTTPMemory of the current web application, display a row of data
		CachingManager cache = _asOwner.GetApplication().GetCachingManager();
		// Every cache key is visited. When _bOnlyDisplayPEIs is set, keys not ending in "Actions"
		// get no row and no number.
		IXPEnumerator cKeys = cache.GetKeys();
		int nIndex = 0;
		// Counts only the rows actually shown, starting at 1. Example: keys aActions, b, cActions
		// give 1, 2, 3 in the full view and 1, 2 in the PEI-only view.
		int nDisplayIndex = 1;
		String sKey = null;
		Object oVal = null;
    	while (cKeys.MoveNext())
    	{
    		// Any exception, including a key that is not a String, is logged, and the loop moves
    		// on to the next key.
    		try {
    			sKey = (String) cKeys.GetCurrent();
				if (XPStringUtility.EndsWith(sKey, "Actions") || !_bOnlyDisplayPEIs)
				{
					oVal = cache.GetEntry(sKey);
					myRow = new HTMLTableRow();
					// The row is attached before its value is read, so an exception further down
					// leaves a partial row in the table.
					myTable.AddInnerHTMLElement(myRow);
					myCell = new HTMLTableCell();
					myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
					myRow.AddInnerHTMLElement(myCell);
					myCell.AddInnerHTMLString(XPConvert.ToString(nDisplayIndex));
					myCell = new HTMLTableCell();
					myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
					myRow.AddInnerHTMLElement(myCell);
					myCell.AddInnerHTMLEncodedString(sKey);
					myCell = new HTMLTableCell();
					myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
					myRow.AddInnerHTMLElement(myCell);
					// Values under "Actions" keys must be Object arrays. Anything else throws
					// ClassCastException, which the catch below logs.
					if (XPStringUtility.EndsWith(sKey, "Actions"))
					{
						//value is a list of all items - display each one on a separate line
						Object[] arrPEIs = (Object[])oVal;
						// An empty array shows message 2677 instead of an empty cell.
						if (0 != arrPEIs.length)
						{
							for (int k=0; k<arrPEIs.length; k++)
							{
								myCell.AddInnerHTMLEncodedString(XPConvert.ToString(arrPEIs[k]));
								// A line break follows every entry, including the last one.
								myCell.AddInnerHTMLElement(new HTMLBr());
							}
						}
						else
						{
							//empty list: show a placeholder text instead
							myCell.AddInnerHTMLEncodedString(_asOwner.GetString(2677, "ptmsgs_portaladminmsgs"));
						}
						nDisplayIndex++;
					}
					else
					{
						//not a PEI
						myCell.AddInnerHTMLEncodedString(XPConvert.ToString(oVal));
						if (!_bOnlyDisplayPEIs)
							nDisplayIndex++;
					}
				}
    		} catch (Exception e) {
    			//no HTTP Memory item should cause an exception, this is just for safety reason
				log.Error(e, "Unexpected exception when displaying application item " + sKey);
			}
       		nIndex++;
    	}

    	return myResult;
    }

    /**
     * Description copied from interface: IView
     * Initializes the PEIView object.
     * @param model The model associated with this object.
     * @param parent The parent Activity Space of this object.
     */

    public void Init(IModelRO model, AActivitySpace parent)
    {
        m_asOwner = parent;
    }

    /**
     * Description copied from interface: IView
     * Returns the name by which the view is registered in its activity space.
     * @return Returns the name of the view.
     */

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Description copied from interface: IView
     * Creates a new instance of a PEIView object.
     * @return Returns a new instance of a PEIView object.
     */

    public Object Create()
    {
        return new PEIView();
    }
}
