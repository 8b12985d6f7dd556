package com.lansadex.portalpages.browsing.objectselection.portlets;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.htmlconstructs.UIListItem;
import com.lansadex.xpshared.htmlconstructs.ConstructStaticHelpers;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Displays the selector's community folder as a list item that opens that folder.
 */
public class MyCustomPortletsView implements IView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent( "Portal_Browsing" ),
		"com.lansadex.portalpages.browsing.objectselection.portlets.MyCustomPortletsView");

	/** local constant corresponding to the name of this object */
	public static final String STR_MVC_CLASS_NAME = "MyCustomPortlets";
	
	/** reference to our calling activity space */
	private AActivitySpace m_asOwner;
	
	/** pointer to our models read only interfaces */
	private IObjectSelectionModelRO m_asModel;
	
	/*************************************************************************************/
	/*************************** Constructor  METHODS *****************************/
	/**
	 * Returns a new instance of an IView 
	 * 
	 * @return An instance of the object  
	 */
    public Object Create(){	return new MyCustomPortletsView(); }

	/*************************************************************************************/
	/*************************** STANDARD IVIEW METHODS *****************************/
    /**
	 * Displays this view: a single list item linking to the community folder.
	 * 
	 * @return The display as behavior defined
	 */
	public HTMLElement Display()
	{
		// The collection is returned even when an exception is caught below. The caller may then
		// receive an empty table, or one without the folder item.
		HTMLElementCollection collection = new HTMLElementCollection();
    	HTMLElement result = collection;
        try
		{    
            /* display the folders */
            HTMLTable myTable = new HTMLTable();
    		// Each element is attached to its parent before it is filled, so whatever was built
    		// before a failure still renders.
    		collection.AddInnerHTMLElement(myTable);
    		myTable.SetWidth("100%");
    		myTable.SetStyleClass(PTStyleClass.OBJECT_DIRECTORY_TEXT);
    		HTMLTableRow myRow = new HTMLTableRow();
    		myTable.AddInnerHTMLElement(myRow);
    		myRow.SetVAlign("top");
            HTMLTableCell myCell = new HTMLTableCell();
    		myRow.AddInnerHTMLElement(myCell);
    		myCell.SetVAlign("top");
    		myCell.SetWidth("100%");                       
                
            HTMLAnchor myAnchor;
            // Both link variants open the same folder: the selector's community folder taken from
            // the model.
            int folderID = m_asModel.GetSelectorCommunityFolderID();
            // Standard access style uses the page's openFolder function. Every other style gets a
            // repost URL with in_hi_openFolderID, which needs no script.
            if ( m_asOwner.GetAccessStyle() == AccessStyles.STANDARD )
            	myAnchor = ConstructStaticHelpers.GetJavascriptAnchor(m_asOwner.GetString(733, "ptmsgs_portalbrowsingmsgs"), "openFolder('"+folderID+"')");
            else
            {
            	// The current page must be an AFormDP. Otherwise the ClassCastException is caught
            	// below and only logged.
            	ASURL myAsurl = ((AFormDP) m_asOwner.GetCurrentPage()).Get508RepostURL(42);
            	myAsurl.AddControlArgument("in_hi_openFolderID", folderID);
            	myAnchor = new HTMLAnchor(myAsurl.GetURLAsString());
            	myAnchor.AddInnerHTMLString( m_asOwner.GetString(733, "ptmsgs_portalbrowsingmsgs") );
            }
            		
            UIListItem itemConstruct = new UIListItem(myAnchor, m_asOwner);
            itemConstruct.SetItemTypeImage( PTImageType.ICON_FOLDER_OPEN, "folder");
            itemConstruct.SetRowStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
            HTMLTable folderTable = itemConstruct.GetItemAsTable();
            myCell.AddInnerHTMLElement( folderTable );
        }
        catch(HTMLException he)
		{
            // Errors are logged and not rethrown, unlike in the action bar views.
            log.Error(he,"Couldn't display " + m_asOwner.GetString(733, "ptmsgs_portalbrowsingmsgs") + " folder.");
        } 
        catch (Exception e)
		{
			log.Error(e,"Couldn't display " + m_asOwner.GetString(733, "ptmsgs_portalbrowsingmsgs") + " folder.");
		}
        return result;
    }

	/**
	 * Returns any javascript used in this View
	 * 
	 * @return The display as javascript
	 */
	public HTMLScript DisplayJavascript()
	{
		// The standard-style link calls openFolder, which this view does not define, so another
		// script on the page has to supply it.
		return null;
	}

	/**
     * This method is called to return the name of this object
     * 
     * @return The MVC name of this object
     */
	public String GetName()
	{	return STR_MVC_CLASS_NAME;	}
	
	/**
	 * This method is called to Initialize the IView
	 * 
	 * @param model The Model object for this MVCObject, usually set by GetView
	 * @param parent The AActivitySpace owner for this MVCOBject
	 */
	public void Init( IModelRO model, AActivitySpace parent )
	{
		// The model must implement IObjectSelectionModelRO. Any other type throws
		// ClassCastException here, at Init rather than at Display.
		m_asModel = (IObjectSelectionModelRO)model;
		m_asOwner = parent;
	}
}
