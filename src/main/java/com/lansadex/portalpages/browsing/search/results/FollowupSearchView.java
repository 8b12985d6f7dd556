/*
 * Builds the "search within results" HTML form shown above search results, in either an accessible
 * (508) table layout or a standard layout driven by page script, and turns the current search into
 * URL arguments. DisplaySearchView first gets the bare form with its hidden routing fields from
 * GetSWRForm, then fills it through Add508InterfaceToForm or AddStandardInterfaceToForm depending
 * on is508(). Both layouts read the inherited model _model and owning activity space m_asOwner;
 * the standard layout also reads _pageMode, which is set through SetPageModeHelper before display.
 * MakeWithinResultsSelect builds the scope pulldown from GetWithinResultsOptions, and
 * AddReconstructionArgs copies the model's settings onto the advanced-search link.
 */
package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.SearchFormFactory;
import com.lansadex.portaluiinfrastructure.search.SearchSettingCollection;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * FollowupSearchView
 * This factory class has 2 main functions
 * 1. Create SWR html forms, either in a compact or 508 format
 * 2. Prepopulate a given ASURL with the required arguments and values to reconstruct the current search
 */
public class FollowupSearchView
    extends SearchResultView
{
    /**
     * Friendly class name returned by GetName.
     */
    public static final String STR_MVC_CLASS_NAME = "FollowupSearch";
    /**
     * Result-count threshold below which MakeWithinResultsSelect leaves out the option with value
     * "2".
     */
    public static final int MIN_RESULTS_TO_DISPLAY_SWR = 10;
    /**
     * Same markup as the divider the standard layout writes inline before its advanced-search
     * link.
     */
    public static final String SEPARATOR = "&nbsp;|&nbsp;&nbsp;&nbsp;";

    /**
     * Stays null until SetPageModeHelper is called; while null, the standard layout writes no
     * hidden page-mode field.
     */
    protected SearchPageModeHelper _pageMode = null;

    /**
     * Must be called before DisplaySearchView for the standard layout to consider adding the
     * in_hi_model_mode field.
     */
    public void SetPageModeHelper(SearchPageModeHelper pageMode) {
	this._pageMode = pageMode;
    }

    /**
     * Add508InterfaceToForm -
     * Add HTML elements to the form necessary to create the 508 compliant SWR.
     * Take a single argument, the HTMLForm to which we are adding UI.
     * No return value.
     * Modifies only the HTMLForm argument passed in.
     */
    public void Add508InterfaceToForm(HTMLForm formToModify) {
        HTMLTable table = new HTMLTable();
        formToModify.AddInnerHTMLElement(table);
        table.SetCellPadding("6");
        table.SetCellSpacing("0");
        table.SetWidth("100%");

        HTMLTableRow row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        row.SetStyleClass(PTStyleClass.ALERT_BG);

        HTMLTableCell cell =  new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);
        cell.SetNoWrap(true);
        String temp = "<b>";
        cell.AddInnerHTMLString(temp);
        temp = this.m_asOwner.GetString(812,"ptmsgs_portalbrowsingmsgs");
        cell.AddInnerHTMLString(temp);
        temp = "</b>";
        cell.AddInnerHTMLString(temp);
        temp = "&nbsp;";
        cell.AddInnerHTMLString(temp);
        // A null select (advanced search, or at most one usable option) is replaced by a hidden
        // in_hi_withinresults field set to "0", so the request still carries a scope value.
        HTMLSelect swrOptions = MakeWithinResultsSelect(this._model, this.m_asOwner);
        if(null != swrOptions) {
            swrOptions.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
            cell.AddInnerHTMLElement(swrOptions);
            temp = "&nbsp;";
            cell.AddInnerHTMLString(temp);
        } else {
            HTMLInput input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_withinresults", "in_hi_withinresults", "");
            input.SetValue("0");
            cell.AddInnerHTMLElement(input);
        }
        // The field name depends on the search kind: in_tx_addquery for a follow-up search,
        // in_tx_query when the model is an advanced search; both start out holding the current
        // search string.
        HTMLInput textbox = null;
        if (!this._model.isAdvancedSearch())
            textbox = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_addquery", "");
        else
            textbox = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_query", "");
        textbox.SetSize(31);
        textbox.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
        textbox.SetAlt(this.m_asOwner.GetString(1531,"ptmsgs_portalbrowsingmsgs"));
        textbox.SetTitle(this.m_asOwner.GetString(1531,"ptmsgs_portalbrowsingmsgs"));
        textbox.SetValue(this._model.GetSearchString());
        cell.AddInnerHTMLElement(textbox);
        temp = "&nbsp;";
        cell.AddInnerHTMLString(temp);
        // A plain submit button is used here because GetSWRForm sets no onsubmit check on the 508
        // form.
        HTMLInput inputSubmit = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_PTSWR", "in_su_PTSWR");
        inputSubmit.SetValue(this.m_asOwner.GetString(774,"ptmsgs_portalbrowsingmsgs"));
        inputSubmit.SetTitle(this.m_asOwner.GetString(774,"ptmsgs_portalbrowsingmsgs"));
        inputSubmit.SetAccessKey(this.m_asOwner.GetString(4,"ptmsgs_portal508quickkeymsgs"));
        inputSubmit.SetAlt(this.m_asOwner.GetString(42,"ptmsgs_portal508quickkeymsgs"));
        inputSubmit.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
        cell.AddInnerHTMLElement(inputSubmit);

        // Spacer cell between the query controls and the advanced-search link.
        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);
        cell.SetNoWrap(true);
        temp = "&nbsp;";
        cell.AddInnerHTMLString(temp);

        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);
        cell.SetNoWrap(true);
        // The link opens a new AdvancedSearch space at control EditorStart with editorType 10;
        // unlike the standard layout, no reconstruction arguments or page mode are added to it.
        ASURL advancedSearchURL = new ASURL(this.m_asOwner);
        advancedSearchURL.SetLinkCreateNewSpace("AdvancedSearch", this.m_asOwner);
        advancedSearchURL.SetControl("EditorStart");
        advancedSearchURL.AddControlArgument("editorType", 10);
        if (this._model.isAdvancedSearch()) {
	    temp = this.m_asOwner.GetString(1379,"ptmsgs_portalbrowsingmsgs");
	    advancedSearchURL.AddInnerHTMLString(temp);
        } else {
	    HTMLImg advancedSearchImg = (HTMLImg)UIConstructFactory.GetConstruct(PTImageType.ACTION_SEARCH_BUTTON_ADVANCED, true, this.m_asOwner).GetHTMLElement();
	    advancedSearchImg.SetAlign("absmiddle");
	    advancedSearchImg.SetBorder("0");
	    advancedSearchURL.AddInnerHTMLElement(advancedSearchImg);
	    advancedSearchURL.AddInnerHTMLString(this.m_asOwner.GetString(815,"ptmsgs_portalbrowsingmsgs"));
        }
        cell.AddInnerHTMLElement(advancedSearchURL.GetURLAsHTMLElement());
        // The divider and save-search cells appear only for a non-guest session whose model is at
        // drilldown depth 1.
        if (!LansadexHelpers.IsGuestSession(this.m_asOwner) && 1 == this._model.GetDrilldownDepth()) {
            cell = new HTMLTableCell();
            row.AddInnerHTMLElement(cell);
            cell.SetStyleClass(PTStyleClass.LIST_TEXT);
            cell.SetNoWrap(true);
            cell.AddInnerHTMLString("|");
            cell = new HTMLTableCell();
            row.AddInnerHTMLElement(cell);
            cell.SetStyleClass(PTStyleClass.LIST_TEXT);
            cell.SetNoWrap(true);
            // An unsaved search gets a link to the SaveSearch508DP display page in the cached
            // space; a saved one shows a label followed by its name in bold.
            if (!(this._model.GetHasBeenSaved())) {
                ASURL saveSearch = new ASURL(this.m_asOwner);
                saveSearch.SetLinkGetCachedSpace(this.m_asOwner);
                saveSearch.SetDisplayPage("SaveSearch508DP");
                HTMLImg saveImage = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.ACTION_SAVE, true, this.m_asOwner).GetHTMLElement();
                saveImage.SetAlign("absmiddle");
                saveImage.SetBorder("0");
                saveSearch.AddInnerHTMLElement(saveImage);
                String saveSearchText = this.m_asOwner.GetString(816, "ptmsgs_portalbrowsingmsgs");
                saveSearch.AddInnerHTMLString(saveSearchText);
                cell.AddInnerHTMLElement(saveSearch.GetURLAsHTMLElement());
            } else {
                temp = this.m_asOwner.GetString(817, "ptmsgs_portalbrowsingmsgs");
                cell.AddInnerHTMLString(temp);
                temp = "<b>";
                cell.AddInnerHTMLString(temp);
                // The saved name is HTML-encoded so characters such as < or & show as text instead
                // of being read as markup.
                cell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(this._model.GetSavedSearchName()));
                temp = "</b>";
                cell.AddInnerHTMLString(temp);
            }
        }
        // Last cell takes 100% width, soaking up the rest of the row so the cells before it stay
        // compact and to the left.
        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);
        cell.SetWidth("100%");
    }

    /**
     * AddStandardInterfaceToForm
     * Modify the view, so that it will display the given search
     * @param formToModify : The HTMLForm we are adding HTML elements to.
     */
    public void AddStandardInterfaceToForm(HTMLForm formToModify) {
        // The page-mode field is written only when a helper was set and it reports edit-mode
        // access.
        if (null != this._pageMode) {
            if (this._pageMode.UserHasEditModeAccess()) {
                HTMLInput mode = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_model_mode", "in_hi_model_mode");
                mode.SetValue(this._model.GetPageMode());
                formToModify.AddInnerHTMLElement(mode);
            }
        }
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        table.SetCellSpacing("0");
        table.SetCellPadding("5");
        formToModify.AddInnerHTMLElement(table);

        HTMLTableRow row = new HTMLTableRow();
        row.SetStyleClass(PTStyleClass.OBJECTSEARCH_BG);
        table.AddInnerHTMLElement(row);

        HTMLTableCell cell = new HTMLTableCell();
        cell.SetHeight("25");
        cell.SetNoWrap(true);
        cell.SetStyleClass(PTStyleClass.OBJECTSEARCH_HEADER);
        row.AddInnerHTMLElement(cell);
        cell.AddInnerHTMLString(this.m_asOwner.GetString(812,"ptmsgs_portalbrowsingmsgs"));
        cell.AddInnerHTMLString("&nbsp;");
        // Same select-or-hidden choice as the 508 layout, but here the select gets its own cell
        // while the hidden fallback goes into the label cell.
        HTMLSelect within_results_select = MakeWithinResultsSelect(this._model, this.m_asOwner);
        if(null != within_results_select) {
            cell = new HTMLTableCell();
            cell.SetVAlign("middle");
            cell.SetNoWrap(true);
            cell.SetStyleClass(PTStyleClass.OBJECTSEARCH_HEADER);
            row.AddInnerHTMLElement(cell);
            within_results_select.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
            cell.AddInnerHTMLElement(within_results_select);
            cell.AddInnerHTMLString("&nbsp;");
        } else {
            HTMLInput rw_input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_withinresults", "in_hi_withinresults", "");
            rw_input.SetValue("0");
            cell.AddInnerHTMLElement(rw_input);
        }

        cell = new HTMLTableCell();
        cell.SetHeight("25");
        cell.SetVAlign("middle");
        cell.SetNoWrap(true);
        cell.SetStyleClass(PTStyleClass.OBJECTSEARCH_HEADER);
        row.AddInnerHTMLElement(cell);
        // The chosen name is kept in a variable because the generated script further down is given
        // the same name.
        String textBoxName = null;
        if (!this._model.isAdvancedSearch())
            textBoxName = "in_tx_addquery";
        else
            textBoxName = "in_tx_query";
        HTMLInput searchTxtBox = new HTMLInput(HTMLInputTypes.TEXT_TYPE, textBoxName, "");
        searchTxtBox.SetSize(31);
        // Key presses go to handleKeyDownPTSWR, one of the PTSWR-suffixed handlers referenced by
        // this form.
        searchTxtBox.SetOnKeyDown("handleKeyDownPTSWR(event);");
        searchTxtBox.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
        searchTxtBox.SetValue(this._model.GetSearchString());
        cell.AddInnerHTMLElement(searchTxtBox);
        cell.AddInnerHTMLString("&nbsp;");

        cell = new HTMLTableCell();
        cell.SetHeight("25");
        cell.SetVAlign("middle");
        row.AddInnerHTMLElement(cell);
        // The anchor points at "#" and its onclick returns false so the browser does not follow
        // it; submitSearchPTSWR does the submit instead.
        HTMLAnchor aButton = new HTMLAnchor("#");
        aButton.SetOnClick("submitSearchPTSWR(); return false;");
        aButton.SetPreComment(this.m_asOwner.GetString(293,"ptmsgs_portalinfrastructure"));
        PTConstruct searchGoButton = null;
        // A failed image lookup is swallowed; the anchor is then added with no image inside it.
        try {
            searchGoButton = UIConstructFactory.GetConstruct(PTImageType.ACTION_SEARCH_BUTTON, true, this.m_asOwner);
        } catch(Exception e) {}
        if(null != searchGoButton) {
            HTMLImg searchGoImage = (HTMLImg)searchGoButton.GetHTMLElement();
            searchGoImage.SetAlt(this.m_asOwner.GetString(293,"ptmsgs_portalinfrastructure"));
            aButton.AddInnerHTMLElement(searchGoImage);
        }
        cell.AddInnerHTMLElement(aButton);
        // The script is generated for the form name PTSWR, matching GetSWRForm, and for the text
        // box name chosen above.
        HTMLScript searchJavascript = SearchFormFactory.MakeSearchFormJavascript("PTSWR", this.m_asOwner, textBoxName);
        cell.AddInnerHTMLElement(searchJavascript);

        cell = new HTMLTableCell();
        cell.SetNoWrap(true);
        cell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
        row.AddInnerHTMLElement(cell);
        ASURL advancedSearchURL = new ASURL(this.m_asOwner);
        advancedSearchURL.SetLinkCreateNewSpace("AdvancedSearch", this.m_asOwner);
        advancedSearchURL.SetControl("EditorStart");
        advancedSearchURL.AddControlArgument("editorType", 10);

        // Adds the current search settings so the editor can rebuild this search, then records the
        // page mode as a control argument.
        AddReconstructionArgs(this._model, advancedSearchURL);
	advancedSearchURL.AddControlArgument("in_hi_model_mode", this._model.GetPageMode());
        HTMLImg advancedImgLink = (HTMLImg)UIConstructFactory.GetConstruct(PTImageType.ACTION_SEARCH_BUTTON_ADVANCED, true, this.m_asOwner).GetHTMLElement();
        advancedImgLink.SetAlign("absmiddle");
        advancedImgLink.SetBorder("0");
        advancedSearchURL.AddInnerHTMLElement(advancedImgLink);
        // Three spaces separate the image from the link text that follows; the text itself depends
        // on the search kind below.
        String advancedLinkText = "   ";
        advancedSearchURL.AddInnerHTMLString(advancedLinkText);
        // if it is an advancedSearch model
        // the Advanced link should be replaced by a Search Again link
        if (this._model.isAdvancedSearch()) {
            // The advanced-search case adds extra leading space and a fixed 25 cell height.
            cell.AddInnerHTMLString("&nbsp;&nbsp;");
            cell.SetHeight("25");
            advancedLinkText = this.m_asOwner.GetString(1699,"ptmsgs_portalbrowsingmsgs");
            advancedSearchURL.AddInnerHTMLString(advancedLinkText);
        } else {
            advancedLinkText = this.m_asOwner.GetString(815,"ptmsgs_portalbrowsingmsgs");
            advancedSearchURL.AddInnerHTMLString(advancedLinkText);
        }
	// Divider written before the link.
	String nbsp = "&nbsp;|&nbsp;&nbsp;&nbsp;";
	cell.AddInnerHTMLString(nbsp);
	cell.AddInnerHTMLElement(advancedSearchURL.GetURLAsHTMLElement());
	// Same non-guest, depth-1 condition as the 508 layout for showing the save controls.
	if (!LansadexHelpers.IsGuestSession(this.m_asOwner) && 1 == this._model.GetDrilldownDepth()) {
	    cell.AddInnerHTMLString("&nbsp;&nbsp;&nbsp;");
	    cell.AddInnerHTMLString("|");
	    cell.AddInnerHTMLString("&nbsp;&nbsp;&nbsp;");
	    if (!(this._model.GetHasBeenSaved())) {
		ASURL saveSearch = new ASURL(this.m_asOwner);
		saveSearch.SetLinkGetCachedSpace(this.m_asOwner);
		saveSearch.SetDisplayPage("SaveSearchDP");
		// Instead of navigating, the anchor opens the SaveSearchDP page of the cached space in a
		// popup named SaveSearchDP, 475 by 220 pixels, with no location or menu bar.
		HTMLAnchor ahref = new HTMLAnchor("#");
		String onClick = "window.open('" +
		    saveSearch.GetURLAsString()  + "','" +
		    "SaveSearchDP" + "','location=no,menubar=no,height=220,width=475');";
		ahref.SetOnClick(onClick);
		// Reuses the variable for the save image; the advanced link already holds its own image
		// element from earlier.
		advancedImgLink = (HTMLImg)UIConstructFactory.GetConstruct(PTImageType.ACTION_SAVE, true, this.m_asOwner).GetHTMLElement();
		advancedImgLink.SetAlign("absmiddle");
		advancedImgLink.SetBorder("0");
		ahref.AddInnerHTMLElement(advancedImgLink);
		ahref.AddInnerHTMLString("   ");
		String saveSearchText = this.m_asOwner.GetString(816, "ptmsgs_portalbrowsingmsgs");
		ahref.AddInnerHTMLString(saveSearchText);
		cell.AddInnerHTMLElement(ahref);
	    } else {
		// A saved search shows a label and its HTML-encoded name in bold instead of a save link.
		String temp = this.m_asOwner.GetString(817, "ptmsgs_portalbrowsingmsgs");
		cell.AddInnerHTMLString(temp);
		temp = "<b>";
		cell.AddInnerHTMLString(temp);
		cell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(this._model.GetSavedSearchName()));
		temp = "</b>";
		cell.AddInnerHTMLString(temp);
	    }
	}

        // Filler cell at 100% width keeps the earlier cells packed to the left.
        cell = new HTMLTableCell();
        cell.SetWidth("100%");
        cell.SetVAlign("middle");
        row.AddInnerHTMLElement(cell);
        cell.AddInnerHTMLString("&nbsp;");
    }

    /*
     * Factory Methods
     */
    /* make a blank instance */
    @Override
    public Object Create() {
        // Blank instance used by the factory machinery; the page mode helper is not set on it.
        return new FollowupSearchView();
    }

    @Override
    public HTMLElement DisplaySearchView() {
        // The bare form with hidden routing fields comes first; exactly one layout then adds its
        // visible controls to it.
        HTMLForm swrForm = GetSWRForm();
        if (this.is508())
            Add508InterfaceToForm(swrForm);
        else
            AddStandardInterfaceToForm(swrForm);
        return swrForm;
    }

    /* Get the friendly name for the class */
    @Override
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public HTMLForm GetSWRForm() {
        // The form id and name PTSWR are the ones the generated search script is built for.
        HTMLForm form = new HTMLForm("PTSWR");
            // GET puts every form field into the query string of the request.
            form.SetMethod("get");
        form.SetName("PTSWR");
	// The action is the application base URL to the owning activity space, built from its
	// normalized base URL, name and subspace flag.
	form.SetAction(ConfigHelper.GetApplicationBaseURLToAS(this.m_asOwner.GetCurrentNormalizedBaseURL(),this.m_asOwner.GetName(),this.m_asOwner.IsSubSpace()));
        // The onsubmit check exists only in the standard layout, since the 508 layout includes no
        // generated script.
        if(!this.is508()) {
            form.SetOnSubmit("return checkSearchPTSWR();");
        }

	// A follow-up search posts back to the current space with control swr; an advanced search goes
	// to the SearchResult space with control bannerstart.
	HTMLInput inSpace = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_space", "in_hi_space", "");
        if (!this._model.isAdvancedSearch()) {
	    inSpace.SetValue(this.m_asOwner.GetName());
        } else {
	    inSpace.SetValue("SearchResult");
        }
	form.AddInnerHTMLElement(inSpace);

        // The space id is sent only for a follow-up search.
        if (!this._model.isAdvancedSearch()) {
	    HTMLInput inSpID = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_spaceID", "in_hi_spaceID", "");
	    inSpID.SetValue(this.m_asOwner.GetSpaceID());
	    form.AddInnerHTMLElement(inSpID);
        }

	HTMLInput inCtrl = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_control", "in_hi_control", "");
        if (!this._model.isAdvancedSearch()) {
	    inCtrl.SetValue("swr");
        } else {
	    inCtrl.SetValue("bannerstart");
        }
	form.AddInnerHTMLElement(inCtrl);

        // The model's current key is also sent only for a follow-up search.
        if (!this._model.isAdvancedSearch()) {
	    HTMLInput inHidden = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_key",
		    "in_hi_key", "");
	    inHidden.SetValue(this._model.GetCurrentKey());
	    form.AddInnerHTMLElement(inHidden);
        }

        return form;
    }

    public static HTMLSelect MakeWithinResultsSelect(ISearchResultModelRO inModel, AActivitySpace inAS) {
        // Advanced searches get no pulldown; callers put a hidden "0" scope field in its place.
        if (inModel.isAdvancedSearch())
            return null;
        HTMLSelect select = new HTMLSelect("in_se_withinresults","");
        IXPList optionList = GetWithinResultsOptions(inModel, inAS);
        // optionListSize starts at the full list size and drops by one for each option skipped, so
        // it ends up counting the options actually added to the select.
        int optionListSize = optionList.GetSize();
        HTMLOption option = null;
        for (int i=0; i<optionList.GetSize(); i++) {
            option = (HTMLOption)optionList.GetElement(i);
            if (("2" == option.GetValue()) && (inModel.GetTotalItems() < MIN_RESULTS_TO_DISPLAY_SWR))
                optionListSize--; //don't add this option to the select
            else
	        select.AddInnerHTMLElement(option);
        }
        // A select is returned only when it offers a real choice; for example, options "0", "1",
        // "2" with "2" skipped leave 2 and the select is returned, while "0" and "2" with "2"
        // skipped leave 1 and null is returned.
        if (optionListSize > 1)
            return select;
        return null;
    }

    public static IXPList GetWithinResultsOptions(ISearchResultModelRO inModel, AActivitySpace inAS) {
        // Options are built in order "0", "1", "2"; "0" is always present and selected, "1" needs
        // removable settings, and "2" needs a non-advanced search.
        IXPList optionList = new XPArrayList();
        SearchSettingCollection removableSettings = inModel.GetRemovableSettings();
        HTMLOption swrOption = new HTMLOption("0");
        // The label of option "0" switches to message 1668 only when portlet restrictions are
        // present and the application restrictions value is exactly 4.
        if (null != inModel.GetPortletRestrictions() && 4 == inModel.GetApplicationRestrictions()) {
	    swrOption.AddInnerHTMLString(inAS.GetString(1668, "ptmsgs_portalbrowsingmsgs"));
        } else {
	    swrOption.AddInnerHTMLString(inAS.GetString(814, "ptmsgs_portalbrowsingmsgs"));
        }
	//Should always be displayed
	swrOption.SetSelected(true);
	optionList.Add(swrOption);
	if (null != removableSettings) {
	    swrOption = new HTMLOption("1");
	    // The label of option "1" depends on the kind of removable restriction: a simple community
	    // one, a simple folder one, or anything else.
	    if (removableSettings.IsSimpleCommunityRestriction()) {
		swrOption.AddInnerHTMLString(inAS.GetString(1377,"ptmsgs_portalbrowsingmsgs"));
	    } else if (removableSettings.IsSimpleFolderRestriction()) {
		swrOption.AddInnerHTMLString(inAS.GetString(1376,"ptmsgs_portalbrowsingmsgs"));
	    } else {
		swrOption.AddInnerHTMLString(inAS.GetString(1375,"ptmsgs_portalbrowsingmsgs"));
	    }
	    optionList.Add(swrOption);
        }
        if (!inModel.isAdvancedSearch()) {
	    swrOption = new HTMLOption("2");
	    swrOption.AddInnerHTMLString(inAS.GetString(813,"ptmsgs_portalbrowsingmsgs"));
	    optionList.Add(swrOption);
        }
        return optionList;
    }

    public static void AddReconstructionArgs(ISearchResultModelRO inModel,
        ASURL ASURL) {

	// The subfolder flag is always written, as "1" when subfolders are included and "0" otherwise.
	boolean subsInc = inModel.GetIncludeSubfolders();
	String asKey = "non_input_subfolders";
	if (!subsInc) {
	    ASURL.AddControlArgument(asKey, "0");
	} else {
	    ASURL.AddControlArgument(asKey, "1");
	}

	String searchString = inModel.GetSearchString();
	// A null search string adds no full-text arguments; otherwise the text goes in with top
	// operator "0".
	if (null != searchString) {
	    ASURL.AddControlArgument("in_ra_topoperator", "0");
	    ASURL.AddControlArgument("in_tx_fulltext", searchString);
	}
	boolean foundAppsSetting = false;
	// Keys and values are walked with two enumerators stepped together, so each value belongs to
	// the key at the same position; this relies on both enumerating the table in the same order.
	XPHashtable args = inModel.GetReconstructionArgs("", false);
	IXPEnumerator keys = args.GetKeys();
	IXPEnumerator values = args.GetElements();
	while (keys.MoveNext()) {
	    values.MoveNext();
	    asKey = XPConvert.ToString(keys.GetCurrent());
	    // Entries whose value array is null add nothing, not even a renamed key.
	    String[] string_values = (String[])values.GetCurrent();
	    if (string_values != null) {
	        if (asKey.equals("apps")) {
		    //Translate the apps parameter into objtype parameters
		    foundAppsSetting = true;
		    // Only the first value of apps is read; its bits choose object types, e.g. 6 has bit 4
		    // and bit 2 set and adds 10006 then 10007, 2 adds only 10007, and 1 adds neither.
		    int appsVal = XPConvert.ToInteger(string_values[0]);
		    //if (appsVal == 0) => unrestricted search => add everything
		    if (0 == appsVal || (appsVal & XPConvert.ToInteger(4)) != 0) {
			asKey = "in_hi_req_objtype";
			String objTypeVal = XPConvert.ToString(10006);
			ASURL.AddControlArgument(asKey, objTypeVal);
		    }
		    if (0 == appsVal || (appsVal & XPConvert.ToInteger(2)) != 0) {
			asKey = "in_hi_req_objtype";
			String objTypeVal = XPConvert.ToString(10007);
			ASURL.AddControlArgument(asKey, objTypeVal);
		    }
	        } else {
	            // Only the listed keys are renamed to in_hi_req_ forms; any other key is passed
	            // through under its own name.
	            if (asKey.equals("subfolders"))
	                asKey = "in_hi_req_subfolders";
		    if (asKey.equals("page"))
			asKey = "in_hi_req_page";
		    if (asKey.equals("lang"))
			asKey =  "in_hi_req_lang";
		    if (asKey.equals("lbl"))
			asKey = "in_hi_req_lbl";
		    if (asKey.equals("ddfolder"))
			asKey = "in_hi_req_ddfolder";
		    if (asKey.equals("adfolder"))
			asKey = "in_hi_req_adfolder";
		    if (asKey.equals("objtype"))
			asKey = "in_hi_req_objtype";

	            // Each value in the array becomes its own repeated argument under the same key.
	            for(int i=0;i<string_values.length;i++)
		        ASURL.AddControlArgument(asKey, string_values[i]);
	        }
	    }
	}
	// With no apps entry at all, both object types are added, like an apps value of 0 but with
	// 10007 first.
	if (!foundAppsSetting) {
	    String asKey2 = "in_hi_req_objtype";
	    ASURL.AddControlArgument(asKey2, XPConvert.ToString(10007));
	    ASURL.AddControlArgument(asKey2, XPConvert.ToString(10006));
	}
    }
}
