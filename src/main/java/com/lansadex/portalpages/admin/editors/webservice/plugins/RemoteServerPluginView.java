/*
 * Renders the remote server section of a web service editor and the client script that drives it.
 * Display builds a table with the chosen remote server shown as an edit link, or a localized
 * notice when none is set. Next to it go hidden inputs and the choose and remove buttons, followed
 * by a row holding the remote server path. DisplayJavascript emits three functions whose names
 * match the onclick strings Display writes: one opens a tree window for picking a server, and the
 * other two repost the page after a pick or a removal. Init must run first, since both rendering
 * methods read the model and parent space it stores.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class RemoteServerPluginView
	extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("Portal_Admin"), 
		"com.lansadex.portalpages.admin.editors.webservice.plugins.RemoteServerPluginView");

	public final static String STR_MVC_CLASS_NAME = "RemoteServerPluginView";

	/**
	 * These three names tie Display to DisplayJavascript: the onclick handlers built in Display
	 * call functions of exactly these names, DisplayJavascript defines them, and the tree window
	 * is told to call the first one after a selection.
	 */
	private final static String JSREPOST_REMOTESERVER_FUNC = "frmRepostRemoteViewChosen";
	private final static String JSREPOST_REMOTESERVER_FUNC_INPUT = "frmSetDataRemoteViewChosen";
	private final static String JSREPOST_REMOTESERVERREMOVE_FUNC = "frmRepostRemoteViewRemoved";

	//  Form elements
	public final static String HTMLHIDDEN_REMOTE_SERVER_SPACE = "in_hi_RemoteServerSpace";
	/**
	 * Carries the model's selected value through the form unchanged; Display writes whatever
	 * GetData returns for this key.
	 */
	public final static String HTMLHIDDEN_REMOTE_SERVER_SELECTED = "in_hi_RemoteServerSelected";
	public final static String HTMLBUTTON_REMOTE_SERVER_REMOVE = "in_bu_RemoveRemoteServer";

	/**
	 * Parent activity space kept from Init; DisplayJavascript passes it as the parent when
	 * building both tree window URLs.
	 */
	private AActivitySpace m_asasParent; 
	/**
	 * Typed view of the model, set only by Init, which therefore has to run before Display.
	 */
	private IRemoteServerPluginModelRO m_model; 

	public Object Create()
	{
     	return new RemoteServerPluginView();
	}

	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		try
		{   
			// Add title
			result.AddInnerHTMLElement(super.GetHeaderView(
				m_asOwner.GetString(1136, "ptmsgs_portaladminmsgs")));

			// Construct our table - remote server and local webservice location rows
			HTMLTable myTable = WSViewHelper.AddTable(result);
			WSViewHelper.AddEmptyRow(myTable, "5");

			// Remote Server
			HTMLTableRow myRow = WSViewHelper.AddRow(myTable);
			WSViewHelper.AddLeftMargin(myRow, 5);

			String strRemoteServerName = m_model.GetRemoteServerName();
			// Stays true only when a non-empty server name exists; it later decides whether the
			// remove button is offered.
			boolean bValidRemoteServer = true;
			HTMLTableCell myCell = WSViewHelper.AddLabelCell(myRow, "1", 
				m_asOwner.GetString(1138, "ptmsgs_portaladminmsgs"));

			// 1) Put up our remote server as a link (if it exists)
			if (null != strRemoteServerName && 0 < strRemoteServerName.length()) 
			{
				// The same value 48 is also passed as the tree picker's Class argument in
				// DisplayJavascript.
				HTMLAnchor rsLink = (HTMLAnchor) WSViewHelper.MakeEditObjectLink(
					48, m_model.GetRemoteServerObjectID(), strRemoteServerName, m_asOwner);
				myCell = WSViewHelper.AddCell(myRow, "1");
				HTMLSpan rsOpenerSpan = WSViewHelper.AddSpanToCell(myCell);
				rsOpenerSpan.AddInnerHTMLElement(rsLink); // add our link
			}
			// If no remote server specified, print out message saying remote server needed
			else // and set valid server = false.
			{
				// Reuses the name variable for the localized notice text, so the notice fills the
				// cell where the link would have been.
				strRemoteServerName = m_asOwner.GetString(1142, "ptmsgs_portaladminmsgs");
				bValidRemoteServer = false;
				myCell = WSViewHelper.AddTextCell(myRow, "1", strRemoteServerName);
			}

			// 2) Add hidden form items for remote server select
			HTMLSpan mySpan = WSViewHelper.AddSpanToCell(myCell);
			mySpan.AddInnerHTMLString("&nbsp;");
			String strRemoteServerSpaceID = m_model.GetData(HTMLHIDDEN_REMOTE_SERVER_SPACE);
			// The literal "Default Data" becomes an empty hidden value; the generated chooser
			// function treats an empty value as "open a new tree" and any other value as a space
			// ID to reopen.
			if (strRemoteServerSpaceID.equals("Default Data"))
				mySpan.AddInnerHTMLElement(WSViewHelper.MakeHiddenInput(HTMLHIDDEN_REMOTE_SERVER_SPACE, ""));
			else
				mySpan.AddInnerHTMLElement(WSViewHelper.MakeHiddenInput(HTMLHIDDEN_REMOTE_SERVER_SPACE, strRemoteServerSpaceID));

			// 3) Add choose-a-remote-server button
			String strOnClick = JSREPOST_REMOTESERVER_FUNC_INPUT + "(document.mainform." + HTMLHIDDEN_REMOTE_SERVER_SPACE  + "); return false;";
			// Both handlers pass the hidden space input and end with return false, so the button
			// click itself does not submit the form.
			String strOnClickRemove = JSREPOST_REMOTESERVERREMOVE_FUNC + "(document.mainform." + HTMLHIDDEN_REMOTE_SERVER_SPACE + "); return false;";
			// In read-only mode no buttons are emitted, but the hidden inputs still are, so the
			// posted form keeps the same fields.
			if (!m_model.IsReadOnly())
			{
				mySpan.AddInnerHTMLString("&nbsp;");
				mySpan.AddInnerHTMLElement(WSViewHelper.MakeSimpleButton(
					m_asOwner.GetString(1140, "ptmsgs_portaladminmsgs"), strOnClick));

				// 4) Add remove remote server button
				if (bValidRemoteServer) 
				{
					// Remove is offered only while bValidRemoteServer is still true, that is, when
					// a named server is shown; next to the notice there is nothing to remove.
					mySpan.AddInnerHTMLString("&nbsp;");
					mySpan.AddInnerHTMLElement(WSViewHelper.MakeSimpleButton(
						m_asOwner.GetString(1141, "ptmsgs_portaladminmsgs"),
						strOnClickRemove, HTMLBUTTON_REMOTE_SERVER_REMOVE));
				}
			}

			// 5) Add in remote server selected bit
			mySpan.AddInnerHTMLElement(
				WSViewHelper.MakeHiddenInput(HTMLHIDDEN_REMOTE_SERVER_SELECTED, m_model.GetData(HTMLHIDDEN_REMOTE_SERVER_SELECTED)));

			WSViewHelper.AddRightMargin(myRow, 5);

			// Local Webservice Location
			myRow = WSViewHelper.AddRow(myTable);
			WSViewHelper.AddLeftMargin(myRow, 5);
			// A null path is shown as an empty text cell.
			String strRemoteServerPath = m_model.GetRemoteServerPath();
			if (null == strRemoteServerPath)
				strRemoteServerPath = "";
			WSViewHelper.AddLabelCell(myRow, "1",
				m_asOwner.GetString(1139, "ptmsgs_portaladminmsgs"));
			WSViewHelper.AddTextCell(myRow, "1", strRemoteServerPath);
			WSViewHelper.AddRightMargin(myRow, 5);

			WSViewHelper.AddEmptyRow(myTable, "5");

			return result;
		}
		catch (HTMLException e)
		{
			// Any HTML build error is logged with its message and rethrown as an XPException with
			// a localized message, so the caller gets no partial table.
			log.Error(e, "RemoteServerPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(1137, "ptmsgs_portaladminmsgs"), e);
		}
	}

	public HTMLScript DisplayJavascript()
	{
		// Must match the form name in the document.mainform references that Display builds.
		String strFormName = "mainform";

		// Section - Add javascript for displaying and posting 
		ASURL newRemoteServerTree = new ASURL(m_asOwner);
		// Describes the tree window for picking a server when none has been chosen. Input names
		// the hidden field the tree fills with its space ID, and Submit names the function the
		// tree calls afterwards.
		newRemoteServerTree.SetLinkCreateNewSpace("Tree", m_asasParent);
		newRemoteServerTree.SetSubSpaceKey("WSTreeSubSpace");
		newRemoteServerTree.SetControl("StartTree");
		newRemoteServerTree.AddControlArgument("RootID", "1");
		newRemoteServerTree.AddControlArgument("Multi", XPConvert.ToString(false));
		newRemoteServerTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
		newRemoteServerTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
		newRemoteServerTree.AddControlArgument("Form", strFormName);
		newRemoteServerTree.AddControlArgument("Input", HTMLHIDDEN_REMOTE_SERVER_SPACE);
		newRemoteServerTree.AddControlArgument("Submit", JSREPOST_REMOTESERVER_FUNC);
		newRemoteServerTree.AddControlArgument("Title", m_asOwner.GetString(1930, "ptmsgs_portaladminmsgs"));
		newRemoteServerTree.AddControlArgument("SubTitle", m_asOwner.GetString(1931, "ptmsgs_portaladminmsgs"));
		newRemoteServerTree.AddControlArgument("Class", XPConvert.ToString(48));

		// Remote server object selectors
		ASURL oldRemoteServerTree = new ASURL(m_asOwner);
		oldRemoteServerTree.SetLinkCreateNewSpace("Tree", m_asasParent);
		oldRemoteServerTree.IsSubSpace();

		HTMLScript result = new HTMLScript("text/javaScript"); 

		try
		{
			XPStringBuilder sb;

			// ///////////////////////////////////////////////////////////////////////////
			// Javascript function called after remote view selected
			sb = new XPStringBuilder(100);
			sb.Append("function ").Append(JSREPOST_REMOTESERVER_FUNC).Append("()\n");
			sb.Append("{\n");
			// Posts the page back with code 66. The removal function below uses 68, so the two
			// actions reach the server with different codes.
			sb.Append("  postToSelf(").Append(66).Append(");\n");
			sb.Append("}\n");
			result.AddInnerHTMLString(sb.ToString());

			// ////////////////////////////////////////////////////////////////////////////////
			// Javascript function called after remote view removed
			sb = new XPStringBuilder(100);
			sb.Append("function ").Append(JSREPOST_REMOTESERVERREMOVE_FUNC).Append("()\n");
			sb.Append("{\n");
			sb.Append("  postToSelf(").Append(68).Append(");\n");
			sb.Append("}\n");
			result.AddInnerHTMLString(sb.ToString());

			// ////////////////////////////////////////////////////////////////////////////////
			// Javascript function used by choose/change remote server button
			sb = new XPStringBuilder(200);
			sb.Append("function ").Append(JSREPOST_REMOTESERVER_FUNC_INPUT).Append("(myInput)\n");
			sb.Append("{\n");
			sb.Append("  if (myInput.value == '') {\n");
			// For an empty hidden value, such as the "Default Data" case, this opens the new-tree
			// URL. Both branches use the window name '_blank1', so a second click targets the same
			// window.
			sb.Append("    window.open('").Append(newRemoteServerTree.GetURLAsString()).Append("', '_blank1', '")
				.Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("  } else {\n");
			// Otherwise the browser concatenates the current value as "&spaceID=<value>" onto the
			// existing-tree URL.
			sb.Append("    window.open('").Append(oldRemoteServerTree.GetURLAsString()).Append("&")
				.Append("spaceID").Append("=' + myInput.value").Append(", '_blank1', '")
				.Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("  }\n");
			sb.Append("}\n");
			result.AddInnerHTMLString(sb.ToString());

		} catch (HTMLException he) {
			// Unlike Display, a failure here is only logged; the returned script may then hold
			// just the functions added before the error.
			log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element: " + he.getMessage());
		}
		return result;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Calls the base Init first, then keeps the parent and casts the model; a model not
	 * implementing IRemoteServerPluginModelRO raises ClassCastException here.
	 */
	public void Init(IModelRO model, AActivitySpace parent)
	{
		super.Init(model, parent);
		m_asasParent = parent;
		m_model = (IRemoteServerPluginModelRO)model;
	}
}
