/*
 * Renders the page-template selection list. The first row's name cell is built here with an extra
 * label after the name, and every other row's cell comes from the base view.
 */
package com.lansadex.portalpages.admin.editors.communitytemplate;

import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.ISelectPTObjectModelRO;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectView;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

public class SelectPageTemplateView extends SelectPTObjectView
{
	public static final String STR_MVC_CLASS_NAME = "SelectPageTemplate";

	public Object Create()
	{
		return new SelectPageTemplateView();
	}

	public String GetName()
	{
		return "SelectPageTemplate";
	}

	protected HTMLTableCell GetHTMLForNameColumn(
			IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
		// The first row gets an extra label after its name
		if (0 == _nRowIndex)
		{
			// The cell holds a non-breaking space, the model's row icon if one is set, a 5-pixel
			// spacer image with alt text "---", the row's name and then a parenthesized label.
			HTMLTableCell myCell = new HTMLTableCell();
			myCell.SetWidth("100%");
			myCell.SetHeight("30");
			myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
			myCell.SetNoWrap(true);
			myCell.AddInnerHTMLString("&nbsp;");

			PTImageType imgRowIcon = ((ISelectPTObjectModelRO) m_model)
					.GetDefaultRowIcon();
			// When the model has no default row icon, the cell goes straight to the spacer.
			if (null != imgRowIcon) {
				myCell.AddInnerHTMLElement(GetIcon(imgRowIcon));
			}
			// Column 3 holds the template name, as SetupPageTemplates lays out the rows.
			Object oPTObjectName = _saData.GetItem(_nRowIndex, 3);

			PTConstruct myConstruct = UIConstructFactory
					.GetConstruct(PTImageType.SPACER);
			HTMLImg spacerImage = (HTMLImg) myConstruct.GetHTMLElement();
			spacerImage.SetAlt("---");
			spacerImage.SetWidth("5");
			spacerImage.SetBorder("0");
			myCell.AddInnerHTMLElement(spacerImage);

			// The name goes through the encoded-string call, while the label that follows is added
			// as a raw HTML string.
			myCell.AddInnerHTMLEncodedString((String) oPTObjectName);

			myCell.AddInnerHTMLString("&nbsp;("
					+ m_asOwner.GetString(214, "ptmsgs_portaladminmsgs") + ")");

			return myCell;
		}

		// Every row after the first uses the base view's name cell.
		return super.GetHTMLForNameColumn(_saData, _nRowIndex);
	}
}
