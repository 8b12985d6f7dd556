/*
 * Renders the rows of the global ACL sync map list so that one cell at a time can become a text
 * input for editing. GetHTMLForRow turns each column of a row into a data cell followed by a
 * button cell. Each button calls the SetEditRowColumn script that DisplayJavascript adds to the
 * parent's scripts. That script writes the chosen column into the hidden field that Display adds,
 * then passes the row to SetEditRow. On rendering, the model's edit row and edit column decide
 * which single cell is drawn as an input.
 */
package com.lansadex.portalpages.admin.serversettings.globalaclsyncmap;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.ptmulticolumnlist.IPTMultiColumnListModelRO;
import com.lansadex.portaluiinfrastructure.ptmulticolumnlist.PTMultiColumnListView;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

public class GlobalACLSyncMapListView extends PTMultiColumnListView
{	
    /**
     * Logger for the Portal_Admin component; the errors raised in this class are reported through
     * SetUIError under Portal_UI_Infrastructure instead.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.globalaclsyncmap.GlobalACLSyncMapListView");

	public static final String STR_MVC_CLASS_NAME = "GlobalACLSyncMapListView";
	/** 
	 *Name of the javascript function which can be used to set the edit row and column
	 */

	public static final String JAVASCRIPT_SETEDITROWCOL = "SetEditRowColumn";
	
	/** 
	 *Name of the hidden field which contains the id of the column selected for editing 
	 */

	public static final String HTMLHIDDEN_EDITCOL = "in_hi_EditColumn";	

    public GlobalACLSyncMapListView()
    {
    	super(); 
    }     
   
	/**
	 * Returns the fixed name under which this view identifies itself.
	 */
	public String GetName()
	{
	    return STR_MVC_CLASS_NAME;
	}

	/**
	 * Builds a separate new view object rather than returning this one.
	 */
	public Object Create()
	{
	    return (new GlobalACLSyncMapListView());
	}

