/*
 * Builds the web service selection section of the outgoing network search editor, in HTML and
 * JavaScript. Display reads the selected web service's name, ID and folder path from the model
 * through its read-only interface and lays them out as labelled table rows. DisplayJavascript
 * writes two client functions. One reposts the page. The other opens a tree picker popup, either a
 * new tree space or one that already exists. Init keeps the parent activity space, which
 * DisplayJavascript later passes to both tree links.
 */
package com.lansadex.portalpages.ext.providers.outgoingnetworksearch;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.portalpages.common.helpers.Spacer;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class OutgoingNSSelectWebServiceView extends EditorView
{
	private static OpenLogger log =  OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"), OutgoingNSSelectWebServiceView.class.getName());

	public static final String STR_MVC_CLASS_NAME = "OutgoingNSSelectWebServiceView";

	/**
	 * The first name is given to the tree as its Submit callback and is defined below as a repost.
	 * The second names the function that takes an input element and opens the tree popup.
	 */
	private static final String JSREPOST_WEBSERVICE_FUNC = "frmRepostWebServiceChosen";
	private static final String JSREPOST_WEBSERVICE_FUNC_INPUT = "frmSetDataWebServiceChosen";
	
	/**
	 * The first name is given to the tree as its Input argument. The client function below reads
	 * the tree space ID from that hidden input.
	 */
	public final static String HTMLHIDDEN_WEBSERVICE_SPACE = "in_hi_WebServiceSpace";
	public final static String HTMLHIDDEN_WEBSERVICE_SELECTED = "in_hi_WebServiceSelected";

	//formatting objects:
	static Spacer spacer15 = new Spacer("15");

	// Fields from Form
	private AActivitySpace m_asasParent;

	//returns a new instance of this view
	public Object Create()
	{
		return new OutgoingNSSelectWebServiceView();
	}
	
	//display this view
    public HTMLElement Display()
    {
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
			result.AddInnerHTMLElement( super.GetHeaderView(m_asOwner.GetString(595, "ptmsgs_portaladminmsgs")) );

			HTMLTable myTable = WSViewHelper.AddTable(result);	
			HTMLTableRow myRow;
			HTMLTableCell myCell;
			HTMLAnchor wsLink;
			HTMLSpan wsOpenerSpan; 
			// The model is read only through its read-only interface. Whether the name is present
			// decides which form the name row takes.
			IOutgoingNSSelectWebServiceModelRO mModel = (IOutgoingNSSelectWebServiceModelRO) super.m_model;
			String strWebServiceName = mModel.GetWebServiceName();
				
			myRow = WSViewHelper.AddEmptyRow(myTable,"5");

			// Add row for the choice name
			myRow = WSViewHelper.AddRow(myTable);
			WSViewHelper.AddLeftMargin(myRow, 5);
			myCell = WSViewHelper.AddLabelCell(myRow, "1", m_asOwner.GetString(600, "ptmsgs_portaladminmsgs") );
			// A null or empty name both fall through to the localized placeholder, so an unset web
			// service shows text instead of a link. The link uses the ID the model holds, with
			// class 47, the same class the tree is asked to show.
			if( null != strWebServiceName && 0 < strWebServiceName.length() ) {
				// Make the link to edit the Web Service
				wsLink = (HTMLAnchor) WSViewHelper.MakeEditObjectLink(47, mModel.GetWebServiceID(), strWebServiceName, m_asOwner);
				// dispay the link in the myTable
				myCell = WSViewHelper.AddCell(myRow, "1");
				wsOpenerSpan = WSViewHelper.AddSpanToCell(myCell);
				wsOpenerSpan.AddInnerHTMLElement(wsLink);
			} else {
				strWebServiceName = m_asOwner.GetString(597, "ptmsgs_portaladminmsgs");
				myCell = WSViewHelper.AddSubLabelCell(myRow, "1", strWebServiceName);
			}
			WSViewHelper.AddRightMargin(myRow, 5);

			myRow = WSViewHelper.AddRow(myTable);
			// add the path row. This is permanently insensitive 
			WSViewHelper.AddLeftMargin(myRow, 5);
			WSViewHelper.AddLabelCell(myRow, "1", m_asOwner.GetString(599, "ptmsgs_portaladminmsgs") );
			// The model returns null here when no web service is set. It becomes an empty string
			// so the path row is still drawn and the table keeps its shape.
			String strRemoteServerPath = ((IOutgoingNSSelectWebServiceModelRO) m_model).GetWebServicePath();
			if( null == strRemoteServerPath ) {
				strRemoteServerPath = "";
			}
			WSViewHelper.AddSubLabelCell(myRow, "1", strRemoteServerPath);
			WSViewHelper.AddRightMargin(myRow, 5);


			myRow = WSViewHelper.AddEmptyRow(myTable,"5");
			
			spacer15.display(result);

			return result;
		} catch(Exception e) { 
			log.Error(e,"OutgoingNSSelectWebServiceView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(596, "ptmsgs_portaladminmsgs"),e);
		}
	}
	
	// Display Javascript for this view
	public HTMLScript DisplayJavascript()
	{
		String strFormName = "mainform";

		// The new tree is created as a subspace under the key "WSTreeSubSpace", the key the
		// model's RefreshItemFromTree reads the selection from. It starts at root 1, allows a
		// single selection, and on submit calls the repost function after writing into the hidden
		// input.
		ASURL newTree = new ASURL(m_asOwner);
		newTree.SetLinkCreateNewSpace("Tree",m_asasParent);
		newTree.SetSubSpaceKey("WSTreeSubSpace");
		newTree.SetControl("StartTree");

		newTree.AddControlArgument("RootID","1");		
		newTree.AddControlArgument("Multi",XPConvert.ToString(false));
		newTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
		newTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
		
		newTree.AddControlArgument("Form",strFormName);
		newTree.AddControlArgument("Input",this.HTMLHIDDEN_WEBSERVICE_SPACE);
		newTree.AddControlArgument("Submit",JSREPOST_WEBSERVICE_FUNC);
		newTree.AddControlArgument("Class",XPConvert.ToString(47));
		// The four filter values are joined with commas into one argument string.
		newTree.AddControlArgument("Filter",XPConvert.ToString(47) + "," +
			XPConvert.ToString(65536) + "," +
			XPConvert.ToString("{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}") + "," +
			XPConvert.ToString("{61266621-F525-11D3-9BE3-0050DAC4C6FA}")
			);
		newTree.AddControlArgument("SubTitle", m_asOwner.GetString(2484, "ptmsgs_portaladminmsgs") );
		newTree.AddControlArgument("Title",m_asOwner.GetString(2484, "ptmsgs_portaladminmsgs") );
		
		// This link opens the tree space with no subspace key or control. The client code appends
		// the existing space ID from the hidden input.
		ASURL oldTree = new ASURL(m_asOwner);
		oldTree.SetLinkCreateNewSpace("Tree",m_asasParent);
		oldTree.IsSubSpace();

		HTMLScript result = new HTMLScript("text/javaScript");

		try
		{
			XPStringBuilder sb = new XPStringBuilder(100);

			sb.Append("function ").Append(JSREPOST_WEBSERVICE_FUNC).Append("()\n");
			sb.Append("{\n");
			// The repost function calls postToSelf with 10.
			sb.Append("  postToSelf(").Append(10).Append(");\n");
			sb.Append("}\n");

			result.AddInnerHTMLString(sb.ToString());

			sb = new XPStringBuilder(200);
			sb.Append("function ").Append(JSREPOST_WEBSERVICE_FUNC_INPUT).Append("(myInput)\n");

			sb.Append("{\n");
			// An empty hidden input means no tree space has been made yet, so a new one is opened;
			// otherwise the existing space is reopened. Both calls use the window name '_blank1',
			// so the same popup window is reused.
			sb.Append("  if (myInput.value == '') {\n");
			sb.Append("    window.open('").Append(newTree.GetURLAsString()).Append("', '_blank1', 'location=no,menubar=no,height=400,width=400');\n");
			sb.Append("  } else {\n");
			sb.Append("    window.open('").Append(oldTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value");
			sb.Append(", '_blank1', 'location=no,menubar=no,height=400,width=400');\n");
			sb.Append("  }\n");
			sb.Append("}\n");

			result.AddInnerHTMLString(sb.ToString());
		}catch(HTMLException he){
			log.Error(he,"DisplayJavascript couldn't add javascript to the HTMLScript element: " + he.getMessage());
		}
		return result;

	}
	
	//gets the name of the view
	public String GetName()
    {
		return STR_MVC_CLASS_NAME;
	}
	
	//initializes the view
	public void Init(IModelRO model, AActivitySpace parent)
	{
		// The parent is also kept here because DisplayJavascript passes it when creating both tree
		// links.
		super.Init(model, parent);
		m_asasParent = parent;
	}
}
