/*
 * Renders the bottom frame's list of selected object names and the script that keeps it in step
 * with the server. Display reads the names from the read-only model stored by Init, so Init must
 * run first. DisplayJavascript emits a refresh function that reloads this frame's display page. It
 * also emits addNewlySelected, which encodes a name and navigates to the same page through
 * RefreshObjSelControl, so each click updates the model on the server and then redraws the list.
 */
package com.lansadex.portalpages.browsing.objectselection;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
*  View for displaying the names of the selected objects
*
*/
public class SelectedObjectsView implements IView
{
	
	/**
	 * Logging variables
	 */
	private static OpenLogger log = com.lansadex.openlog.OpenLogService.GetLogger(com.lansadex.openlog.OpenLogService.GetComponent("Portal_Browsing"),SelectedObjectsView.class.getName());    
	
	/**
	 * The unique name for this class. The name must be unique for this Page.
	 */    
	public static final String STR_MVC_CLASS_NAME = "SelectedObjects";
	
	/**
	 * The name of the Javascript function that refreshes the list
	 */    
	public static final String JAVASCRIPT_REFRESH = "refresh";
	
	/**
	 * The name of the Javascript function that calls the analog to the search 
	 * page repost to update the selected list on the server 
	 */
	public static final String JAVASCRIPT_ADD_SELECTED = "addNewlySelected";
	
	/**
	 * The activity space holding this view.
	 */
	private AActivitySpace m_asOwner;
	
	/**
	 * The model for this view.
	 */
	private IObjectSelectionModelRO m_model;   
	
	/**
     * @exclude
     */
    public SelectedObjectsView()
    {
        super();
    }
	/* (non-Javadoc)
	* @see com.lansadex.uiinfrastructure.activityspace.IViewData#Create()
	*/
	public Object Create()
	{
		return new SelectedObjectsView();
	}
	
	/**
		* The implementation of the method required by the IView interface.
		*
		* @return     a table with the selected objects' names
		*/  
	   public HTMLElement Display() 
	   {
	   	   
	   	   // The table is attached to the collection before it is filled, so if an HTMLException
	   	   // stops the build part way, the partly filled table is still returned.
	   	   HTMLElementCollection result = new HTMLElementCollection();
	   	   try
         {    
	   	      HTMLTable myTable = new HTMLTable();
	   	      result.AddInnerHTMLElement(myTable);
             myTable.SetWidth("100%");
             myTable.SetBorder("0");
             myTable.SetCellSpacing("0");
             myTable.SetCellPadding("5");
             // The first row is a full-width header cell holding the localized heading string from
             // the ptmsgs_portalbrowsingmsgs bundle.
             HTMLTableRow myRow = new HTMLTableRow();
             myTable.AddInnerHTMLElement(myRow);
             HTMLTableCell myCell = new HTMLTableCell();
             myRow.AddInnerHTMLElement(myCell); 
             myCell.SetWidth("100%");
             myCell.SetHeight("20");
             myCell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
             HTMLSpan mySpan = new HTMLSpan();
             
             myCell.AddInnerHTMLElement(mySpan);
             mySpan.SetStyleClass(PTStyleClass.DIALOGUE_SUBHEAD);
             mySpan.AddInnerHTMLString(
                     m_asOwner.GetString(746,
                    		 "ptmsgs_portalbrowsingmsgs")
                    		 );
             
             // The second row shows the selected names, which the model supplies as one string.
             // They are added encoded, unlike the heading in the first row.
             myRow = new HTMLTableRow();
             myTable.AddInnerHTMLElement(myRow);
             myRow.SetStyleClass(PTStyleClass.DIALOGUE_GRAY_BG);
             
             myCell = new HTMLTableCell();
             myRow.AddInnerHTMLElement(myCell);
             myCell.SetHeight("25");
             myCell.SetVAlign("top");
             myCell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
             myCell.AddInnerHTMLEncodedString(m_model.GetSelectedNamesAsString());            

         }        
         catch(HTMLException he)
         {
             log.Error(he,"Display: Failed to display the selected objects's names. " + he.getMessage());
         }
         
         return result;
	}   
   
