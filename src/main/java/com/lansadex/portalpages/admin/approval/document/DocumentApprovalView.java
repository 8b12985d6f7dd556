package com.lansadex.portalpages.admin.approval.document;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.approval.AItemDescriptor;
import com.lansadex.uiinfrastructure.approval.ApprovalItemType;
import com.lansadex.uiinfrastructure.approval.ApprovalView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The core view for the document approval space.
 * 
 */
public class DocumentApprovalView extends ApprovalView
{
    public static final String STR_MVC_CLASS_NAME = "DocumentApprovalView";
    public static final String JAVASCRIPT_CATALOGFOLDERTREE = "openRemoteCatalogFolderTree";
    public static final String HTMLHIDDEN_CATSPACEID = "in_hi_CatalogFolderSpaceID";

    /**
     * Define the java script used by the catalog folder tree
     * and the crawler filter tree
     */
    public HTMLScript DisplayJavaScript()
    {
	// Both functions go into one script element. treeSubmit and treeSubmitFilterBy are the names
	// passed as the Submit arguments in AddEditItemLink and AddActionButtons, so renaming either
	// side breaks the tree callback.
	HTMLScript script = new HTMLScript("text/javaScript");
	// create the folder tree submit script
	XPStringBuilder sb = new XPStringBuilder(200);
	sb.Append("\n// Global variable used to identify a card ID for folder modification\n");
	// treeSubmit posts whatever card ID the most recently clicked edit link stored here. The
	// initial 1 is posted only if the tree submits before any link has set it.
	sb.Append("\ng_SelectedCardID = 1;\n\n\n");
	sb.Append("function treeSubmit()\n");
	sb.Append("{\n");
	sb.Append("  postToSelf(g_SelectedCardID);\n");
	sb.Append("}\n");
	script.AddInnerHTMLString(sb.ToString());

	//crawler tree
	sb = new XPStringBuilder(200);
	sb.Append("function treeSubmitFilterBy()\n");
	sb.Append("{\n");
	sb.Append("  postToSelf(90);\n");
	sb.Append("}\n");
	script.AddInnerHTMLString(sb.ToString());

	return script;
    }

    /*
     * @return DocumentApprovalView
     */
    public Object Create()
    {
	// Factory method that returns a new instance on every call, not this one.
	return new DocumentApprovalView();
    }

    /*
     * @return String - the class name
     */
    public String GetName()
    {
	return STR_MVC_CLASS_NAME;
    }

    /**
     * Display the main approval view screen
     * 
     * @return HTMLElement
     */
    public HTMLElement Display(ApprovalItemType oIItemType)
    {
	return super.Display(oIItemType);
    }

