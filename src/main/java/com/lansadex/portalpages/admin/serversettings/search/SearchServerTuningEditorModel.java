/*
 * Backs a search-tuning admin editor that holds four kinds of editable state: a best-bet
 * maintenance object with its paging and search filter, a weighted list of banner field aliases,
 * spell-check and thesaurus flags, and a list of search log reports. CheckEditorAccessAndStart
 * must succeed first, because it creates the best-bet object and loads the two flags from the
 * server settings. Posted pages reach SavePage, which updates only the in-memory state.
 * DoApplyChanges, also run by Finish, then writes best bets, the alias string and the flags back
 * to the server. Alias validation failures are shown as inline friendly errors, and SavePage
 * returns 2 for them.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import java.util.Date;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPFormat;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.TraceHelper;
import com.lansadex.portaluiinfrastructure.search.SearchExecutionError;
import com.lansadex.portaluiinfrastructure.search.SearchUIUtility;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTLogAnalysis;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTSession;
import com.lansadex.server.search.IPTSearchFactory;
import com.lansadex.server.search.admin.IPTSAdmin;
import com.lansadex.server.search.admin.IPTSearchBestBetMaintenance;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

/**
 * Instances hold per-editor state across requests; m_bestBetModel stays null until
 * InitBestBetsList succeeds, so every best-bet accessor depends on a granted
 * CheckEditorAccessAndStart.
 */
