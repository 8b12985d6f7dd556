/*
 * Adds rows to an HTML table collection, and writes two browser script functions for pages built
 * around one object. Each display method appends a full-width row of two columns with one styled
 * cell. Most messages go through the five-argument displayTextRow, and the success and warning
 * methods feed it localized strings from the owner space. displayListRow writes into the list made
 * by the latest beginList call, so beginList must run first. The anchors from displayNoJobsAnchors
 * call AddToExistingJob and CreateNewJob, which only exist on the page if addJobJavascript was
 * called with a model present.
 */
package com.lansadex.portalpages.common.helpers;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.ISelectPTObjectModelRO;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTServerContext;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLList;
import com.lansadex.xpshared.htmlelements.HTMLListItem;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class CreatedHelper 
{
	/**
	 * Number of &nbsp; indents used when a caller passes a negative offset to displayTextRow.
	 */
	public static final int OFFSET_DEFAULT = 5;
	/**
	 * Number of <br> tags used when a caller passes a negative breaks count to displayEmptyRow or
	 * displayTextRow.
	 */
	public static final int BREAK_DEFAULT = 2;
	
	/**
	 * Supplies the localized strings, the model lookup in displayJobRows, and the parent space
	 * name and ID written into the scripts.
	 */
	protected AActivitySpace m_asOwner;
	/**
	 * Null until beginList runs; each beginList call replaces it, so later list items go only into
	 * the newest list.
	 */
	protected HTMLList m_myList;
	/**
	 * Stays null with the one-argument constructor, and then addJobJavascript writes nothing.
	 */
	protected IObjEditorModelRO m_myModel;
	
	public CreatedHelper(AActivitySpace asOwner)
	{
		m_asOwner = asOwner;
	}
	public CreatedHelper(AActivitySpace asOwner, IObjEditorModelRO myModel)
	{
		m_asOwner = asOwner;
		m_myModel = myModel;
	}

	/**
	 * Both functions close the current window and call ObjEditor_OpenEditor on the opener with the
	 * owner's parent space name and ID. AddToExistingJob reopens the current class and object with
	 * page=SetJob. CreateNewJob passes the fixed class '256', object '-1' and the object's admin
	 * folder, and hands on the current class and object IDs as op_clsid and op_objid.
	 */
	public void addJobJavascript(HTMLScript myScript)
	{
		// The script needs the model's class and object IDs and its object, so without a model
		// nothing is added.
		if (m_myModel == null)
			return;
		
		XPStringBuilder sb = new XPStringBuilder(200);

		sb.Append("function AddToExistingJob()\n");
		sb.Append("{\n");
		sb.Append("  window.close(); \n");
	    sb.Append("  window.opener.ObjEditor_OpenEditor");
	    sb.Append("('"+m_myModel.GetClassID()+"',");
	    sb.Append("'"+m_myModel.GetObjectID()+"',");
	    sb.Append("'-1',");
	    sb.Append("'1',");
	    sb.Append("'"+m_asOwner.GetParentSpaceName()+"',");
	    sb.Append("'"+m_asOwner.GetParentSpaceID()+"',");
	    sb.Append("'page=SetJob'); \n");
	    sb.Append("}\n");
	    
	    myScript.AddInnerHTMLString(sb.ToString());
	    	    
	    // A fresh builder, so the second function is added as its own inner HTML string.
	    sb = new XPStringBuilder(200);
	    
	    sb.Append("function CreateNewJob()\n");
	    sb.Append("{\n");
	    sb.Append("  window.close(); \n");
	    sb.Append("  window.opener.ObjEditor_OpenEditor");
	    sb.Append("('256',");
	    sb.Append("'-1',");
	    sb.Append("'"+m_myModel.GetObject().GetAdminFolderID()+"',");
	    sb.Append("'0',");
	    sb.Append("'"+m_asOwner.GetParentSpaceName()+"',");
	    sb.Append("'"+m_asOwner.GetParentSpaceID()+"',");
	    sb.Append("'op_clsid="+m_myModel.GetClassID());
	    sb.Append("&op_objid="+m_myModel.GetObjectID()+"');\n");
	    sb.Append("}\n");

	    myScript.AddInnerHTMLString(sb.ToString());
	}
	
	/**
	 * Makes a new list the target of displayListRow and places it inside a full-width cell.
	 */
	public void beginList(HTMLElementCollection result)
	{
		HTMLTableRow myRow = new HTMLTableRow();
		result.AddInnerHTMLElement(myRow);
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("100%");
		myCell.SetColSpan("2");
		myCell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
		m_myList = new HTMLList(2);
		myCell.AddInnerHTMLElement(m_myList);
	}

	public void displayEmptyRow(HTMLElementCollection result)
	{
		displayEmptyRow(result, -1);
	}
	/**
	 * A negative breaks count means BREAK_DEFAULT. Zero still leaves the &nbsp;, so the cell
	 * always has content.
	 */
	public void displayEmptyRow(HTMLElementCollection result, int breaks)
	{
		if (breaks < 0)
			breaks = BREAK_DEFAULT;

		HTMLTableRow myRow = new HTMLTableRow();
		result.AddInnerHTMLElement(myRow);
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("100%");
		myCell.SetColSpan("2");
		myCell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
		myCell.AddInnerHTMLString("&nbsp;");
		for (int i = 0; i < breaks; i++)
			myCell.AddInnerHTMLString("<br>"); 
	}

	public void displayJobList(HTMLElementCollection result, ISelectPTObjectModelRO jobmodel)
	{
		HTMLTableRow myRow = new HTMLTableRow();
		result.AddInnerHTMLElement(myRow);
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("100%");
		myCell.SetColSpan("2");
		myCell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
		myCell.AddInnerHTMLElement(jobmodel.GetSelectedNamesAsHTML());
	}

	/**
	 * If the "SelectJobObjectEditor" lookup throws or returns null, nothing is added. With one or
	 * more items it shows ifhasjobs and the selected names. With none it shows ifnojobs and the
	 * two job anchors.
	 */
	public void displayJobRows(HTMLElementCollection result, String ifhasjobs, String ifnojobs)
	{
		
		ISelectPTObjectModelRO jobmodel = null;
		try
		{
			// The empty catch below also absorbs a ClassCastException if the model has another
			// type.
			jobmodel = (ISelectPTObjectModelRO) m_asOwner.GetModel("SelectJobObjectEditor"); 
		}
		catch (Exception e)
		{
		}
		if (jobmodel == null)
			return;

		boolean hasjobs = (jobmodel.GetReadOnlyItems().GetCount() > 0);
		if (hasjobs)
		{
			displayTextRow(result, ifhasjobs, null);
			displayJobList(result, jobmodel);
		}
		else
		{
			displayTextRow(result, ifnojobs, null);
			displayNoJobsAnchors(result);
		}
	}

	/**
	 * Example of the output: an empty row with two breaks, then the message with no indent. Next
	 * comes the labelled name, cut to 50 characters, indented five &nbsp; with no breaks. Last is
	 * the parent path, indented five and followed by two breaks.
	 */
	public void displaySuccessMessage(HTMLElementCollection result, String strObjectType, String strObjectName, String strParentPath)
	{
		displayEmptyRow(result);
		displayTextRow(result,
					   XPResourceManager.FormatMessage(m_asOwner.GetString(635, "ptmsgs_portalcommonmsgs"),strObjectType),
					   null);
	    displayTextRow(result,
	  			       -1,
					   XPResourceManager.FormatMessage(m_asOwner.GetString(790, "ptmsgs_portalcommonmsgs"),strObjectType),
	  			       GeneralHelpers.TruncateLongString(strObjectName, 50, false));
	    displayTextRow(result,
			           -1,
			           m_asOwner.GetString(636, "ptmsgs_portalcommonmsgs"),
			           strParentPath,
			           -1);
		
	}

	/**
	 * objectModel must be an ObjEditorModel, or the cast throws. Rows are added only when
	 * EveryoneHasAccess is true: an alert title, then the message formatted with strObjectType.
	 */
	public void displayEveryoneWarning(HTMLElementCollection result, IModelRO objectModel, String strObjectType)
	{
		IPTServerContext mySC = (IPTServerContext)((ObjEditorModel)objectModel).GetObject().GetInterfaces("IPTServerContext");
		if (LansadexHelpers.EveryoneHasAccess(mySC))
		{
			HTMLTableRow myRow = new HTMLTableRow();
			result.AddInnerHTMLElement(myRow);
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("100%");
			myCell.SetColSpan("2");
			myCell.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
			myCell.AddInnerHTMLString(m_asOwner.GetString(634, "ptmsgs_portalcommonmsgs"));
			displayTextRow(result,
					   	   XPResourceManager.FormatMessage(m_asOwner.GetString(745, "ptmsgs_portalcommonmsgs"),strObjectType),
					   	   null);
		}
	}
	
	/**
	 * Uses the same alert title and layout as displayEveryoneWarning, but always adds it, with the
	 * caller's text.
	 */
	public void displayWarning(HTMLElementCollection result, String strWarningText)
	{
		HTMLTableRow myRow = new HTMLTableRow();
		result.AddInnerHTMLElement(myRow);
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("100%");
		myCell.SetColSpan("2");
		myCell.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
		myCell.AddInnerHTMLString(m_asOwner.GetString(634, "ptmsgs_portalcommonmsgs"));
		displayTextRow(result,
	   	   	 		   strWarningText,
	   	   	 		   null);
	}
	
	public void displayListRow(String label)
	{
		displayListRow(label, null);
	}
	public void displayListRow(HTMLElement content)
	{
		displayListRow(null, content);
	}
	/**
	 * beginList must have run, or m_myList is null. If both arguments are null, an empty item is
	 * still added.
	 */
	public void displayListRow(String label, HTMLElement content)
	{
		HTMLListItem myListItem = new HTMLListItem();
		m_myList.AddInnerHTMLElement(myListItem);
		if (label != null)
		{
			// Paranoia - Make sure any HTML in the label is Encoded.
			myListItem.AddInnerHTMLString(XPHttpUtility.HtmlEncode(label));
		}
		if (content != null)
			myListItem.AddInnerHTMLElement(content);
	}
	
	/**
	 * The href "#" and the "return false" keep the browser from following the link, so only the
	 * onclick function runs.
	 */
	public void displayNoJobsAnchors(HTMLElementCollection result)
	{
		beginList(result);
		HTMLAnchor myAnchor = new HTMLAnchor("#");
		myAnchor.SetOnClick("AddToExistingJob(); return false;");
		myAnchor.AddInnerHTMLString(m_asOwner.GetString(532, "ptmsgs_portalcommonmsgs"));
		displayListRow(myAnchor);
		myAnchor = new HTMLAnchor("#");
		myAnchor.SetOnClick("CreateNewJob(); return false;");
		myAnchor.AddInnerHTMLString(m_asOwner.GetString(533, "ptmsgs_portalcommonmsgs"));
		displayListRow(myAnchor);
	}

	/**
	 * Each call starts its own list, so calling it several times gives separate one-item lists. ";
	 * return false;" is added after strOnClick.
	 */
	public void displayListRowAnchor(HTMLElementCollection result, String strText, String strOnClick)
	{
		beginList(result);
		HTMLAnchor myAnchor = new HTMLAnchor("#");
		myAnchor.SetOnClick(strOnClick + "; return false;");
		myAnchor.AddInnerHTMLString(strText);
		displayListRow(myAnchor);
	}

	/**
	 * These overloads pass 0 for offset or breaks, which means none. Only a negative value picks
	 * the defaults.
	 */
	public void displayTextRow(HTMLElementCollection result, String label, String value)
	{
		displayTextRow(result, 0, label, value, 0);
	}

	public void displayTextRow(HTMLElementCollection result, int offset, String label, String value)
	{
		displayTextRow(result, offset, label, value, 0);
	}

	public void displayTextRow(HTMLElementCollection result, String label, String value, int breaks)
	{
		displayTextRow(result, 0, label, value, breaks);
	}
	
	/**
	 * A negative offset or breaks count picks the default, and zero means none. Example: offset 5,
	 * label "Name" and value "x" give five &nbsp;, "Name&nbsp;" and a bold encoded "x", then the
	 * breaks.
	 */
	public void displayTextRow(HTMLElementCollection result, int offset, String label, String value, int breaks)
	{
		if (offset < 0)
			offset = OFFSET_DEFAULT;
		
		if (breaks < 0)
			breaks = BREAK_DEFAULT;

		HTMLTableRow myRow = new HTMLTableRow();
		result.AddInnerHTMLElement(myRow);
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("100%");
		myCell.SetColSpan("2");
		myCell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
		
		for (int i = 0; i < offset; i++)
			myCell.AddInnerHTMLString("&nbsp;");

		if (label != null)
		{
			// The label is added as HTML, without encoding.
			myCell.AddInnerHTMLString(label+"&nbsp;");
		}
		
		if (value != null)
		{
			HTMLB myBold = new HTMLB();
			myCell.AddInnerHTMLElement(myBold);
			
			// Paranoia - Make sure any HTML in the value is Encoded.
			myBold.AddInnerHTMLString(XPHttpUtility.HtmlEncode(value));
		}
		
		for (int i = 0; i < breaks; i++)
			myCell.AddInnerHTMLString("<br>");
	}

}
