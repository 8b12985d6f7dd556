/*
 * Builds the simple document-submit page by choosing one of three views from the card-submit mode
 * of the "Dir" model, adding that mode's JavaScript, and placing a hidden progress block after the
 * form. PageDisplay and DisplayJavaScriptFromChild each read the mode on their own, so each
 * reflects the model's state at the moment it is called. Init runs the parent initialisation
 * before it sets the help topic on the owning activity space.
 */
package com.lansadex.portalpages.browsing.directory.documentsubmitsimple;

import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.FormPageTypes;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class DirCardSubmitSimpleDP extends AFormDP
{
	/**
	 * Returned by GetName; the same string is the view name PageDisplay looks up for the default
	 * mode.
	 */
	public static final String STR_MVC_CLASS_NAME = "DirCardSubmitSimple";

	@Override
	public void Init(AActivitySpace parent)
	{
		super.Init(parent);
		// The help topic is set only after the base class has finished initialising with the same
		// parent.
		parent.SetHelpTopic("PT_Submit_SimpleDocument");
	}

	public String GetFormTitle()
	{
		return m_asOwner.GetString(83, "ptmsgs_portalbrowsingmsgs");
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public FormPageTypes GetFormPageType()
	{
		return FormPageTypes.NO_BUTTONS;
	}

	public HTMLElement PageDisplay()
	{
		// The mode is read again on every call. For example, a mode of 2 renders the upload view,
		// whose own Display posts the page back.
		int nCardSubmitMode = ((IDirModelRO) m_asOwner.GetModel("Dir")).GetCardSubmitMode();

		// 2 = uploading, 3 = done, otherwise the simple submit form
		switch(nCardSubmitMode)
			{
			case 2:
				return m_asOwner.GetView("DirCardSubmitUpload").Display();

			case 3:
				return m_asOwner.GetView("DirCardSubmitDoneView").Display();

			default:
				// The default covers mode 1 and also any other value, such as 0, so an unknown
				// mode still shows the submit form.
				return m_asOwner.GetView("DirCardSubmitSimple").Display();
			}
	}

	@Override
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();

		// Display the view javascript
		int nCardSubmitMode = ((IDirModelRO) m_asOwner.GetModel("Dir")).GetCardSubmitMode();

		// Only mode 1 contributes view script here. The upload view's DisplayJavascript returns
		// null, and it writes its postback script inline instead.
		switch(nCardSubmitMode)
			{
			case 1:
				myScripts.AddInnerHTMLElement(m_asOwner.GetView("DirCardSubmitSimple").DisplayJavascript());
				break;
			default:
				break;
			}

		return myScripts;
	}

	public HTMLElementCollection DisplayHTMLAfterForm()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		// First we need to build the 'sending document progress'
		HTMLDiv myDiv = new HTMLDiv();
		result.AddInnerHTMLElement(myDiv);
		// The fixed ID lets page script find this block when it reveals it, so the ID must stay
		// unique on the page.
		myDiv.SetID("ProgressMessage");
		// hide it for now and right after the post we make is visible
		myDiv.SetStyle("position:relative; visibility:hidden");
		myDiv.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);

		HTMLTable divTable = new HTMLTable();
		myDiv.AddInnerHTMLElement(divTable);
		divTable.SetBorder("0");
		divTable.SetWidth("100%");
		divTable.SetCellPadding("0");
		divTable.SetCellSpacing("0");

		HTMLTableRow myRow = new HTMLTableRow();
		divTable.AddInnerHTMLElement(myRow);

		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetAlign("center");
		myCell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
		// The same message (1473) serves as the heading here and as the image's alt text below, so
		// the two always read alike.
		myCell.AddInnerHTMLString(m_asOwner.GetString(1473, "ptmsgs_portalbrowsingmsgs"));

		myRow = new HTMLTableRow();
		divTable.AddInnerHTMLElement(myRow);

		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetNoWrap(true);
		myCell.SetAlign("center");
		HTMLImg mySendDocImg = (HTMLImg) PTImageType.ICON_PROGRESS.GetHTMLElement();
		mySendDocImg.SetAlt(m_asOwner.GetString(1473, "ptmsgs_portalbrowsingmsgs"));
		myCell.AddInnerHTMLElement(mySendDocImg);

		return result;
	}
}
