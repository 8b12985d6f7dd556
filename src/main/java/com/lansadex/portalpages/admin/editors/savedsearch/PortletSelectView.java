/*
 * Renders the portlet selection list for a saved search editor on top of the generic
 * object-selection view. It adds a script function named by the model's unique string for
 * "AutoCreateNew", and the action bar links call that function, so both must use the same key. The
 * function posts action 14 back to the page, asking for confirmation first when the saved search
 * editor type is 1. Create-new links are drawn only when the model reports the portlet creation
 * right, and the delete action is replaced by an empty placeholder cell.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.ISelectPTObjectModelRO;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectView;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class PortletSelectView extends SelectPTObjectView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_UI_Infrastructure"), "com.lansadex.portalpages.admin.editors.savedsearch.PortletSelectView");

	public static final String STR_MVC_CLASS_NAME = "SQPortletSelect";
	
	public Object Create()
	{
		return new PortletSelectView();
	}
	
	public String GetName()
	{
		return PortletSelectView.STR_MVC_CLASS_NAME;
	}

	//DisplayJavaScript is meant to display any javascript we want to display
	public HTMLScript DisplayJavascript()
	{
		HTMLScript script = super.DisplayJavascript();
		
		//we append our javascript string to the HTMLScript
        XPStringBuilder sb = new XPStringBuilder(200);
	    sb.Append("\n function " + ((ISelectPTObjectModelRO)m_model).GetUniqueString("AutoCreateNew") + "(varURL)\n");
	    sb.Append(" {\n");
		// The editor type comes from the owner's "SavedSearch" model; in type 1 the user must
		// accept the confirmation message before the post happens, otherwise the post happens at
		// once.
		ISavedSearchModelRO sqModel = (ISavedSearchModelRO)m_asOwner.GetModel("SavedSearch");
	    if(1 == sqModel.GetEditorType())
	    {
	    	sb.Append("    if(confirm('").Append(m_asOwner.GetString(3067, "ptmsgs_portaladminmsgs")).Append("'))\n");
	    	sb.Append("    {\n");
	    	sb.Append("        postToSelf(14);\n");
	    	sb.Append("    }\n");
	    }
	    else
	    {
	    	sb.Append("    postToSelf(14);\n");
	    }
	    sb.Append(" }\n");
	    script.AddInnerHTMLString(sb.ToString());
	    return script;
	}

	/**
	 * Overrides the delete action with a 25-pixel cell holding only a non-breaking space, so the
	 * action bar keeps its layout but shows no delete control.
	 */
	protected HTMLTableCell GetHTMLForDeleteAction()
	{		
		//Create a cell to contain all the actions
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetHeight("25");
		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		myCell.AddInnerHTMLString("&nbsp;");
		
		return myCell;
	}

	protected void AddHTMLToActionBar(HTMLTableRow _myRow)
	{
		HTMLTableCell myCell;
		ISelectPTObjectModelRO myROModel = (ISelectPTObjectModelRO) m_model;
		Object[][] arrCreateNewInfo = myROModel.GetCreateNewInfo();

		// Create links need three things together: the activity right checked by CanCreatePortlet,
		// non-null create-new info, and either tree multi-select turned on or no read-only items;
		// if any is missing this method adds no cells to the row.
		if(((IPortletSelectModelRO) m_model).CanCreatePortlet())
		{
			if (null != arrCreateNewInfo)
			{
				if((XPConvert.ToBoolean(myROModel.GetTreeMultiSelect()) ||
					0 == myROModel.GetReadOnlyItems().GetCount()))
				{
					// One cell per create-new entry, where indexes 0 to 3 hold class ID, editor
					// space name, label text and icon type; with the single entry the portlet
					// select model sets (class 43, "Opener") this draws one link.
					for (int i = 0; i < arrCreateNewInfo.length; i++)
					{
						final int nClassID = XPConvert.ToInteger(arrCreateNewInfo[i][0]);
						final String sEditorASName = (String)arrCreateNewInfo[i][1];
						ASURL myURL = ((ISelectPTObjectModelRO)m_model).GetCreateNewURL(nClassID, sEditorASName);
	
						myCell = new HTMLTableCell();
						_myRow.AddInnerHTMLElement(myCell);
						myCell.SetHeight("25");
						myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
						myCell.SetNoWrap(true);
						
						// Add New Icon to the HTML
						PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_NEW, true, m_asOwner); 
						HTMLImg myCreateIcon = (HTMLImg)myConstruct.GetHTMLElement();
						myCreateIcon.SetAlt("");
						myCreateIcon.SetAlign("absmiddle");
	
						// Add the object type icon to the HTML
						myConstruct = UIConstructFactory.GetConstruct((PTImageType)arrCreateNewInfo[i][3], true, m_asOwner); 
						HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
						myImage.SetAlt("");
						myImage.SetAlign("absmiddle");
	
						//Add New Link to the HTML
						HTMLAnchor myAnchor = new HTMLAnchor("#");
						myAnchor.AddInnerHTMLString("&nbsp;");
						// The href is "#", and the click handler passes the create URL in single
						// quotes to the generated function, then returns false so the browser does
						// not follow "#".
						myAnchor.SetOnClick(((ISelectPTObjectModelRO)m_model).GetUniqueString("AutoCreateNew") + "('" + myURL.GetURLAsString() + "'); return false;");
						myAnchor.AddInnerHTMLElement(myCreateIcon);
						myAnchor.AddInnerHTMLElement(myImage);
						
						//Add the text to the HTML
						HTMLSpan mySpan = new HTMLSpan();
						myAnchor.AddInnerHTMLElement(mySpan);
						mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
						mySpan.AddInnerHTMLString((String)arrCreateNewInfo[i][2]);
						mySpan.AddInnerHTMLString("&nbsp;");
						mySpan.AddInnerHTMLString("&nbsp;");
						
						//Add the hyperlink to the cell
						myCell.AddInnerHTMLElement(myAnchor);
					}
				}
			}
		}
	}
}