    /**
	 * Creates the HTML for the given row index to be displayed
	 * in the list model.
	 */
    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
    {
        HTMLElementCollection result = new HTMLElementCollection();
        PTConstruct construct=null;
        HTMLAnchor myAnchor=null;
        boolean bEditMode = false;
        int intEditCol=-1;

        int intNumColumns;
        
        // The PT select column, when included, adds one rendered column on top of the model's own
        // column count.
        if (((IPTMultiColumnListModelRO)m_model).GetIncludePTSelect())
        	intNumColumns = ((IPTMultiColumnListModelRO)m_model).GetNumColumns()+1;
        else
        	intNumColumns = ((IPTMultiColumnListModelRO)m_model).GetNumColumns(); 

        // Integer division, so with 3 columns each cell gets "33%" and the widths sum to 99; a
        // count of 0 would throw ArithmeticException here.
        int intColWidth = 100/intNumColumns;
        XPStringBuilder sbColPercent = new XPStringBuilder(5);
        sbColPercent.Append(intColWidth).Append("%");
        // sbFieldName is never reset inside the loop, so each column's index is appended after the
        // previous ones rather than replacing them.
        XPStringBuilder sbFieldName = new XPStringBuilder(100);
        sbFieldName.Append("in_tx_Item");
        // Display position of the PT object column; data indexes at or after it are shifted past
        // two extra data columns.
        int intStartPosition = ((IPTMultiColumnListModelRO)m_model).GetPTObjectPosition();
        //Figure out if the row being displayed is in edit mode or not
        if (_nRowIndex == ((IPTMultiColumnListModelRO)m_model).GetEditRow())
        {
           bEditMode = true;
           // Requires m_model to be a GlobalACLSyncMapListModel; any other model type throws
           // ClassCastException here.
           intEditCol = ((GlobalACLSyncMapListModel)m_model).GetEditColumn();
        }
        else
        {
           bEditMode = false;	
        }
         
	    for ( int i = 0; i < intNumColumns; i++ )
	    {
            int intIndex;
            // Maps display column i to a data column: with intStartPosition 2, i=0 reads 1, i=1
            // reads 2, i=2 reads 5 and i=3 reads 6, so data columns 0, 3 and 4 are never read
            // here.
            if (i < intStartPosition)
               intIndex = i+1;
            else
               intIndex = i+3;

	    	// Only the column at the PT object position, and only when the select column is
	    	// included, takes this branch; every other column takes the else branch, which builds
	    	// the same two cells.
	    	if ((i == intStartPosition) && (((IPTMultiColumnListModelRO)m_model).GetIncludePTSelect()))
			{
		
				sbFieldName.Append(intIndex);	
				HTMLTableCell myCell = new HTMLTableCell();
				myCell.SetWidth(sbColPercent.ToString());
				myCell.SetHeight("30");
				myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
				myCell.SetNoWrap(true);
				// The model's unique string for the field name, followed by the row index, so the
				// input in each row gets a distinct name.
				String strElementName = ((IPTMultiColumnListModelRO)m_model).GetUniqueString(sbFieldName.ToString()) + _nRowIndex;
				
				// A cell becomes a text input only when its row is the edit row and i is the edit
				// column.
				if (bEditMode && (intEditCol==i))
				{
					HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE,strElementName,"");
					myCell.AddInnerHTMLElement(myInput);
					myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
					String strItem = (String)_saData.GetItem(_nRowIndex, intIndex);	
					// A value starting with "&nbsp;" is a display placeholder, so the input starts
					// empty instead of showing it.
					if (null != strItem && !strItem.startsWith("&nbsp;"))
						myInput.SetValue( (String)_saData.GetItem(_nRowIndex, intIndex)  );
					else
						myInput.SetValue("");

					int intInputSize;
					// The input width shrinks as columns are added: 2 columns give 70, 3 give 50,
					// 4 give 30 and 5 give 20; any other count, including 1 or more than 5, gives
					// 25.
					switch (intNumColumns)
					{
						case 2:
							intInputSize=70;
							break;
						case 3:
							intInputSize=50;
							break;
						case 4:
							intInputSize=30;
							break;
						case 5:
							intInputSize=20;
							break;
						default:
							intInputSize=25;
							break;
					}	
					
					myInput.SetSize(intInputSize);	
				}	
				else
				{
					// A null item renders an empty cell; any other value is HTML-encoded, so
					// markup in the data shows as text.
					String strItem = (String)_saData.GetItem(_nRowIndex, intIndex);
					if (null == strItem)
						myCell.AddInnerHTMLString("");
					else
						myCell.AddInnerHTMLEncodedString(strItem);
				}	
				result.AddInnerHTMLElement(myCell);
				// The second cell of each column holds the edit or browse button, so every column
				// adds two cells to the row.
				myCell = new HTMLTableCell();
				result.AddInnerHTMLElement(myCell);
				myCell.SetHeight("20");
				myCell.SetNoWrap(true);	

				PTButtonType myType;
			
				// The cell being edited shows a BROWSE button and every other cell shows an EDIT
				// button.
				if (bEditMode && (intEditCol==i))		
					myType = PTButtonType.BROWSE;
				else
					myType = PTButtonType.EDIT;

				construct = null;				
				myAnchor = null;						
	
				try {
					construct = UIConstructFactory.GetConstruct(myType, true, m_asOwner);
	
					// The title element is emptied so the button renders without its title text.
					construct.ReplaceNestedElementsWithHTMLString(myType.TITLE_ELEMENT_NAME, "");
					myAnchor = (HTMLAnchor)construct.GetNestedElement(myType.ANCHOR_ELEMENT_NAME);
					myAnchor.SetHRef("#");
					if (bEditMode && (intEditCol==i))
					{
						// Passing -1 for both row and column clears the edit selection, so
						// clicking this button leaves edit mode.
						myAnchor.SetOnClick(JAVASCRIPT_SETEDITROWCOL + "('-1', '-1'); return false;");
						ConstructFactory.SetAltOnButtonImages(construct, m_asOwner.GetString(201, "ptmsgs_portalinfrastructure"));
						ConstructFactory.SetTitleOnButtonImages(construct, m_asOwner.GetString(201, "ptmsgs_portalinfrastructure"));
					}
					else
					{
						// Passes the display column i rather than the data index intIndex, because
						// GetEditColumn is compared against i when the row is next drawn.
						myAnchor.SetOnClick(JAVASCRIPT_SETEDITROWCOL + "('" + _nRowIndex + "','" + i + "'); return false;");
						ConstructFactory.SetAltOnButtonImages(construct, m_asOwner.GetString(200, "ptmsgs_portalinfrastructure"));
						ConstructFactory.SetTitleOnButtonImages(construct, m_asOwner.GetString(200, "ptmsgs_portalinfrastructure"));
					}
				}
				catch (Exception e) {
					// A failure here is recorded as a serious UI error with message 199, and
					// execution still reaches the line that adds construct to the cell.
					LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_UI_Infrastructure"), "PTMultiColumnListView::GetHTMLForRow", e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(199, "ptmsgs_portalinfrastructure"));
				}	
				
				myCell.AddInnerHTMLElement(construct.GetHTMLElement());			
			}
			else
			{
				// Same steps as the select-column branch above, applied to an ordinary column.
				sbFieldName.Append(intIndex);
				HTMLTableCell myCell = new HTMLTableCell();
				myCell.SetWidth(sbColPercent.ToString());	
				myCell.SetHeight("30");
				myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
				myCell.SetNoWrap(true);
				String strElementName = ((IPTMultiColumnListModelRO)m_model).GetUniqueString(sbFieldName.ToString()) + _nRowIndex;			
			
				if (bEditMode && (intEditCol==i))
				{
					HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE,strElementName,"");
					myCell.AddInnerHTMLElement(myInput);
					myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
					//Null Check			
					String strItem = (String)_saData.GetItem(_nRowIndex, intIndex);	
					if (null != strItem && !strItem.startsWith("&nbsp;"))
						myInput.SetValue( (String)_saData.GetItem(_nRowIndex, intIndex)  );
					else
						myInput.SetValue("");
					
					int intInputSize;
					switch (intNumColumns)
					{
						case 2:
							intInputSize=70;
							break;
						case 3:
							intInputSize=50;
							break;
						case 4:
							intInputSize=30;
							break;
						case 5:
							intInputSize=20;
							break;
						default:
							intInputSize=25;
							break;
					}	
				
					myInput.SetSize(intInputSize);	
					
				}	
				else
				{
					//Null Check
					String strItem = (String)_saData.GetItem(_nRowIndex, intIndex);
					if (null == strItem)
						myCell.AddInnerHTMLString("");
					else
						myCell.AddInnerHTMLEncodedString(strItem);
				}
				result.AddInnerHTMLElement(myCell);
				myCell = new HTMLTableCell();
				result.AddInnerHTMLElement(myCell);
				myCell.SetHeight("20");
				myCell.SetNoWrap(true);

				PTButtonType myType;

				if (bEditMode && (intEditCol==i))
					myType = PTButtonType.BROWSE;
				else
					myType = PTButtonType.EDIT;

				construct = null;				
				myAnchor = null;						
	
				try {
					construct = UIConstructFactory.GetConstruct(myType, true, m_asOwner);
	
					construct.ReplaceNestedElementsWithHTMLString(myType.TITLE_ELEMENT_NAME, "");
					myAnchor = (HTMLAnchor)construct.GetNestedElement(myType.ANCHOR_ELEMENT_NAME);
					myAnchor.SetHRef("#");
					if (bEditMode && (intEditCol==i))
					{
						myAnchor.SetOnClick(JAVASCRIPT_SETEDITROWCOL + "('-1', '-1'); return false;");
						ConstructFactory.SetAltOnButtonImages(construct, m_asOwner.GetString(201, "ptmsgs_portalinfrastructure"));
						ConstructFactory.SetTitleOnButtonImages(construct, m_asOwner.GetString(201, "ptmsgs_portalinfrastructure"));
					}
					else
					{
						myAnchor.SetOnClick(JAVASCRIPT_SETEDITROWCOL + "('" + _nRowIndex + "','" + i + "'); return false;");
						ConstructFactory.SetAltOnButtonImages(construct, m_asOwner.GetString(200, "ptmsgs_portalinfrastructure"));
						ConstructFactory.SetTitleOnButtonImages(construct, m_asOwner.GetString(200, "ptmsgs_portalinfrastructure"));
					}
				}
				catch (Exception e) {
					LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_UI_Infrastructure"), "PTMultiColumnListView::GetHTMLForRow", e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(199, "ptmsgs_portalinfrastructure"));
				}	
				
				myCell.AddInnerHTMLElement(construct.GetHTMLElement());				
			}	
	    }
        // Move-row actions, when enabled, follow all the column cells in the row.
        if(((IPTMultiColumnListModelRO)m_model).GetEnableMoveRowActions())
        {
			result.AddInnerHTMLElement(super.GetHTMLForMoveRowActions(_nRowIndex));
        }
        return result;
    }
    
    /**
     * Overriden the parent class implementation and added one
     * more hidden field to store the selected column 
     */
    public HTMLElement Display() 
    {
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
			// The parent's output comes first, and the hidden field is added after it.
			result.AddInnerHTMLElement(super.Display());		
			//Add the in_hi_EditColumn hidden field
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_EDITCOL, "in_hi_EditColumn");
			// Carries the model's current edit column into the page, where SetEditRowColumn
			// overwrites it when a button is clicked.
			myInput.SetValue(XPConvert.ToString ((((GlobalACLSyncMapListModel)m_model).GetEditColumn())));
			result.AddInnerHTMLElement(myInput);
		}
	    catch(Exception e)
	    {
			//Add an exception message
			LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_UI_Infrastructure"), "PTMultiColumnListView::Display", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(52, "ptmsgs_infrastructure"));
	    }
	    return result;
    }    
    
    /**
     * Adds the javascript function which sets the edit row and column
     * to the scripts of the parent class.
     */
    public HTMLScript DisplayJavascript()
    {
		HTMLScript myScript = super.DisplayJavascript();
		try
		{
		    XPStringBuilder sb = new XPStringBuilder(200);
			sb.Append("function ").Append(JAVASCRIPT_SETEDITROWCOL).Append("(strEditRow, strEditColumn)\n");
        	sb.Append("{\n");	
			// Writes the column before calling SetEditRow, so the field already holds it when
			// SetEditRow runs. The script assumes a form named mainform and a SetEditRow function
			// that this text does not define.
			sb.Append("    document.mainform.elements['" +  HTMLHIDDEN_EDITCOL  +  "'].value = strEditColumn;\n");
        	sb.Append("    SetEditRow(strEditRow);");        	
	        sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());
		}
		catch (HTMLException he)
		{
 		    // On failure the parent's script is still returned, but without the SetEditRowColumn
 		    // function.
 		    LansadexHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_UI_Infrastructure"), "GlobalACLSyncMapListView::DisplayJavascript", he,
		    false, UIErrorLevel.SERIOUS, m_asOwner.GetString(101, "ptmsgs_infrastructure"));
		}
		return(myScript);    
    }  
}
