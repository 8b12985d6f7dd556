package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.mediator.CListURLMediator;
import com.lansadex.portalpages.common.objects.IObjectModelRO;
import com.lansadex.portalpages.common.objects.IObjectViewHelper;
import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
import com.lansadex.portaluiinfrastructure.compoundlist.ListEntry;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.htmlconstructs.UIListItem;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 *
 * Link View knows how to construct the HTML to
 * display a Web Link.
 * Link view gets the link informations from the CPListEntryIterator
 *
 */
public class SiteMapLinkViewHelper implements IObjectViewHelper
{

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.sitemap.sitemappage.SiteMapLinkViewHelper");


	public static final String HTMLINPUT_SELECTION_OBJECT = "in_cb_Object";
	public static final String HTMLINPUT_SELECTED_OBJECT  = "in_hi_SelectedObject";

	public HTMLElement AddObjectViewHTML(IObjectModelRO model) {
		return null;
	}

	/**
	 * No empty-folder text is provided here.
	 */
	public String GetThereAreNoItemsString(AActivitySpace asOwner){
		return null;
	}


	/**
	 * Reuses DisplayObject with row index 0, so every row drawn this way gets LIST_ITEM_TWO_BG.
	 */
	public void Display508Object(int nObjectIndex, HTMLTable tableObjects, IObjectModelRO model, AActivitySpace parent) {
		DisplayObject(nObjectIndex, 0, tableObjects, model, parent);
	}

	/**
	 * This method displays the opening html element for javascript in the folder view to be used for the expand/collapse functionality.
	 * Not used here.
	 */
	public HTMLScriptCollection DisplayJavascriptCollection(AActivitySpace asOwner, IObjectModelRO model) {
		return null;
	}

	/**
	 * This method is called to display an object in the table.
	 */
	public void DisplayObject(int nObjectIndex, int nRowIndex, HTMLTable tableObjects, IObjectModelRO model, AActivitySpace asOwner)
	{
		// get CPListEntryIterator and the item information
    	SiteMapModel siteMapModel = (SiteMapModel)model;
    	// The anchor, the ListEntry and the model fields are all read at the same nObjectIndex, so
    	// the iterator and the model must list objects in the same order.
    	ICPListEntryIterator cpList = siteMapModel.GetListIterator();
    	CListURLMediator mediator = new CListURLMediator(asOwner, cpList);
    	// Labels are limited to 50 characters and mediator images are turned off; the type icon is
    	// set on the item instead.
    	mediator.SetLabelMaxLength(50);
    	mediator.SetShowImages(false);
    	HTMLAnchor anchor = (HTMLAnchor)mediator.GetEntryAtIndex(nObjectIndex);

    	ListEntry objEntry = cpList.GetEntryAtIndex(nObjectIndex);
		HTMLTableRow row=null;
		//get object id and name
		int iObjectID = XPConvert.ToInteger(model.GetObjectFields(nObjectIndex, 1));
		String strLinkDesc = (String)model.GetObjectFields(nObjectIndex, 32);
		int nType = XPConvert.ToInteger(model.GetObjectFields(nObjectIndex, 1048576));

        // Descriptions longer than 100 characters are cut to the first 100 plus "...", so 130
        // characters become 103. The cut happens before HTML encoding, so no entity is split.
        if(100 < strLinkDesc.length())
        {
        	strLinkDesc = strLinkDesc.substring(0,100) + "...";
        }

        try {

        	UIListItem itemConstruct = new UIListItem(anchor, asOwner);
        	itemConstruct.SetDescription(XPHttpUtility.HtmlEncode(strLinkDesc));

	        String strImageAlt = objEntry.GetImageAltTextEncoded();
	        // A null alt text is replaced by an empty string.
	        if(strImageAlt == null || strImageAlt.equals("")){
	        	strImageAlt = "";
	        }

	        itemConstruct.SetItemTypeImage(GetIcon(nType), strImageAlt);

	        //add checkbox for object
	        if(((SiteMapModel)model).IsEditMode())
	        {
	        	// The checkbox value is the object ID and its label is the truncated, unencoded
	        	// description.
	        	itemConstruct.EnableCheckbox(HTMLINPUT_SELECTION_OBJECT, XPConvert.ToString(iObjectID), strLinkDesc, model.GetIsObjectSelected(iObjectID));
        	}

			row = new HTMLTableRow();
			// Striping follows nRowIndex, not nObjectIndex: even rows get LIST_ITEM_TWO_BG and odd
			// rows LIST_ITEM_ONE_BG.
			if(0 == (nRowIndex % 2))
        	{
        		row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
        	}
        	else{
        		row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
        	}

        	// add edit icon if object is a legacy portal URL and in edit mode
			if(siteMapModel.IsEditMode())
			{
				// Only type 517 gets an edit button. It opens EditWebLink in a preview window, and
				// the onclick returns false so the "#" href is not followed.
				if(nType == 517)
				{
					String strFolderID = XPConvert.ToString(siteMapModel.GetCurrentFolderID());

					ASURL url = new ASURL(asOwner);
					url.SetLinkCreateNewSpace("EditWebLink",asOwner);
					url.SetDisplayPage("EditWebLink");
					url.SetControl("SetLink");
					url.AddControlArgument("FolderID", strFolderID);
					url.AddControlArgument("LinkID", XPConvert.ToString(iObjectID));

					itemConstruct.SetItemEditButton(PTImageType.ACTION_EDIT, asOwner.GetString(974, "ptmsgs_portalbrowsingmsgs"), "#");
					HTMLAnchor anchor2 = itemConstruct.GetEditAnchor();
			        anchor2.SetHRef("#");
					anchor2.SetTitle(asOwner.GetString(974, "ptmsgs_portalbrowsingmsgs"));
					anchor2.SetOnClick("OpenPreviewWindow('"+url.GetURLAsString()+"');return false;");
				}
				else
				{
					//still draw the edit item cell
					itemConstruct.SetAlwaysDrawEditItemCell(true);
				}
			}

			itemConstruct.AddItemCellsToRow(row);

			tableObjects.AddInnerHTMLElement(row);

        }
        catch (HTMLException he){
			// On an HTMLException the row is not added, so the table simply lacks this object.
			log.Error(he, he.getMessage());
		}

	}

	/**
	 * This method sets the expand link for the objects. Not applicable here
	 */
	public void SetExpandAnchor(HTMLAnchor anchor, IObjectModelRO model) {
	}

	/**
	 * This method return the icon that indicates the type of object.
	 */
	private static PTImageType GetIcon(int nType)
	{
		PTImageType type;
		// Any type code not listed here gets ICON_ERROR.
		switch (nType)
		{
		case 1:
			type = PTImageType.ICON_USER;
			break;
		case 514:
			type = PTImageType.ICON_COMMUNITY;
			break;
		case 17:
			type = PTImageType.ICON_FOLDER;
			break;
		case 18:
			type = PTImageType.ICON_DOCUMENT;
			break;
        case 517:
            type = PTImageType.ICON_DOCUMENT_URL;
            break;
		default:
			type = PTImageType.ICON_ERROR;
			break;
		}
		return type;
	}

}