    /**
     * Create the edit item link elements in the approval grid.
     *
     * @param myTable the approval grid table
     * @param oIItemType the approval item type
     * @param strSelectedItems the items preselected in the folder tree
     * @param oAItemDescriptor the document item
     */
    public void AddEditItemLink(HTMLTable myTable, ApprovalItemType oIItemType, String strSelectedItems, AItemDescriptor oAItemDescriptor)
    {
	// Throws ClassCastException if the grid passes any descriptor that is not a
	// DocumentItemDescriptor.
	DocumentItemDescriptor oDocumentItemDescriptor = (DocumentItemDescriptor)oAItemDescriptor;
	HTMLTableRow myEditDocumentRow = new HTMLTableRow();
	HTMLTableCell myEditDocumentCell = new HTMLTableCell();
	// The link gets a row of its own, with a single cell spanning four columns.
	myEditDocumentCell.SetColSpan("4");

	// Create an anchor for the action button
	PTConstruct myConstruct = ConstructFactory.GetConstruct(PTImageType.ICON_FOLDER);
	HTMLImg myImg = (HTMLImg)myConstruct.GetHTMLElement();

	// Open the catalog folder tree to choose the folders of the document
	XPStringBuilder sb = new XPStringBuilder(200);
	// Must match the name of the page form that the tree posts into. AddActionButtons uses the
	// same value.
	String strFormName = "mainform";

	ASURL oFolderTreeASURL = new ASURL(m_asOwner);
	oFolderTreeASURL.SetLinkCreateNewSpace("Tree", m_asOwner);
	oFolderTreeASURL.SetSubSpaceKey("CatFolderTree");
	oFolderTreeASURL.SetControl("StartTree");
	oFolderTreeASURL.AddControlArgument("Title", m_asOwner.GetString(782, "ptmsgs_portaladminmsgs"));
	oFolderTreeASURL.AddControlArgument("SubTitle", " " + m_asOwner.GetString(784, "ptmsgs_portaladminmsgs"));
	oFolderTreeASURL.AddControlArgument("Class", XPConvert.ToString(17));
	oFolderTreeASURL.AddControlArgument("RootID", XPConvert.ToString(1));
	oFolderTreeASURL.AddControlArgument("ShowRoot", XPConvert.ToString(true));
	oFolderTreeASURL.AddControlArgument("Multi", XPConvert.ToString(true));
	oFolderTreeASURL.AddControlArgument("SelectMd", XPConvert.ToString(1));
	oFolderTreeASURL.AddControlArgument("SubmitMd", XPConvert.ToString(1));
	oFolderTreeASURL.AddControlArgument("Form", strFormName);
	// The preselected items are passed through in whatever format the caller built.
	oFolderTreeASURL.AddControlArgument("Select", strSelectedItems);
	oFolderTreeASURL.AddControlArgument("Submit", "treeSubmit");

	String strJSUtilVerPrefix;
	// The onclick sets g_SelectedCardID before opening the window, so treeSubmit posts the card of
	// the row clicked last. Returning false stops the anchor from following its own link.
	strJSUtilVerPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");
	// Remember the selected card and open the tree window
	sb.Append(" g_SelectedCardID = " + XPConvert.ToString(oDocumentItemDescriptor.GetObjectID()) + ";   " + strJSUtilVerPrefix +
		"PTWindowUtil.openWindow('").Append(oFolderTreeASURL.GetURLAsString()).Append("','TREE',400,400,false); return false;");

	// create the anchor element
	HTMLAnchor myAnchor = HTMLConstructHelpers.GetActionBarAnchor(1, myImg, m_asOwner.GetString(782, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(782, "ptmsgs_portaladminmsgs"), sb.ToString(), m_asOwner);

	myAnchor.SetStyleClass(PTStyleClass.LIST_TEXT);

	// Apply align left to the cell and add the anchor to the cell
	myEditDocumentCell.SetAlign("left");
	myEditDocumentCell.AddInnerHTMLElement(myAnchor);

	// add the cell to the row
	myEditDocumentRow.AddInnerHTMLElement(myEditDocumentCell);

	// add the row to the table
	myTable.AddInnerHTMLElement(myEditDocumentRow);
    }

    /**
     * Add the action buttons to the Approve/Reject entries form. 
     */
    public void AddActionButtons(PTConstruct _actionConstruct, PTBannerType _bannerType)
    {
	String strFormName = "mainform";

	// Null filter IDs leave the Select list empty.
	Object[] arrSelectedItems = ((DocumentApprovalModel)m_asOwner.GetModel("DocumentApprovalModel")).GetFilterByIDs();
	XPStringBuilder sb = new XPStringBuilder(50);
	if (null != arrSelectedItems)
	    for (int i=0; i<arrSelectedItems.length; i++)
	    {
		// Each ID is written as a pair prefixed with 38, the same value passed as Class below. For
		// example, IDs {5, 9} give "38,5,38,9", with commas only between pairs and none trailing.
		sb.Append(XPConvert.ToString(38)).Append(",").Append(XPConvert.ToString(arrSelectedItems[i]));
		if (i + 1 < arrSelectedItems.length)
		    sb.Append(",");
	    }

	//Create the ASURL used for the StartTree control. This ASURL will have to pass the following parameters
	//for the tree dialog to open up with the required html: Form information, Title and Subtitle, Select mode,
	//start object class ID, root ID, etc
	ASURL oFilterByASURL = new ASURL(m_asOwner);
	oFilterByASURL.SetLinkCreateNewSpace("Tree", m_asOwner);
	oFilterByASURL.SetSubSpaceKey("CrawlerTree");
	oFilterByASURL.SetControl("StartTree");
	oFilterByASURL.AddControlArgument("Title", m_asOwner.GetString(2598, "ptmsgs_portaladminmsgs"));
	oFilterByASURL.AddControlArgument("SubTitle", " " + m_asOwner.GetString(2599, "ptmsgs_portaladminmsgs"));
	oFilterByASURL.AddControlArgument("Class", XPConvert.ToString(38));
	oFilterByASURL.AddControlArgument("RootID", XPConvert.ToString(1));
	oFilterByASURL.AddControlArgument("ShowRoot",XPConvert.ToString(true));
	oFilterByASURL.AddControlArgument("Multi",XPConvert.ToString(true));
	oFilterByASURL.AddControlArgument("SelectMd",XPConvert.ToString(2));
	oFilterByASURL.AddControlArgument("SubmitMd",XPConvert.ToString(1));
	oFilterByASURL.AddControlArgument("Form", strFormName);
	oFilterByASURL.AddControlArgument("Select", sb.ToString());
	//Add a CallBackAction to control the submit action in JavaScript
	oFilterByASURL.AddControlArgument("Submit", "treeSubmitFilterBy");
	oFilterByASURL.AddControlArgument("AllowEmpty",XPConvert.ToString(true));

	//Get the version prefix for the js includers used in the ActivitySpace.
	String strJSUtilVerPrefix;
	strJSUtilVerPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");

	//Prepare PTWindowUtil via PTJSUtil to open a new window
	//use the window dimensions 400x400
	String onClickJS = strJSUtilVerPrefix + " PTWindowUtil.openWindow('" + oFilterByASURL.GetURLAsString() + "','TREE',400,400,false); return false;";

	//Create the "Filter By" button using a UIConstructFactory
	PTButtonType myBType = PTButtonType.FILTER;
	// The title and anchor are found by this button type's nested element names, so both lookups
	// depend on the construct being built from myBType.
	PTConstruct myButtonConstruct = UIConstructFactory.GetConstruct(myBType, true, m_asOwner);

	//Change the Title of the button using the resourceID defined for this purpose
	myButtonConstruct.ReplaceNestedElementsWithHTMLString(myBType.TITLE_ELEMENT_NAME, m_asOwner.GetString(2597, "ptmsgs_portaladminmsgs"));
	//Link the button to the OnClick JavaScript handler just created
	HTMLAnchor myAnchor = (HTMLAnchor) myButtonConstruct.GetNestedElement(myBType.ANCHOR_ELEMENT_NAME);
	// Replaces any onclick the construct had. Returning false keeps the anchor from navigating.
	myAnchor.SetOnClick(onClickJS);

	//Add the new button to the Bannertype for the subSpaceKey and remember to "eventually" set alt and title to the button images
	_actionConstruct.AddElementToNestedElement(_bannerType.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct.GetHTMLElement());
	// Resource 2597 is used for the button title and for the alt and title text on its images, so
	// all three stay the same.
	ConstructFactory.SetAltOnButtonImages(myButtonConstruct, m_asOwner.GetString(2597, "ptmsgs_portaladminmsgs"));
	ConstructFactory.SetTitleOnButtonImages(myButtonConstruct, m_asOwner.GetString(2597, "ptmsgs_portaladminmsgs"));
    }

}
