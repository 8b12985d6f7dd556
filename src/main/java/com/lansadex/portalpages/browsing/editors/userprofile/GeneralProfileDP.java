/*
 * Display page for one user-profile page. It renders one GeneralInfoView per child section of the
 * profile page and collects each section's script. Views and models are found by the key
 * "ObjectEditor" followed by the page index and the section index. Date-time picker head and
 * pre-form content comes from section 0's model. The first time the left-nav label is requested,
 * the page is marked mandatory in the left menu if any section's model reports a mandatory
 * display.
 */
package com.lansadex.portalpages.browsing.editors.userprofile;

import com.lansadex.portaluiinfrastructure.editor.commonpages.objectproperties.IObjPropModelRO;
import com.lansadex.portaluiinfrastructure.expandablelist.properties.IExpListPropModelRO;
import com.lansadex.server.IPTProfilePage;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class GeneralProfileDP extends EditorDP
{

	/**
	 * Instance field replaced by the constructor, so each page instance reports its own name.
	 */
	public String STR_MVC_CLASS_NAME = "GeneralProfile";

	public String _ui_PageTitle = "";

	protected IPTProfilePage m_profilePage = null;
	protected int m_profilePageIndex = 0;
	/**
	 * Keeps the mandatory scan in UpdateMandatoryPageStatus to the first call only.
	 */
	protected boolean bFirstTimeOnPage = true;
	private String subHeaderResourceStr = null;

	public GeneralProfileDP(IPTProfilePage profilepage, int index, String name,
			String uiName, String subHeaderResourceStr)
	{
		m_profilePage = profilepage;
		m_profilePageIndex = index;
		STR_MVC_CLASS_NAME = name;
		_ui_PageTitle = uiName;
		this.subHeaderResourceStr = subHeaderResourceStr;
	}

	public HTMLElementCollection DisplayHTMLBeforeForm() throws HTMLException
	{
		// The key is built by string concatenation, so page 2 gives "ObjectEditor20", the model of
		// its first section.
		IExpListPropModelRO iModelRO = (IExpListPropModelRO) m_asOwner
				.GetModel("ObjectEditor"
						+ m_profilePageIndex + "0");
		return iModelRO.GetDateTimePickerControlManager()
				.GetPagePreFormContent();
	}
	
	
	/**
	 * get the calendar control javascript into head and control styles
	 */
	public HTMLElementCollection DisplayHTMLinHEAD() throws HTMLException
	{
		IExpListPropModelRO iModelRO = (IExpListPropModelRO) m_asOwner
			.GetModel("ObjectEditor"
					+ m_profilePageIndex + "0");
		// Picker scripts go into the head only under the standard access style; other styles get
		// null.
		if ( ((Object) m_asOwner.GetAccessStyle()).equals(AccessStyles.STANDARD)){
       		return iModelRO.GetDateTimePickerControlManager().GetJSIncludes();
		}else{
			return null;
		}

	}

	public String GetLeftNavString()
	{
		// Asking for the label also runs the one-time mandatory check.
		UpdateMandatoryPageStatus();
		return this._ui_PageTitle;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException
	{
		if (subHeaderResourceStr == null)
		{
			// When no sub-header string was passed in, resource 1804 is used and kept for later
			// calls.
			this.subHeaderResourceStr  = m_asOwner.GetString(1804, "ptmsgs_portalbrowsingmsgs");
		}
		return HTMLConstructHelpers.GetSubHeader(subHeaderResourceStr, m_asOwner);
	}


	public IPTProfilePage GetProfilePage()
	{
		return m_profilePage;
	}

	public int GetProfilePageIndex()
	{
		return m_profilePageIndex;
	}

	public void UpdateMandatoryPageStatus()
	{
		if (bFirstTimeOnPage)
		{
			boolean bPageIsMandatory = false;
			Object[] arSectionIDs = m_profilePage.GetChildSections();
			for (int indSection = 0; indSection < arSectionIDs.length; indSection++)
			{
				IObjPropModelRO iModel = (IObjPropModelRO) m_asOwner
						.GetModel("ObjectEditor"
								+ m_profilePageIndex + indSection);
				// One mandatory section makes the whole page mandatory. The loop still checks
				// every section.
				if (iModel.CheckDisplayPageIsMandatory())
				{
					bPageIsMandatory = true;
				}
			}
			m_asOwner.GetLeftMenu().SetMandatoryPage(bPageIsMandatory,
					this.GetName());
			bFirstTimeOnPage = false;
		}
	}

	
	public HTMLElement PageDisplay() throws HTMLException
	{
		HTMLElementCollection result = new HTMLElementCollection();
		// This is the top bar
		result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views = new HTMLElementCollection();
		UserProfileModel profileModel = (UserProfileModel) m_asOwner.GetModel(m_asOwner.m_strModelName);
		// The profile model is pointed at this page before the section views render.
		profileModel.SetCurrentProfilePage(m_profilePageIndex);

		Object[] arSectionIDs = m_profilePage.GetChildSections();
		for (int indSection = 0; indSection < arSectionIDs.length; indSection++)
		{
			views
					.AddInnerHTMLElement(((GeneralInfoView) m_asOwner
						.GetView("ObjectEditor"
								+ m_profilePageIndex + indSection)).Display());
			// Spacers go only between sections, so three sections get two spacers.
			if (indSection + 1 < arSectionIDs.length)
			{
				views.AddInnerHTMLElement(EditorView.GetSpacerTable());
			}
		}
		
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		// Outside the standard access style, the current page is removed from the menu's mandatory
		// list after rendering.
		if (AccessStyles.STANDARD != m_asOwner.GetAccessStyle())
			m_asOwner.GetLeftMenu().RemovePageFromMandatoryArray(
					m_asOwner.GetCurrentPage().GetName());
		return result;
	}

	

	protected HTMLScriptCollection DisplayJavaScriptFromChild()
			throws HTMLException
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		Object[] arSectionIDs = m_profilePage.GetChildSections();
		for (int indSection = 0; indSection < arSectionIDs.length; indSection++)
		{
			myScripts.AddInnerHTMLElement(m_asOwner.GetView(
					"ObjectEditor"
							+ m_profilePageIndex + indSection)
					.DisplayJavascript());
		}
		return myScripts;
	}


}
