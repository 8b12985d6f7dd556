/*
 * Renders the preview bar for a community as a single HTML table row, using the
 * PreviewCommunityBarModel and owning activity space stored by Init. Display delegates to
 * PreviewBar, which picks the join, description and close/default buttons from the model's flags
 * for selection-preview, invite page, community opened, membership and select access.
 * JoinCommunityInPreviewPageScript builds the matching script separately: either an alert with a
 * localized message or a reference to updateParent.js. Init must run before Display or the script
 * method, because both dereference the stored model and owner.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class PreviewCommunityView implements IView
{
	/**
	 * Static logger shared by all instances; it is used only to record an HTMLException raised
	 * while building the bar.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.myportal.communities.PreviewCommunityView");

	public PreviewCommunityView()
	{
		super();
	}
	/**
	 * Returned by GetName as this view's MVC name.
	 */
	public static final String STR_MVC_CLASS_NAME = "PreviewCommunity";

	/**
	 * The cell is appended to the row before the row is appended to the table, so one call
	 * finishes the last cell and attaches the row; a row that already holds earlier cells keeps
	 * them ahead of this one.
	 */
	public static void addRowCell(HTMLTable table, HTMLTableRow row, HTMLTableCell cell)
	{
		row.AddInnerHTMLElement(cell);
		table.AddInnerHTMLElement(row);
	}

	public Object Create()
	{
		return new PreviewCommunityView();
	}

	/**
	 * Returns null rather than throwing when PreviewBar raises an HTMLException, which is logged
	 * with its message.
	 */
	public HTMLElement Display()
	{
		HTMLElement bar = null;

		try {
			bar = this.PreviewBar();
		} catch(HTMLException e) {
			log.Error(e, e.getMessage());
		}

		return bar;
	}

	/**
	 * This view contributes no script through the standard hook; the join script comes from
	 * JoinCommunityInPreviewPageScript.
	 */
	public HTMLScript DisplayJavascript()
	{
		return null;
	}

	public String GetName()
	{
		return PreviewCommunityView.STR_MVC_CLASS_NAME;
	}

	/**
	 * The model is cast to PreviewCommunityBarModel, so any other model type fails here with a
	 * ClassCastException.
	 */
	public void Init(IModelRO model, AActivitySpace parent)
	{
		this.m_asModel = (PreviewCommunityBarModel)model;
		this.m_asOwner = parent;
	}

	/**
	 * Without select access, an alert shows message 660 when read access exists, or 661 otherwise.
	 * With select access on an unopened community, it shows 1563. On an opened community, it links
	 * updateParent.js only when no join override is set, and otherwise returns an empty script.
	 */
	public HTMLScript JoinCommunityInPreviewPageScript()
	{
		HTMLScript script = new HTMLScript("text/javascript");

		if(this.m_asModel.UserHasSelectAccess()) {
			if (!this.m_asModel.IsCommunityOpened()) {
				script.AddInnerHTMLString("alert('" + this.m_asOwner.GetString(1563, "ptmsgs_portalbrowsingmsgs") + "')");
			} else {
				if(this.m_asModel.GetJoinCommunityJavaScriptOverride() == null) {
					script.SetSrc(ConfigHelper.GetPortalImageServerJavaScriptURL(this.m_asOwner) + "updateParent.js");
				}
			} //endif
		} else {
			if(this.m_asModel.UserHasReadAccess()) {
				script.AddInnerHTMLString("alert('" + this.m_asOwner.GetString(660, "ptmsgs_portalbrowsingmsgs") + "')");
			} else {
				script.AddInnerHTMLString("alert('" + this.m_asOwner.GetString(661, "ptmsgs_portalbrowsingmsgs") + "')");
			}
		} // endif

		return script;
	}

	private HTMLElement PreviewBar() throws HTMLException
	{
		HTMLTable mainTable = new HTMLTable();
		HTMLTableRow mainRow = new HTMLTableRow();
		HTMLTableCell mainCell2 = new HTMLTableCell();
		HTMLTableCell mainCell3 = new HTMLTableCell();
		HTMLInput description = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_description", this.m_asOwner.GetString(654, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(654, "ptmsgs_portalbrowsingmsgs"));
		String strJoin = "";
		String strDes = "";
		// The versioned prefix is placed in front of the PTWindowUtil call so that the onclick
		// targets the jsutil script version in use.
		String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");

		// The description URL is quoted in single quotes and opened in a 200 by 450 window named
		// PUWEBDIALOG.
		strDes = strJSUtilVersionPrefix + "PTWindowUtil.openWindow('" + this.m_asModel.GetDescriptionURL() + "','PUWEBDIALOG',200,450,false)";

		description.SetValue(this.m_asOwner.GetString(655, "ptmsgs_portalbrowsingmsgs"));
		description.SetOnClick(strDes);
		description.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);

		HTMLInput join = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_join", this.m_asOwner.GetString(652, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(653, "ptmsgs_portalbrowsingmsgs"));
		if(this.m_asModel.IsCommunitySelectionPreviewPage()) {

			if(this.m_asModel.GetJoinCommunityJavaScriptOverride() != null) {
				// With an override named f and community ID 42, the onclick becomes "f(42,
				// parent)".
				strJoin = this.m_asModel.GetJoinCommunityJavaScriptOverride() + "(" + this.m_asModel.GetCommunityID() + ", parent)";
			} else {
				// With community index 3, the onclick becomes
				// "updateParent(3,'mainform.in_cb_Object','parent')", which calls the function
				// from updateParent.js.
				strJoin = "updateParent("
							+ this.m_asModel.GetCommunityIndex()
							+ ",'"
							+ "mainform"
							+ "."
							+ "in_cb_Object"
							+ "','parent')";
			}

		} else {
			 // Outside the selection preview page, joining navigates the parent window to the
			 // model's join URL.
			 strJoin = "parent.location='" + this.m_asModel.GetJoinURL() + "'";
		}
		join.SetValue(this.m_asOwner.GetString(653, "ptmsgs_portalbrowsingmsgs"));
		join.SetOnClick(strJoin);
		join.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);


		HTMLInput closeOrDefault;
		// Outside the invite page, the button closes the parent window. On it, a member gets a
		// button to the community URL, and a non-member gets one to the cached MyPage space.
		if (!this.m_asModel.IsCommunityInvitePage())
		{
			closeOrDefault = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_close", this.m_asOwner.GetString(656, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(656, "ptmsgs_portalbrowsingmsgs"));
			String cancelString = "parent.close()";
			closeOrDefault.SetValue(this.m_asOwner.GetString(657, "ptmsgs_portalbrowsingmsgs"));
			closeOrDefault.SetOnClick(cancelString);
			closeOrDefault.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
		} else if(this.m_asModel.IsCommunityMember())
		{
			closeOrDefault = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_community", "in_bu_community", XPHttpUtility.HtmlEncode(this.m_asOwner.GetString(1899, "ptmsgs_portalbrowsingmsgs")));
			String defaultString = "parent.location='" + this.m_asModel.GetCommunityURL() + "'";
			closeOrDefault.SetValue(this.m_asOwner.GetString(1899, "ptmsgs_portalbrowsingmsgs"));
			closeOrDefault.SetOnClick(defaultString);
			closeOrDefault.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
		} else
		{
			ASURL asurl = new ASURL(this.m_asOwner);
			asurl.SetLinkGetSpaceIfCached("MyPage", this.m_asOwner);
			closeOrDefault = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_default", "in_bu_default", XPHttpUtility.HtmlEncode(this.m_asOwner.GetString(658, "ptmsgs_portalbrowsingmsgs")));
			String defaultString = "parent.location='" + asurl.GetURLAsString() + "'";
			closeOrDefault.SetValue(this.m_asOwner.GetString(659, "ptmsgs_portalbrowsingmsgs"));
			closeOrDefault.SetOnClick(defaultString);
			closeOrDefault.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
		}
		mainTable.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
		mainTable.SetBorder("0");
		mainTable.SetCellPadding("4");
		mainTable.SetCellSpacing("0");
		mainTable.SetWidth("100%");
		mainTable.SetHeight("40");
		mainTable.SetBGColor("#D6D3CE");
		mainCell3.SetAlign("center");
		mainCell3.SetStyleClass(PTStyleClass.BAN_TEXT);
		mainCell3.AddInnerHTMLString("&nbsp;");
		mainCell2.SetAlign("right");
		mainCell2.SetStyleClass(PTStyleClass.BAN_TEXT);
		// The join and description buttons appear only with select access, on an opened community,
		// and on either the selection preview or invite page. When the community is already
		// checked or joined, message 662 replaces the join button.
		if ((this.m_asModel.UserHasSelectAccess()) && (this.m_asModel.IsCommunityOpened()) && ((this.m_asModel.IsCommunitySelectionPreviewPage()) || (this.m_asModel.IsCommunityInvitePage()))) {
			if (this.m_asModel.IsCommunitySelectionPreviewPage()) {
				if (!this.m_asModel.IsCommunityChecked()) {
					mainCell2.AddInnerHTMLElement(join);
					mainCell3.AddInnerHTMLString("&nbsp;");
				} else {
					mainCell2.AddInnerHTMLString(this.m_asOwner.GetString(662, "ptmsgs_portalbrowsingmsgs"));
				}
			} else {
				if (!this.m_asModel.IsCommunityMember()) {
					mainCell2.AddInnerHTMLElement(join);
					mainCell3.AddInnerHTMLString("&nbsp;");
				} else {
					mainCell2.AddInnerHTMLString(this.m_asOwner.GetString(662, "ptmsgs_portalbrowsingmsgs"));
				}

			}
			mainCell3.AddInnerHTMLElement(description);
			mainCell3.AddInnerHTMLString("&nbsp;");
		}
		mainRow.AddInnerHTMLElement(mainCell2);
		// The close/default button is always added last in the centered cell, after any
		// description button.
		mainCell3.AddInnerHTMLElement(closeOrDefault);
		addRowCell(mainTable, mainRow, mainCell3);

		return mainTable;
	}

	private AActivitySpace m_asOwner;
	private PreviewCommunityBarModel m_asModel;
}