    /**
     * The implementation of the method required by the IView interface.
     * @return     HTMLScript
     */
    public HTMLScript DisplayJavascript()
    {
        XPStringBuilder sb;
        HTMLScript result;
        
        // refresh() navigates this frame to the cached space's SelectionBottomFrame page without a
        // control, so it only redraws from the current model state.
        ASURL viewSelectedURL = new ASURL(m_asOwner);
        viewSelectedURL.SetLinkGetCachedSpace(m_asOwner);
        viewSelectedURL.SetDisplayPage(SelectedObjectsDP.STR_MVC_CLASS_NAME);
               
        sb = new XPStringBuilder(200);
        sb.Append("\n");
        sb.Append("function ")
               .Append(JAVASCRIPT_REFRESH)
               .Append("()\n");
        sb.Append("{\n");
        sb.Append("  window.location = '")
              .Append(viewSelectedURL.GetURLAsString())
              .Append("';\n");
        sb.Append("}\n");
        
        // my_hex builds the low len hex digits of n by prepending one digit per step. For example,
        // my_hex(0xC3, 2) takes 3, shifts to 0xC, then takes C, giving "C3".
        sb.Append("function my_hex(n, len) {\n");
	    sb.Append("\tvar out, i;\n");
	    sb.Append("\tout = \"\";\n");    
	    sb.Append("\tfor(i = 0; i < len; i++) {\n");	
	    sb.Append("\t\tout = \"0123456789ABCDEF\".charAt(n & 0xf) + out;\n");	    
	    sb.Append("\t\tn >>= 4;\n");
	    sb.Append("\t}\n");
	    sb.Append("\treturn out;\n");
	    sb.Append("}\n");
	    
	    // my_escape keeps dot, digits, letters, underscore and hyphen, and percent-encodes every
	    // other character: codes under 256 as %XX and larger ones as %uXXXX.
	    sb.Append("function my_escape(str) {\n");
	    sb.Append("\tvar c, i, out;\n");
	    sb.Append("\tout = \"\";\n");
	    sb.Append("\tfor(i = 0; i < str.length; i++) {\n");
	    sb.Append("\t\tc = str.charAt(i);\n");
	    sb.Append("\t\tif(c.match(/[^.0-9A-Z_a-z-]/)) {\n");
	    sb.Append("\t\t\tc = str.charCodeAt(i);\n");
	    sb.Append("\t\t\tif(c < 256)\n");
	    sb.Append("\t\t\t\tout += \"%\" + my_hex(c, 2);\n");
	    sb.Append("\t\t\telse\n");
	    sb.Append("\t\t\t\tout += \"%u\" + my_hex(c, 4);\n");
	    sb.Append("\t\t} else\n");
	    sb.Append("\t\t\tout += c;\n");
	    sb.Append("\t}\n");
	    sb.Append("\treturn out;\n");
	    sb.Append("}\n");  
  
      // utf16to8 turns each UTF-16 code unit into byte-valued characters in the UTF-8 pattern: one
      // for 0x01 to 0x7F, three above 0x07FF, and two otherwise. For é (0xE9), the last branch
      // yields 0xC3 and 0xA9, which my_escape then turns into %C3%A9.
      sb.Append("function utf16to8(str) {\n");
      sb.Append("\tvar out, i, len, c;\n");
      sb.Append("\tout = \"\";\n");
      sb.Append("\tlen = str.length;\n");
      sb.Append("\tfor(i = 0; i < len; i++) {\n");
      sb.Append("\t\tc = str.charCodeAt(i);\n");
      sb.Append("\t\tif ((c >= 0x0001) && (c <= 0x007F)) {\n");
      sb.Append("\t\t\tout += str.charAt(i);\n");
      sb.Append("\t\t} else if (c > 0x07FF) {\n");
      sb.Append("\t\t\tout += String.fromCharCode(0xE0 | ((c >> 12) & 0x0F));\n");
      sb.Append("\t\t\tout += String.fromCharCode(0x80 | ((c >>  6) & 0x3F));\n");
      sb.Append("\t\t\tout += String.fromCharCode(0x80 | ((c >>  0) & 0x3F));\n");
      sb.Append("\t\t} else {\n");
      sb.Append("\t\t\tout += String.fromCharCode(0xC0 | ((c >>  6) & 0x1F));\n");
      sb.Append("\t\t\tout += String.fromCharCode(0x80 | ((c >>  0) & 0x3F));\n");
      sb.Append("\t\t}\n");
      sb.Append("\t}\n");
      sb.Append("\treturn out;\n");
      sb.Append("}\n");        
        
      // A second URL adds RefreshObjSelControl and its OnClickObjectID argument, so each click
      // runs that control before the bottom frame page is shown.
      viewSelectedURL = new ASURL(m_asOwner);
      viewSelectedURL.SetLinkGetCachedSpace(m_asOwner);
      viewSelectedURL.SetDisplayPage(SelectedObjectsDP.STR_MVC_CLASS_NAME);
      viewSelectedURL.SetControl(RefreshObjSelControl.STR_MVC_CLASS_NAME);
      viewSelectedURL.AddControlArgument("OnClickObjectID");
      
     
        
      sb.Append("function ")
		.Append(JAVASCRIPT_ADD_SELECTED)
		.Append("(objID, alignment, name, bselect)\n");
      sb.Append("{\n");
      // The name is UTF-8 encoded and then percent-escaped before going into the query string,
      // while the object ID and alignment are appended as given.
      sb.Append("\t name = my_escape(utf16to8(name));\n");
      // objID is concatenated straight onto the URL, which ends with the OnClickObjectID argument,
      // and RefreshObjSelControl reads it as that argument's first value.
      sb.Append("  var address = '")
         .Append(viewSelectedURL.GetURLAsString())
         .Append("' + objID; \n");

		// Alignment and name are sent only when bselect is truthy. Without OnClickName, the
		// control removes the object instead of adding it.
		sb.Append("\t \tif (bselect) {\n");
		sb.Append(" \t\taddress = address + '&")
		  .Append("OnClickAlignment")
		  .Append("=' + alignment + '&")
          .Append("OnClickName")
		  .Append("=' + name;\n");
		sb.Append("\t\t}\n");
		
      sb.Append("  window.location = address;\n");
      sb.Append("}\n");
      
       
      result = new HTMLScript("text/javaScript");
       try
       {
           result.AddInnerHTMLString(sb.ToString());
       }
       catch(HTMLException he)
       {
           // Unlike Display, a failure while building the script returns null rather than a partly
           // filled element.
           log.Error(he,"DisplayJavascript couldn't add javascript to the HTMLScript element.");
           return null;
       }
       
       
       return result;
    }

	/* (non-Javadoc)
	* @see com.lansadex.uiinfrastructure.activityspace.IViewData#GetName()
	*/
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/* (non-Javadoc)
	* @see com.lansadex.uiinfrastructure.activityspace.IView#Init(com.lansadex.uiinfrastructure.activityspace.IModelRO, com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
	*/
	public void Init(IModelRO _model, AActivitySpace _asOwner) 
	{
		m_model = (IObjectSelectionModelRO)_model;
		m_asOwner	 = _asOwner;
	}

	
}