public class SearchServerTuningEditorModel extends EditorModel implements
		ISearchServerTuningEditorModelRO
{

	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.serversettings.searchcluster.SearchServerTuningEditorModel");
	public static final String STR_MVC_CLASS_NAME = "SearchServerTuningEditorModel";
	IXPPropertyBag m_statusBag;
	/**
	 * Returned by GetErrorString; the constructor makes sure it is never null.
	 */
	XPStringBuilder m_errors = null;
	/**
	 * Null means the aliases have not been loaded yet: GetCurrentAliasElements fills it lazily
	 * from the server, and a successful SaveBannerAlias replaces it whole.
	 */
	private AliasElement[] _aliasElements = null;
	/**
	 * The joined alias text last built, parsed or fetched; SaveFieldAliasToServer rebuilds it from
	 * _aliasElements before writing.
	 */
	private String _alias = null;
	/**
	 * Both flags are loaded by InitSpellCheckThesaurus, changed by SaveThesaurusFromForm and
	 * written only by SaveThesaurusSpellToServer.
	 */
	private boolean _thesaurusOn = false;
	private boolean _spellCheckOn = false;
	private IPTSearchBestBetMaintenance m_bestBetModel;
	/**
	 * Null until SearchBestBets or ShowAllBestBets runs; after ShowAllBestBets it is "" even
	 * though the model's filter is null.
	 */
	private String m_searchString;

	public SearchServerTuningEditorModel()
	{
		m_errors = new XPStringBuilder();
	}

	public void Init(AActivitySpace parent)
	{
		super.Init(parent);
	}

	/**
	 * Reads the spell check and thesaurus settings from the server configuration settings.
	 */
	protected void InitSpellCheckThesaurus()
	{
		// Every read or write of server settings in this class opens the settings global object
		// the same way.
		IPTServerConfigSettings ptSCS = (IPTServerConfigSettings)((IPTSession)m_asOwner
				.GetUserSession()).OpenGlobalObject(53, false);

		// Only a stored value of exactly 1 counts as on; any other value reads as off.
		_thesaurusOn = (ptSCS.GetSettingAsInt(31) == 1 ? true : false);
		_spellCheckOn = (ptSCS.GetSettingAsInt(72) == 1 ? true : false);
	}

	public XPStringBuilder GetErrorString()
	{
		return m_errors;
	}

	/**
	 * Access is granted to admins or holders of the activity right; on success the best-bet model
	 * is built before the flags are read, and the apply button is enabled. A refusal leaves all
	 * state untouched.
	 */
	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
	{
		IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
		boolean isAdmin = LansadexHelpers.CheckCurrentUserIsAdmin(ptSession);
		boolean hasRight = ptSession.GetSessionInfo().CheckForActivityRight(42);

		if (isAdmin || hasRight) {
			InitBestBetsList();
			InitSpellCheckThesaurus();
			SetEnableApplyButton(true);
			return true;
		} else {
			log.Debug("CheckEditorAccessAndStart returning false");
			return false;
		}
	}

	/**
	 * Returns a fresh instance, so no alias, paging or flag state carries over.
	 */
	public Object Create()
	{
		return new SearchServerTuningEditorModel();
	}

	public void Finish()
	{
		// Passing null skips LoadLastUserVals, so only state already held from earlier posts is
		// saved.
		DoApplyChanges(null);
	}

	/**
	 * Best bets are saved first, then the last posted weights and ids are merged into the alias
	 * elements before validation. The alias is written only if validation passes, but the spell
	 * and thesaurus flags are written either way.
	 */
	public void DoApplyChanges(XPHashtable lastUserVals)
	{
		SaveBestBetsChanges();
		if (lastUserVals != null) {
			LoadLastUserVals(lastUserVals);
		}
		if (CheckBannerAliasAndDelocalizeWeights())
			SaveFieldAliasToServer();

		SaveThesaurusSpellToServer();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Returns 1 on success and 2 when SaveBannerAlias raised an error; the thesaurus page always
	 * yields 1, and an unrecognised page name returns 1 with nothing saved.
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		TraceHelper.Trace("SavePage(" + _sPageName + ")");
		TraceHelper.TraceQueryString(_htFormData);
		int result = 1;

		if (_sPageName.equals("SearchServerTuningEditorDP"))
			result = SaveMainPage(_htFormData);
		else if (_sPageName.equals("ThesaurusSettings"))
			SaveThesaurusFromForm(_htFormData);
		else if (_sPageName.equals("BannerFieldAlias")) {
			result = SaveBannerAlias(_htFormData);
		}
		return result;
	}

	/**
	 * Paging defaults are ten results per page from the first item; start counts are 1-based, and
	 * the setters below keep these fields in step with m_bestBetModel.
	 */
	private int m_nNumBBsAskedFor = 10;
	private int m_nBBStartCount = 1;

	public String GetBestBetSearchString()
	{
		return m_searchString;
	}

	public boolean GetIsShowAllBestBets()
	{
		return m_bestBetModel.GetShowingAll();
	}

	public int GetNumBestBetsAskedFor()
	{
		return m_nNumBBsAskedFor;
	}

	public int GetNumBestBetsOnPage()
	{
		return m_bestBetModel.GetDisplayedCount();
	}

	public int GetBestBetStartCount()
	{
		return m_nBBStartCount;
	}

	/**
	 * Because counting starts at 1, "previous" appears from the second page onward.
	 */
	public boolean GetShowPreviousBestBet()
	{
		return GetBestBetStartCount() > 1;
	}

	/**
	 * Example: total 25, start 11, 10 on the page gives 25 >= 21, so next is shown; total 25,
	 * start 21, 5 on the page gives 25 >= 26, so it is not.
	 */
	public boolean GetShowNextBestBet()
	{
		return GetTotalBestBetCount() >= (GetBestBetStartCount() + GetNumBestBetsOnPage());
	}

	public int GetTotalBestBetCount()
	{
		return m_bestBetModel.GetTotalCount();
	}

	public int GetNumDeletedBestBets()
	{
		return m_bestBetModel.GetDeletedCount();
	}

	public int GetNumAddedBestBets()
	{
		return m_bestBetModel.GetAddedCount();
	}

	public void UpdateBestBetFromSubEditor(String originalTrigger,
			boolean bModifiedBBWasFromDB, String strTrigger, String setup,
			IXPList arrTargets)
	{
		// The display list is refreshed after the update so displayed indices reflect the change.
		m_bestBetModel.UpdateBestBet(originalTrigger, bModifiedBBWasFromDB,
				strTrigger, setup, arrTargets);
		m_bestBetModel.RefreshDisplayList();
	}

	/**
	 * Here and in the accessors below, i indexes the currently displayed page, not the whole
	 * best-bet list.
	 */
	public String GetBestBetTrigger(int i)
	{
		return m_bestBetModel.GetDisplayedItemTrigger(i);
	}

	public String GetBestBetSetupString(int i)
	{
		return m_bestBetModel.GetDisplayedItemSetupString(i);
	}

	public IXPList GetBestBetTargets(int i)
	{
		return m_bestBetModel.GetDisplayedItemTargets(i);
	}

	public boolean HasBestBetBeenDeleted(int i)
	{
		return m_bestBetModel.HasDisplayedItemBeenDeleted(i);
	}

	public boolean HasBestBetStringBeenDeleted(String bestBetString)
	{
		return m_bestBetModel.HasBestBetBeenDeleted(bestBetString);
	}

	public boolean HasBestBetBeenNewlyAdded(int i)
	{
		return m_bestBetModel.HasDisplayedItemBeenNewlyAdded(i);
	}

	public boolean CheckDuplicateBestBetQuery(String bbOriginalTrigger,
			String newBestBetQuery, boolean isNew)
	{
		// Returns CanAddBestBet's answer, so true means the query may be used.
		return m_bestBetModel.CanAddBestBet(bbOriginalTrigger, newBestBetQuery,
				isNew);
	}

	public void SetNumBestBetsAskedFor(int numAskedFor)
	{
		m_nNumBBsAskedFor = numAskedFor;
		m_bestBetModel.SetNumResultsAskedFor(numAskedFor);
	}

	public void SetBestBetStartCount(int startCount)
	{
		m_nBBStartCount = startCount;
		m_bestBetModel.SetStartCount(startCount);
	}

	public void DeleteBestBets(int[] bbIndices)
	{
		// The indices refer to the displayed list; the refresh rebuilds that list, so old indices
		// no longer apply afterwards.
		m_bestBetModel.DeleteFromDisplayedList(bbIndices);
		m_bestBetModel.RefreshDisplayList();
	}

	public void SearchBestBets(String searchString)
	{
		// A new search leaves show-all mode and jumps back to the first result.
		m_searchString = searchString;
		m_bestBetModel.SetShowingAll(false);
		m_bestBetModel.SetSearchString(searchString);
		SetBestBetStartCount(1);
		m_bestBetModel.RefreshDisplayList();
	}

	public void ShowAllBestBets()
	{
		m_bestBetModel.SetShowingAll(true);
		m_bestBetModel.SetSearchString(null);
		m_searchString = "";
		SetBestBetStartCount(1);
		m_bestBetModel.RefreshDisplayList();
	}

	public void PaginateBestBets(int startCount, int numResultsPerPage)
	{
		// Start and page size are both set on the model before the single refresh that uses them.
		this.SetBestBetStartCount(startCount);
		this.SetNumBestBetsAskedFor(numResultsPerPage);
		m_bestBetModel.RefreshDisplayList();
	}

	/* -------Field Alias ------- */

	protected int SaveBannerAlias(XPHashtable _htFormData)
	{
		// Nothing held is changed until every row passes: the first bad row returns 2 at once, and
		// only a full pass replaces both _aliasElements and _alias.
		int result = 1;

		String[] numVals = (String[])_htFormData
				.GetElement("in_hi_numFields");

		// A missing or multi-valued row count is rejected before any row is read.
		if ((numVals != null) && (numVals.length == 1)) {
			int number = XPConvert.ToInteger(numVals[0]);

			String alias = "";
			// Rows are read positionally as in_se_typeSelector_<i> and in_tx_weightInput_<i> for i
			// from 0 up to the posted count.
			AliasElement[] newAlias = new AliasElement[number];

			for (int i = 0; i < number; i++) {
				if (i > 0) {
					alias += ",";
				}

				String idInputName = "in_se_typeSelector_" + i;

				String[] idVals = (String[])_htFormData
						.GetElement(idInputName);

				String id = idVals[0];

				String weightInputName = "in_tx_weightInput_" + i;

				String[] weightVals = (String[])_htFormData
						.GetElement(weightInputName);

				String newPropVal = "PT" + id + "[";
				// The duplicate check searches the text built so far for "PT<id>["; the bracket
				// keeps id 1 from matching an earlier PT12[.
				if (alias.indexOf(newPropVal) != -1) {
					return RaiseBannerAliasError(m_asOwner.GetString(2568,
							"ptmsgs_portaladminmsgs"));
				}
				try {
					// Weights are converted from the user's locale before parsing, so "2,5" typed
					// under a comma-decimal locale parses as 2.5; unparsable text and values of
					// zero or less are both rejected.
					float weight = XPConvert.ToFloat(DeLocalizeFloat(weightVals[0]));

					if (weight <= 0.0F) {
						return RaiseBannerAliasError(m_asOwner.GetString(2569,
								"ptmsgs_portaladminmsgs"));
					}
				} catch (Exception e) {
					return RaiseBannerAliasError(m_asOwner.GetString(2570,
							"ptmsgs_portaladminmsgs"));
				}
				// The delocalized text is stored as typed, not reformatted;
				// CheckBannerAliasAndDelocalizeWeights normalises it later.
				alias += newPropVal + DeLocalizeFloat(weightVals[0]) + "]";
				newAlias[i] = new AliasElement(id,
						DeLocalizeFloat(weightVals[0]));
			}
			this._aliasElements = newAlias;
			this._alias = alias;
		} else {
			return RaiseBannerAliasError(m_asOwner.GetString(2567,
					"ptmsgs_portaladminmsgs"));
		}

		return result;
	}

	protected boolean CheckBannerAliasAndDelocalizeWeights()
	{
		// Returning false here makes DoApplyChanges skip the alias write when no aliases were ever
		// loaded or posted.
		if (this._aliasElements == null) {
			return false;
		}
		for (int i = 0; i < this._aliasElements.length; i++) {
			for (int j = 1; j < this._aliasElements.length; j++) {
				if ((i != j)
						&& (this._aliasElements[i].propID == this._aliasElements[j].propID)) {
					RaiseBannerAliasError(m_asOwner.GetString(2568,
							"ptmsgs_portaladminmsgs"));
					return false;
				}
			}

			// Each weight is rewritten in XPConvert's float text form before the next element is
			// checked, so elements checked before a later failure stay rewritten.
			try {
				float weight = XPConvert.ToFloat(DeLocalizeFloat(this._aliasElements[i].weightVal));
				if (weight <= 0.0F) {
					RaiseBannerAliasError(m_asOwner.GetString(2569,
							"ptmsgs_portaladminmsgs"));
					return false;
				}
				this._aliasElements[i].weightVal = XPConvert.ToString(weight);
			} catch (Exception e) {
				RaiseBannerAliasError(m_asOwner.GetString(2570,
						"ptmsgs_portaladminmsgs"));
				return false;
			}
		}
		// Shares are rounded to two decimals, so an element whose share rounds to zero is rejected
		// even though its own weight is positive.
		RecalculatePercentages(this._aliasElements);
		for (int i = 0; i < this._aliasElements.length; i++) {
			if (XPConvert.ToFloat(this._aliasElements[i].percentage) <= 0.0F) {
				RaiseBannerAliasError(m_asOwner.GetString(2569,
						"ptmsgs_portaladminmsgs"));
				return false;
			}
		}

		return true;
	}

	/**
	 * Requires _aliasElements to be loaded. The new row defaults to property 1 with weight 1.0,
	 * and reloading the posted values keeps earlier rows' unsaved edits; the new index has no
	 * posted values, so it keeps its defaults.
	 */
	public void AddAliasTerm(XPHashtable lastUserVals)
	{
		AliasElement[] newAlias = new AliasElement[this._aliasElements.length + 1];

		for (int i = 0; i < this._aliasElements.length; i++) {
			newAlias[i] = this._aliasElements[i];
		}
		newAlias[this._aliasElements.length] = new AliasElement("1", "1.0");

		this._aliasElements = newAlias;

		LoadLastUserVals(lastUserVals);
	}

	public boolean OkToDeleteThisManyAliasTerms(int number)
	{
		// At least one alias must remain: deleting n is allowed only while n is below the current
		// count.
		return number < this._aliasElements.length;
	}

	public void DeleteTheseAliasTerms(int[] indices, XPHashtable lastUserVals)
	{
		// Posted values are merged first so the indices match the rows the user saw. The indices
		// must be distinct and in range, since the new array is sized by subtracting their count.
		LoadLastUserVals(lastUserVals);

		int newNumber = this._aliasElements.length - indices.length;
		AliasElement[] newAlias = new AliasElement[newNumber];

		int count = 0;
		for (int j = 0; j < indices.length; j++) {
			this._aliasElements[indices[j]] = null;
		}
		// Compaction keeps the surviving rows in their original order.
		for (int i = 0; i < this._aliasElements.length; i++) {
			if (this._aliasElements[i] != null) {
				newAlias[(count++)] = this._aliasElements[i];
			}
		}
		this._aliasElements = newAlias;
	}

	public void LoadLastUserVals(XPHashtable lastUserVals)
	{
		if (this._aliasElements == null) {
			return;
		}
		// Values are matched to rows by position. A missing key leaves that row unchanged, a
		// property id that fails to parse is ignored and the old id kept, and weights are copied
		// unchecked.
		for (int i = 0; i < this._aliasElements.length; i++) {
			String weightName = "in_tx_weightInput_" + i;
			String[] vals = (String[])lastUserVals
					.GetElement(weightName);
			if (vals != null) {
				this._aliasElements[i].weightVal = vals[0];
			}

			String propIdName = "in_se_typeSelector_" + i;
			vals = (String[])lastUserVals.GetElement(propIdName);
			try {
				if (vals != null)
					this._aliasElements[i].propID = XPConvert.ToInteger(vals[0]);
			} catch (Exception e) {
			}
		}
	}

	// Builds the comma-separated alias string in the form PT<propID>[<weight>]
	protected void BuildAliasFromElements()
	{
		String alias = "";
		for (int i = 0; i < this._aliasElements.length; i++) {
			if (i > 0) {
				alias += ",";
			}

			alias += "PT" + this._aliasElements[i].propID + "["
					+ this._aliasElements[i].weightVal + "]";
		}
		this._alias = alias;
	}

	protected void SaveFieldAliasToServer()
	{
		BuildAliasFromElements();
		// With no elements the built string is "", and nothing is written to the server.
		if ((this._alias == null) || (this._alias.equals("")))
			return;
		IPTServerConfigSettings ptSCS = (IPTServerConfigSettings)((IPTSession)m_asOwner
				.GetUserSession()).OpenGlobalObject(53, false);

		ptSCS.SetSetting(30, this._alias);
		if (log.IsDebugEnabled())
			log.Debug("Saving Banner Alias = " + this._alias);
	}

	protected int RaiseBannerAliasError(String message)
	{
		// The error is shown inline on this activity space and cleared on the next activity space
		// change.
		UIError err = new UIError(UIErrorLevel.FRIENDLY,
				UIErrorScope.CURRENT_USER, message, "");
		err.SetActivitySpace(m_asOwner.GetName());
		err.SetDisplayOnSeparatePage(false);
		err.SetClearWithActivitySpaceChange(true);
		err.SetImmediateClear(true);

		UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(),
				m_asOwner.GetApplication());

		// 2 is the value SavePage passes back to signal a rejected page.
		return 2;
	}

	public AActivitySpace asOwner()
	{
		return m_asOwner;
	}

	protected void TraceDebug(String msg)
	{
		if (TraceHelper.Enabled())
			TraceHelper.Trace(msg);
	}

	public void ActionOnRepost()
	{
	}

	protected int SaveMainPage(XPHashtable _htFormData)
	{
		// The main page has nothing of its own to save and always reports success.
		int result = 1;
		return result;
	}

	// ---------- Thesaurus ------------

	protected void SaveThesaurusFromForm(XPHashtable _htFormData)
	{
		// Spell Check on
		String[] vals = (String[])_htFormData
				.GetElement("in_cb_apply_spell");
		boolean spellCheckOn = false;
		// A checked box posts exactly one value, and an absent field means unchecked; the result
		// is kept in memory until DoApplyChanges.
		if ((vals != null) && (vals.length == 1)) {
			spellCheckOn = true;
			if (log.IsDebugEnabled())
				log.Debug("SaveThesaurusFromForm: spell check on");
		} else {
			if (log.IsDebugEnabled()) {
				log.Debug("SaveThesaurusFromForm: spell check off");
			}
		}
		this.SetSpellCheckOn(spellCheckOn);

		// Thesaurus on
		vals = (String[])_htFormData
				.GetElement("in_cb_apply_thesaurus");
		boolean thesaurusOn = false;
		if ((vals != null) && (vals.length == 1)) {
			thesaurusOn = true;
			if (log.IsDebugEnabled())
				log.Debug("SaveThesaurusFromForm: thesaurus on");
		} else {
			if (log.IsDebugEnabled()) {
				log.Debug("SaveThesaurusFromForm: thesaurus off");
			}
		}
		this.SetThesaurusOn(thesaurusOn);
	}

	protected void SaveThesaurusSpellToServer()
	{
		// Flags are stored as 1 or 0, matching the == 1 test in InitSpellCheckThesaurus.
		int spellOn = this.GetSpellCheckOn() ? 1 : 0;
		int thesOn = this.GetThesaurusOn() ? 1 : 0;

		IPTServerConfigSettings ptSCS = (IPTServerConfigSettings)((IPTSession)m_asOwner
				.GetUserSession()).OpenGlobalObject(53, false);

		ptSCS.SetSetting(72, spellOn);
		if (log.IsDebugEnabled()) {
			log.Debug("SaveThesaurusSpellToServer: spellcheck setting "
					+ spellOn);
		}

		ptSCS.SetSetting(31, thesOn);
		if (log.IsDebugEnabled())
			log.Debug("SaveThesaurusSpellToServer: thesaurus setting "
					+ thesOn);
	}

	private void InitBestBetsList()
	{
		try
		{
			// The best-bet object is reached through the session's search factory and its admin
			// object, then set to the first item and filled.
			IPTSession session = (IPTSession)m_asOwner.GetUserSession();
			IPTSearchFactory sf = session.GetSearchFactory();
			IPTSAdmin searchAdmin = sf.createAdmin();
			m_bestBetModel = searchAdmin.createBestBetMaintenance();

			m_bestBetModel.SetStartCount(1);

			m_bestBetModel.RefreshDisplayList();
		} catch (Exception e) {
			// On failure an inline error is raised instead of rethrowing, and m_bestBetModel keeps
			// its previous value.
			XPException sxp = SearchUIUtility.GetI18NException(e, m_asOwner);
			UIError err = new UIError(UIErrorLevel.FRIENDLY,
					UIErrorScope.CURRENT_USER, sxp, sxp.GetMessage(), "");
			err.SetActivitySpace(m_asOwner.GetName());
			err.SetDisplayOnSeparatePage(false);
			err.SetHTMLMessage(((SearchExecutionError)sxp).GetComment());
			err.SetClearWithActivitySpaceChange(true);
			err.SetImmediateClear(true);
			UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(),
					m_asOwner.GetApplication());
		}
	}

	private void SaveBestBetsChanges()
	{
		try
		{
			// Pending adds, deletions and updates go to the server here; a failure is shown to the
			// user and not rethrown, so DoApplyChanges still saves aliases and flags.
			m_bestBetModel.ApplyChanges();
		} catch (Exception e) {
			XPException sxp = SearchUIUtility.GetI18NException(e, m_asOwner);
			UIError err = new UIError(UIErrorLevel.FRIENDLY,
					UIErrorScope.CURRENT_USER, sxp, sxp.GetMessage(), "");
			err.SetActivitySpace(m_asOwner.GetName());
			err.SetDisplayOnSeparatePage(false);
			err.SetHTMLMessage(((SearchExecutionError)sxp).GetComment());
			err.SetClearWithActivitySpaceChange(true);
			err.SetImmediateClear(true);
			UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(),
					m_asOwner.GetApplication());
		}
	}

	// Field Alias
	protected String GetFieldAliasFromServer()
	{
		IPTServerConfigSettings ptSCS = (IPTServerConfigSettings)((IPTSession)m_asOwner
				.GetUserSession()).OpenGlobalObject(53, false);

		// The fetched text also replaces the cached _alias.
		this._alias = ptSCS.GetSettingAsString(30);

		return this._alias;
	}

	protected AliasElement[] ParseAlias(String alias)
	{
		// Null or empty input yields an empty array rather than null.
		if ((alias == null) || (alias.equals(""))) {
			return new AliasElement[0];
		}

		String delim = ",";
		int j = 0;
		XPStringTokenizer tokenizer = new XPStringTokenizer(alias, delim);

		// The array is sized from the token count before any token is read.
		String[] ellsVals = new String[tokenizer.GetTokenCount()];
		while (tokenizer.HasMoreElements()) {
			ellsVals[(j++)] = tokenizer.GetNextElement();
		}

		AliasElement[] retval = new AliasElement[ellsVals.length];
		for (int i = 0; i < ellsVals.length; i++) {
			int openBrace = ellsVals[i].indexOf("[");

			// Each token is expected as "PT<id>[<weight>]"; the first two characters are skipped
			// to reach the id.
			String propIDVal = ellsVals[i].substring(2, openBrace);

			int closeBrace = ellsVals[i].indexOf("]");
			String weight = ellsVals[i].substring(openBrace + 1, closeBrace);

			AliasElement el = new AliasElement();
			// An unreadable id or weight marks the element with propID -1, but the weight text is
			// still kept. Example: "PT1[2.0],PT50[0.1]" gives (1, "2.0") and (50, "0.1") with
			// shares 95.24 and 4.76.
			try {
				el.propID = XPConvert.ToInteger(propIDVal);
			} catch (Exception e) {
				el.propID = -1;
			}
			el.weightVal = weight;
			try {
				XPConvert.ToFloat(weight);
			} catch (Exception e) {
				el.propID = -1;
			}
			retval[i] = el;
		}

		RecalculatePercentages(retval);

		return retval;
	}

	public void RestoreDefaultFieldAlias()
	{
		// Only the in-memory state is reset; the server sees it at the next apply, and percentages
		// stay unset until validation recalculates them.
		this._alias = "PT1[2.0],PT2[0.1],PT50[0.1]";
		this._aliasElements = new AliasElement[3];
		this._aliasElements[0] = new AliasElement("1", "2.0");
		this._aliasElements[1] = new AliasElement("2", "0.1");
		this._aliasElements[2] = new AliasElement("50", "0.1");
	}

	public Object[] GetCurrentAliasElements()
	{
		// Parsed from the server on first use only; later calls return the held array, including
		// unsaved edits.
		if (this._aliasElements == null) {
			this._aliasElements = ParseAlias(GetFieldAliasFromServer());
		}

		return this._aliasElements;
	}

	protected void RecalculatePercentages(AliasElement[] elements)
	{
		float totalWeight = 0.0F;
		float weight = 0.0F;

		// Weights that fail to parse are left out of the total instead of failing the whole
		// calculation.
		for (int i = 0; i < elements.length; i++) {
			try {
				weight = XPConvert.ToFloat(elements[i].weightVal);
				totalWeight += weight;
			} catch (Exception e) {
			}
		}

		for (int i = 0; i < elements.length; i++) {
			try {
				// Adding 0.005 and cutting the text two places after the point rounds half up.
				// Example: 2.0 of a total of 2.1 gives 95.238 + 0.005 = 95.243, shown as "95.24".
				String temp = XPConvert.ToString(XPConvert.ToFloat(elements[i].weightVal) / totalWeight * 100.0D + 0.005D);

				int decimalpt = temp.indexOf(".");
				elements[i].percentage = temp.substring(0, decimalpt + 3);
			} catch (Exception e) {
				// Any element whose share cannot be computed shows "0".
				elements[i].percentage = "0";
			}
		}
	}

	/**
	 * The fields are package-private and changed directly by the editor model; propID -1 marks an
	 * id that could not be parsed.
	 */
	public static class AliasElement
	{
		int propID;
		String weightVal;
		String percentage;

		public AliasElement(String prop, String weight)
		{
			try {
				this.propID = XPConvert.ToInteger(prop);
			} catch (Exception e) {
				this.propID = -1;
			}
			this.weightVal = weight;
		}

		public AliasElement() {
			this.propID = -1;
		}
	}

	// Spell Check and Thesaurus options -----------------------------------
	public boolean GetThesaurusOn()
	{
		return this._thesaurusOn;
	}

	public void SetThesaurusOn(boolean tf) {
		this._thesaurusOn = tf;
	}

	public boolean GetSpellCheckOn() {
		return this._spellCheckOn;
	}

	public void SetSpellCheckOn(boolean tf) {
		this._spellCheckOn = tf;
	}

	public char GetLocalizedDecimalSeperator()
	{
		// Formats 0.1 in the user's locale and takes the middle character, so "0,1" yields ','.
		// Any result that is not three characters long falls back to '.'.
		double d = 0.1D;
		String s = XPFormat
				.Format(new XPLocale(m_asOwner.GetLocale()), d);

		if (s.length() != 3) {
			return '.';
		}
		return s.charAt(1);
	}

	public String LocalizeFloat(String strFloatVal)
	{
		// Null, empty or unparsable input gives "", so the page shows a blank field instead of
		// failing.
		if ((strFloatVal == null) || (strFloatVal.length() == 0))
			return "";
		double d = 0.0D;
		try {
			d = XPConvert.ToDouble(strFloatVal);
		} catch (XPException e) {
			return "";
		}
		
		return XPFormat.Format(new XPLocale(this.m_asOwner.GetLocale()), d);
	}

	private String DeLocalizeFloat(String strFloatVal)
	{
		char cSep = GetLocalizedDecimalSeperator();
		String strSep = cSep + "";
		// Every occurrence of the locale separator becomes '.', so "2,5" becomes "2.5"; input
		// under a '.' locale is returned unchanged.
		int nPosComma = strFloatVal.indexOf(strSep);
		if (nPosComma >= 0) {
			strFloatVal = strFloatVal.replace(cSep, '.');
		}
		return strFloatVal;
	}

	// ---------- Search log reports ------------

	private IXPPropertyBag[] m_reports = new IXPPropertyBag[0];
	/**
	 * Parallel to m_reports: index i in both arrays describes the same report.
	 */
	private int[] m_reportIDs = new int[0];

	/**
	 * Reads the stored search log reports from the server; the Get...ForReport members read the
	 * reports read by the last call.
	 */
	public int GetNumReports()
	{
		IPTLogAnalysis logAnalysis = ((IPTSession)m_asOwner.GetUserSession()).GetLogAnalysis();
		m_reportIDs = logAnalysis.GetReportIDs();
		// Each call queries the server again and rebuilds both arrays together, so the per-report
		// getters must use indices below the count it last returned.
		m_reports = new IXPPropertyBag[m_reportIDs.length];
		for (int i = 0; i < m_reportIDs.length; i++)
			m_reports[i] = logAnalysis.GetReport(m_reportIDs[i]);
		return m_reports.length;
	}

	public String GetStartDateForReport(int i)
	{
		return m_reports[i].ReadAsString("STARTDATE");
	}

	public String GetEndDateForReport(int i)
	{
		return m_reports[i].ReadAsString("ENDDATE");
	}

	public String GetStatusForReport(int i)
	{
		return m_reports[i].ReadAsString("STATUS");
	}

	public XPDateTime GetCreatedForReport(int i)
	{
		// The creation time may arrive as a java.util.Date or as an XPDateTime; a Date is
		// converted through its millisecond value.
		Object created = m_reports[i].ReadAsObject("Created");
		if (created instanceof Date)
			return new XPDateTime(((Date)created).getTime());
		return (XPDateTime)created;
	}

	public int GetObjectidForReport(int i)
	{
		return m_reportIDs[i];
	}

	/**
	 * Deletes the reports whose ids are joined with a trailing 'X' ("12X40X").
	 */
	public void SetDeleteReports(String delString)
	{
		IPTLogAnalysis logAnalysis = ((IPTSession)m_asOwner.GetUserSession()).GetLogAnalysis();
		// Empty pieces, such as the one after the trailing X, are skipped; each id is deleted on
		// the server at once, not at apply time.
		XPStringTokenizer tokenizer = new XPStringTokenizer(delString, "X");
		while (tokenizer.HasMoreElements()) {
			String id = tokenizer.GetNextElement();
			if (id.length() > 0)
				logAnalysis.DeleteReport(XPConvert.ToInteger(id));
		}
	}
}
