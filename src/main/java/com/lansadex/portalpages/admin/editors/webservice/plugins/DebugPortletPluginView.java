/*
 * Renders the debug-portlet section of the web service editor and the browser script behind it.
 * Init must run first, because Display and DisplayJavascript read the parent space and the
 * read-only model that it stores. Display lays out a table that shows either the all-portlets text
 * or a link to the chosen portlet, with a choose button, an optional remove button and two hidden
 * inputs. DisplayJavascript emits three script functions: one opens the tree popup, and the other
 * two repost the page after a choice or a removal. The hidden space input links the two methods:
 * its value selects which tree URL the popup opens.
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

public class DebugPortletPluginView extends EditorView
{
    //Loggers
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.DebugPortletPluginView");

    public static final String STR_MVC_CLASS_NAME = "DebugPortletPluginView";


    private static final String JSREPOST_PORTLET_FUNC = "frmRepostPortletChosen";
    private static final String JSREPOST_PORTLET_FUNC_INPUT = "frmSetDataPortletChosen";
    private static final String JSREPOST_PORTLETREMOVE_FUNC = "frmRepostPortletRemoved";

    /**
     * These names are the form field keys the model later reads back through GetData after
     * SaveSection has copied the posted form.
     */
    public static final String HTMLHIDDEN_PORTLET_SPACE = "in_hi_PortletSpace";
    public static final String HTMLHIDDEN_PORTLET_SELECTED = "in_hi_PortletSelected";
    public static final String HTMLBUTTON_PORTLET_REMOVE = "in_bu_RemovePortlet";
	
	/**
	 * Kept as the parent for the tree spaces that both popup URLs in DisplayJavascript create.
	 */
	private AActivitySpace m_asasParent;
	
	private IDebugPortletPluginModelRO m_model;
	
	//mvc stuff
	public Object Create()
	{
		return new DebugPortletPluginView();
	}

	@Override
	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		try
		{
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(3023, "ptmsgs_portaladminmsgs")));

			// build a table for things on the page to live in.
			HTMLTable myTable = WSViewHelper.AddTable(result);
			
			// add vertical spacer of appropriate sizing up top.
			WSViewHelper.AddEmptyRow(myTable,"6");
			
			// add horizon spacer of appropriate sizing for left.
			HTMLTableRow myRow = WSViewHelper.AddRow(myTable);
			WSViewHelper.AddLeftMargin(myRow,6);

            // A portlet ID of 0 is treated as no specific portlet chosen. For that case the page
            // shows the all-portlets text and omits the remove button.
            int iPortletID = m_model.GetPortletID();
            boolean bTraceForAllPortlets = (iPortletID == 0);

			// Now that we have margins in place, handle specific form layout issues.
            HTMLTableCell myCell = WSViewHelper.AddLabelCell(myRow, "1", m_asOwner.GetString(3024, "ptmsgs_portaladminmsgs"));
			
            if(bTraceForAllPortlets){
                myCell = WSViewHelper.AddTextCell(myRow, "1", m_asOwner.GetString(3025, "ptmsgs_portaladminmsgs"));                
            } else {
                HTMLAnchor rsLink = (HTMLAnchor)WSViewHelper.MakeEditObjectLink(43, m_model.GetPortletID(), m_model.GetPortletName(), m_asOwner);
                // myCell is reassigned here, so the span added below lands in the link cell rather
                // than the label cell.
                myCell = WSViewHelper.AddCell(myRow, "1");
    			HTMLSpan rsOpenerSpan = WSViewHelper.AddSpanToCell(myCell);
    			rsOpenerSpan.AddInnerHTMLElement(rsLink);
            }
            
			// This span is appended to whichever cell was assigned last: the text cell when the ID
			// is 0, otherwise the link cell.
			HTMLSpan mySpan = WSViewHelper.AddSpanToCell(myCell);
			
			mySpan.AddInnerHTMLString("&nbsp;");
			
			String strPortletSpaceID = m_model.GetData(HTMLHIDDEN_PORTLET_SPACE);
			
			// The model's GetData returns this literal when no value was posted for the key. The
			// hidden input is then emitted empty, and the empty value makes the choose script open
			// a new tree instead of reusing one.
			if (strPortletSpaceID.equals("Default Data"))
				mySpan.AddInnerHTMLElement(WSViewHelper.MakeHiddenInput(HTMLHIDDEN_PORTLET_SPACE, ""));
			else
				mySpan.AddInnerHTMLElement(WSViewHelper.MakeHiddenInput(HTMLHIDDEN_PORTLET_SPACE, strPortletSpaceID));
			
			//set up javascripts for component spaceID chosen and removed
			String strOnClick = JSREPOST_PORTLET_FUNC_INPUT + "(document." + "mainform" +"." + HTMLHIDDEN_PORTLET_SPACE + "); return false;";
			// Both handlers pass the hidden space input element to the script functions. The
			// trailing return false keeps the button click from doing its default action.
			String strOnClickRemove = JSREPOST_PORTLETREMOVE_FUNC + "(document." + "mainform" +"." + HTMLHIDDEN_PORTLET_SPACE + "); return false;";
			
			mySpan.AddInnerHTMLString("&nbsp;");
			
			//add button for change portlet
			mySpan.AddInnerHTMLElement(WSViewHelper.MakeSimpleButton(m_asOwner.GetString(3026, "ptmsgs_portaladminmsgs"), strOnClick));
            
            // Only add remove button if we have something to remove
            if(!bTraceForAllPortlets) {
                mySpan.AddInnerHTMLString("&nbsp;");
    			//add button for remove portlet
                mySpan.AddInnerHTMLElement( WSViewHelper.MakeSimpleButton(m_asOwner.GetString(3027,"ptmsgs_portaladminmsgs"), strOnClickRemove, HTMLBUTTON_PORTLET_REMOVE));
            }
			
			//add hidden for portlet being selected
			mySpan.AddInnerHTMLElement(WSViewHelper.MakeHiddenInput(HTMLHIDDEN_PORTLET_SELECTED, m_model.GetData(HTMLHIDDEN_PORTLET_SELECTED)));
			
			// add horizon spacer of appropriate sizing for right.
			WSViewHelper.AddRightMargin(myRow,6);
			
			//add vertical spacer
			myRow = WSViewHelper.AddRow(myTable);
			WSViewHelper.AddLeftMargin(myRow,6);
			WSViewHelper.AddEmptyRow(myTable,"6");
		}
		catch(HTMLException e)
		{
			log.Error(e,"DebugPortletPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			// The error is logged first and then rethrown with a localized message, so the caller
			// never receives a partly built page.
			throw new XPException(m_asOwner.GetString(3030, "ptmsgs_portaladminmsgs"), e);
		}
		return result;
	}


	@Override
	public HTMLScript DisplayJavascript()
	{
		String strFormName = "mainform";
		
		// The subspace key matches the one the model reads the tree selection from in
		// RefreshItemFromTree. That match is how a portlet picked in the popup reaches
		// m_nPortletID.
		ASURL newDebugPortletTree = new ASURL(m_asOwner);
		
		newDebugPortletTree.SetLinkCreateNewSpace("Tree", m_asasParent);
		newDebugPortletTree.SetSubSpaceKey("WSTreeSecondSubSpace");
		newDebugPortletTree.SetControl("StartTree");
		newDebugPortletTree.AddControlArgument("RootID", "1");
		newDebugPortletTree.AddControlArgument("Multi", XPConvert.ToString(false));	
		newDebugPortletTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
		newDebugPortletTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
		newDebugPortletTree.AddControlArgument("Form", strFormName);
		// The form name, the hidden input name and the repost function name are passed to the tree
		// control, tying the popup to this page's fields and script.
		newDebugPortletTree.AddControlArgument("Input", HTMLHIDDEN_PORTLET_SPACE);
		newDebugPortletTree.AddControlArgument("Submit", JSREPOST_PORTLET_FUNC);
		newDebugPortletTree.AddControlArgument("Filter", XPConvert.ToString(43)+ "," + XPConvert.ToString(Integer.MIN_VALUE)+ "," + XPConvert.ToString(m_model.GetWebServiceID()));
		newDebugPortletTree.AddControlArgument("Title",m_asOwner.GetString(3028, "ptmsgs_portaladminmsgs"));
		newDebugPortletTree.AddControlArgument("SubTitle", m_asOwner.GetString(3029, "ptmsgs_portaladminmsgs"));
		newDebugPortletTree.AddControlArgument("Class", XPConvert.ToString(43));

		// No control arguments are set on this URL. Instead, the script appends the saved spaceID
		// at run time so that the existing tree space is reopened.
		ASURL oldDebugPortletTree = new ASURL(m_asOwner);
		
		oldDebugPortletTree.SetLinkCreateNewSpace("Tree", m_asasParent);
		oldDebugPortletTree.IsSubSpace();
		
		// If an HTMLException occurs, it is only logged, and the script is returned with whatever
		// functions were added before the failure.
		HTMLScript result = new HTMLScript("text/javaScript");

		try
		{
			//reposts the page when a portlet was chosen
			XPStringBuilder sb = new XPStringBuilder(100);
			sb.Append("function ").Append(JSREPOST_PORTLET_FUNC).Append("()\n");
			sb.Append("{\n");
			sb.Append("  postToSelf(").Append(66).Append(");\n");
			sb.Append("}\n");
			result.AddInnerHTMLString(sb.ToString());

			//handles removal based on pressing the remove portlet button
			sb = new XPStringBuilder(100);
			sb.Append("function ").Append(JSREPOST_PORTLETREMOVE_FUNC).Append("()\n");
			sb.Append("{\n");
			sb.Append("  postToSelf(").Append(71).Append(");\n");
			sb.Append("}\n");
			result.AddInnerHTMLString(sb.ToString());
			
			//opens the pop-up tree browser for picking a portlet, reusing the existing tree space if there is one.
			sb = new XPStringBuilder(200);
			sb.Append("function ").Append(JSREPOST_PORTLET_FUNC_INPUT).Append("(myInput)\n");
			sb.Append("{\n");
			sb.Append("  if (myInput.value == '') {\n");
			// Both branches open the same named window, '_blank1'. Choosing again therefore reuses
			// the open popup rather than spawning another.
			sb.Append("    window.open('").Append(newDebugPortletTree.GetURLAsString()).Append("', '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("  } else {\n");
			// The spaceID is concatenated in the browser from myInput.value, so the URL reflects
			// the hidden input's current value at click time.
			sb.Append("    window.open('").Append(oldDebugPortletTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value").Append(", '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("  }\n");
			sb.Append("}\n");
			result.AddInnerHTMLString(sb.ToString());
		}
		catch (HTMLException he)
		{
			log.Error(he,"DisplayJavascript couldn't add javascript to the HTMLScript element: " + he.getMessage());
		}
		return result;
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}


	@Override
	public void Init(IModelRO model, AActivitySpace parent)
	{
		// The cast below throws if the model passed in does not implement
		// IDebugPortletPluginModelRO.
		super.Init(model,parent);
		m_asasParent = parent;
		m_model = (IDebugPortletPluginModelRO) model;
	}
}
