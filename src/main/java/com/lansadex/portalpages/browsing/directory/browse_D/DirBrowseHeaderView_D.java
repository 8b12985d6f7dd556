/*
 * Draws the header strip of the directory browse page: an HTML comment, a full-width table, and a
 * closing HTML comment. Only when the model reports that the current folder is not the root does
 * the table get a row linking to the parent folder. That link appears twice in one cell, first as
 * an up-arrow image with a folder image and then as text, and both anchors use one URL built from
 * the parent folder id. Init must run before Display, which reads the model and owner it stores.
 * An HTMLException is logged and rethrown as an XPException carrying a message-set string.
 */
package com.lansadex.portalpages.browsing.directory.browse_D;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class DirBrowseHeaderView_D implements IView
{
	/**
	 * One logger for all instances, filed under the "Portal_Browsing" component.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.directory.browse_D.DirBrowseHeaderView_D");

	/**
	 * DirBrowseDP_D fetches this view by this same string.
	 */
	public static final String STR_MVC_CLASS_NAME = "DirBrowseHeader_D";

	/**
	 * The owner and the model are both set only by Init and stay null until it is called.
	 */
	private AActivitySpace m_asOwner;
	private IDirModelRO m_asModel;
	
	/**
	* 
	* @return the name of the class 
	*/
	public String GetName() { return DirBrowseHeaderView_D.STR_MVC_CLASS_NAME; }
	
	/**
	* 
	* @return a new object of this type
	*/
	public Object Create() { return new DirBrowseHeaderView_D(); }

	/**
	* Called to intialize this class, this method sets up reference variables and the
	* reference lookups needed
	* 
	* 
	* @param model the activity spaces model as an IModelRO
	* @param parent the activity space as a AActivitySpace
	*/
	public void Init(IModelRO model, AActivitySpace parent)
	{
		// The model passed in must implement IDirModelRO, or this cast throws ClassCastException.
		m_asModel = (IDirModelRO) model;
		m_asOwner = parent;
	}
	
	/**
	* 
	* Called to draw iself
	* 
	* 
	* @return HTMLElement a collection of HTMLObjects to draw the view
	*/
	public HTMLElement Display()
	{
		// Gathers the opening comment, the table and the closing comment, in that order.
		HTMLElementCollection result = new HTMLElementCollection();

		try
		{
			//display a message
			HTMLComment myComment = new HTMLComment("Begin: Display DirBrowseHeaderView_D");
			// The comment pair brackets this view's output in the page source.
			result.AddInnerHTMLElement(myComment);
			
			HTMLTable mainTable = new HTMLTable();
			result.AddInnerHTMLElement(mainTable);
			mainTable.SetBorder("0");
			mainTable.SetWidth("100%");
			mainTable.SetCellPadding("0");
			mainTable.SetCellSpacing("0");
			// The summary string comes from the owner's message set, like every visible text in
			// this view.
			mainTable.SetSummary(m_asOwner.GetString(1174, "ptmsgs_portalbrowsingmsgs"));
			
			boolean bInRootFolder = m_asModel.InRootFolder();
			// In the root folder no row is added, and the table is returned empty.
			if(false == bInRootFolder)
			{
				HTMLTableRow myRow = new HTMLTableRow();
				mainTable.AddInnerHTMLElement(myRow);
				HTMLTableCell myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement(myCell);
				
				// Read only inside this branch, so the model is asked for a parent id only when
				// the folder is not the root.
				int nParentFolderID = m_asModel.GetParentFolderID();
		
				// Built once and shared by both anchors below, so the image link and the text link
				// always open the same target.
				String strURL = PTOpenerLinks.GetOpenerURLOpenObjID(17, nParentFolderID, 2, m_asOwner);
				// Both images get the same alt string, which the text anchor later uses as its
				// title.
				HTMLImg myUpImg = (HTMLImg)PTImageType.ACTION_FOLDER_UP.GetHTMLElement();
				myUpImg.SetAlt(m_asOwner.GetString(169, "ptmsgs_portalbrowsingmsgs"));
				HTMLImg myFolderImg = (HTMLImg)PTImageType.ICON_FOLDER.GetHTMLElement(); 
				myFolderImg.SetAlt(m_asOwner.GetString(169, "ptmsgs_portalbrowsingmsgs"));
				HTMLAnchor myAnchor = new HTMLAnchor(strURL);
				myAnchor.AddInnerHTMLElement(myUpImg);
				myAnchor.AddInnerHTMLElement(myFolderImg);
				myCell.AddInnerHTMLElement(myAnchor);
	
				// A second anchor on the same URL holds the text label, placed in the same cell
				// after the images.
				myAnchor = new HTMLAnchor(strURL);
				myAnchor.AddInnerHTMLString(m_asOwner.GetString(168, "ptmsgs_portalbrowsingmsgs"));
				myAnchor.SetTitle(m_asOwner.GetString(169, "ptmsgs_portalbrowsingmsgs"));
				// The style class is set on the whole cell, so it covers both anchors.
				myCell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
				myCell.AddInnerHTMLElement(myAnchor);
			}
			
			myComment = new HTMLComment("Display DirBrowseHeaderView_D");
			result.AddInnerHTMLElement(myComment);
						
		}
		catch (HTMLException he)
		{
			log.Error(he, "DirBrowseHeader_D::MainView::Display The following error occured when trying to display the HTML: " + he.getMessage());
			// The error is logged with its message, then rethrown with a message-set string and
			// the original exception as cause.
			throw new XPException(m_asOwner.GetString(44, "ptmsgs_portalbrowsingmsgs"), he);
		}		
		return result;
	}

	/**
	* 
	* Called to display any Javascript associated with this class 
	* 
	* @return HTMLScript a collection of values to draw the script
	*/
	public HTMLScript DisplayJavascript()
	{
		// This view adds no script.
		return null;
	}
}
