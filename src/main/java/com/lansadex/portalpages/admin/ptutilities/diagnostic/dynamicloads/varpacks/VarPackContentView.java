package com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.varpacks;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.web.IVarPack;
import com.lansadex.uiinfrastructure.web.VarPackManager;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLB;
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

/**
 * Class: VarPackContentView
 */
public class VarPackContentView implements IView
{
	/**
	 * Logger used only when building the HTML in Display fails.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.diagnostic.customobjects.varpacks.VarPackContentView");
    //variables
    public static final String STR_MVC_CLASS_NAME = "VarPackContent";
    private IVarPackModelRO m_model;
     
    //ASvariables
    private AActivitySpace m_asOwner;
    
    //buttons
    public static final String HTMLBUTTON_CLOSE    = "in_bu_Close";
    
    /**
     * Description copied from interface: ISharedPoint
     * Creates a new instance of a VarPackContentView object.
     * @return a new instance of a VarPackContentView object.
     */

    public Object Create()
    {
        return new VarPackContentView();
    }
    
    /**
     * Description copied from interface: IView
     * Renders in html the content of the VarPackContentView object.
     * @return an HTMLElement object wrapping an html representation.
     */

    public HTMLElement Display()
    {
    	// Builds a header table (title, optional Reload button, Close button), then a key/value
    	// table for the pack named by the model's current ID.
    	HTMLElement myResult = new HTMLElementCollection();
    	
    	try
    	{
            // Grab the Variable Package
            VarPackManager vpManager = m_asOwner.GetApplication().GetVarPackManager();
            // The result is treated as possibly null further down.
            IVarPack myVarPack = vpManager.GetVariablePackage(m_model.GetCurrentVarPackID());

            // Add a hidden field for the varpack id
    		HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_ViewVarPackID", "");
    		myResult.AddInnerHTMLElement(myInput);
    		// Puts the current pack ID in the form, so it is submitted along with any post from
    		// this page.
    		myInput.SetValue(m_model.GetCurrentVarPackID());

    		// Header table with the title and the buttons
    		HTMLTable myTable = new HTMLTable();
    		myResult.AddInnerHTMLElement(myTable);
    		myTable.SetBorder("0");
    		myTable.SetWidth("100%");
    		myTable.SetCellPadding("5");
    		myTable.SetCellSpacing("0");

    		// Start with the title
    		HTMLTableRow myRow = new HTMLTableRow();
    		myTable.AddInnerHTMLElement(myRow);
    		myRow.SetStyleClass(PTStyleClass.DIR_HEADER_BG);
    		HTMLTableCell myCell = new HTMLTableCell();
    		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    		myRow.AddInnerHTMLElement(myCell);
    		HTMLSpan mySpan = new HTMLSpan();
    		myCell.AddInnerHTMLElement(mySpan);
    		mySpan.SetStyleClass(PTStyleClass.DIR_HEADER);
    		// Message 1959 is a format string. The pack ID is filled in before the whole text is
    		// HTML-encoded.
    		mySpan.AddInnerHTMLEncodedString(XPResourceManager.FormatMessage(m_asOwner.GetString(1959, "ptmsgs_portaladminmsgs"), m_model.GetCurrentVarPackID()));
    		myCell = new HTMLTableCell();
    		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    		myRow.AddInnerHTMLElement(myCell);
    		myCell.SetAlign("right");

    		//If this is allowed to have a reload button, show it
    		if (m_model.GetAllowVarPackReload() && null != myVarPack && myVarPack.CanReloadVarPackFromUI())
    		{
    			myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_Reload", "");
    			myCell.AddInnerHTMLElement(myInput);
    			myInput.SetValue(m_asOwner.GetString(1957, "ptmsgs_portaladminmsgs"));
    			myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
    			//upon hitting the Reload button, post back to reload the specified VP
    			myInput.SetOnClick("postToSelf(12); return false;");
    			// Spacer between the Reload and Close buttons, added only together with Reload.
    			myCell.AddInnerHTMLString("&nbsp;");
    		}
    		
    		// Close button
    		myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, VarPackContentView.HTMLBUTTON_CLOSE, "");
    		myCell.AddInnerHTMLElement(myInput);
    		myInput.SetValue(m_asOwner.GetString(1958, "ptmsgs_portaladminmsgs"));
    		myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
    		// Close is handled entirely in the browser; nothing is posted.
    		myInput.SetOnClick("window.close(); return false;");

    		// Second table: a header row plus one row per key when the pack and its key enumerator
    		// both exist. Otherwise it holds a single row with message 1960.
    		myTable = new HTMLTable();
    		myResult.AddInnerHTMLElement(myTable);
    		myTable.SetBorder("0");
    		myTable.SetCellPadding("5");
    		myTable.SetCellSpacing("0");

    		// List the keys in the Variable Pack
    		if(null != myVarPack && null != myVarPack.GetVarPackKeys())
    		{
    			// GetVarPackKeys is called a second time here, and this second enumerator is the
    			// one iterated.
    			IXPEnumerator vpKeys = myVarPack.GetVarPackKeys();
    			myRow = new HTMLTableRow();
    			myTable.AddInnerHTMLElement(myRow);
    			myCell = new HTMLTableCell();
    			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    			myRow.AddInnerHTMLElement(myCell);
    			HTMLB myBold = new HTMLB();
    			myCell.AddInnerHTMLElement(myBold);
    			myBold.AddInnerHTMLString(m_asOwner.GetString(1955, "ptmsgs_portaladminmsgs"));
    			myCell = new HTMLTableCell();
    			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    			myRow.AddInnerHTMLElement(myCell);
    			myBold = new HTMLB();
    			myCell.AddInnerHTMLElement(myBold);
    			myBold.AddInnerHTMLString(m_asOwner.GetString(1956, "ptmsgs_portaladminmsgs"));

    			while(vpKeys.MoveNext())
    			{
    				// Each key is read from GetCurrent twice and cast to String. A key that is not
    				// a String throws ClassCastException, which the catch below does not handle.
    				Object oValue = myVarPack.GetVarPackValue((String)vpKeys.GetCurrent());
    				myRow = new HTMLTableRow();
    				myTable.AddInnerHTMLElement(myRow);
    				myCell = new HTMLTableCell();
    				myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    				myRow.AddInnerHTMLElement(myCell);
    				myCell.AddInnerHTMLEncodedString((String)vpKeys.GetCurrent());

    				myCell = new HTMLTableCell();
    				myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    				myRow.AddInnerHTMLElement(myCell);

    				// A null value is shown as the literal text "null".
    				if (null != oValue)
    					myCell.AddInnerHTMLEncodedString(XPConvert.ToString(oValue));
    				else
    					myCell.AddInnerHTMLEncodedString("null");
    			}
    		}
    		else
    		{
    			myRow = new HTMLTableRow();
    			myTable.AddInnerHTMLElement(myRow);
    			myCell = new HTMLTableCell();
    			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    			myRow.AddInnerHTMLElement(myCell);
    			myCell.AddInnerHTMLString(m_asOwner.GetString(1960, "ptmsgs_portaladminmsgs"));
    		}
    		
            return myResult;
    	}
    	catch (HTMLException he)
    	{
    		log.Error(he, "Unexpected error when trying to display HTTPMemoryDebugVarPackContentView.");
    		// Only HTMLException is logged and wrapped in XPException. Any other exception passes
    		// through unlogged.
    		throw new XPException("Unexpected error when trying to display HTTPMemoryDebugVarPackContentView.", he);
    	}
    }

    /**
     * Renders in html the javascript code associated with the VarPackContentView object.
     * @return an HTMLScript object that represents the JavaScript code.
     */

    public HTMLScript DisplayJavascript()
    {
        // Returns an empty script element, not null.
        return new HTMLScript("text/javaScript");
    }

    /**
     * Returns the name by which the view is registered in its activity space.
     * @return Returns the name of the view.
     */

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Initializes the VarPackContentView object.
     * @param model The model associated with this object.
     * @param parent The parent Activity Space of this object.
     */

    public void Init(IModelRO model, AActivitySpace parent)
    {
    	// Throws ClassCastException if the given model is not an IVarPackModelRO. VarPackAS passes
    	// its VarPackModel.
    	m_model = (IVarPackModelRO) model;
        m_asOwner = parent;
    }
    
}
