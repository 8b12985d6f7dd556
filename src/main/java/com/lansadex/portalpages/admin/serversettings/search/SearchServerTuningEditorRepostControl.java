/*
 * Handles reposts from the search server tuning editor form. A permission check runs first, then
 * the base class, then a switch on the action code. Each case reads the submitted values from
 * m_htFormData, converts them where needed, and calls the matching method on m_model cast to
 * SearchServerTuningEditorModel. The action codes and the form parameter names this control reads
 * are public constants. When the model refuses an alias deletion, RaiseError shows a localized
 * message on the same page.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class SearchServerTuningEditorRepostControl extends EditorRepostControl
{

    /**
     * GetName returns this constant, so changing it changes the name this control reports.
     */
    public static final String STR_MVC_CLASS_NAME = "SearchServerTuningEditorRepost";

    //actions
    public static final int POSTTOSELF_ACTION_MISC = 10;
    /**
     * Each code is matched by one case in PerformAction, so the values must stay distinct from
     * each other and from the literal 5 handled there.
     */
    public static final int POSTTOSELF_ACTION_BB_DELETE = 21;
    public static final int POSTTOSELF_ACTION_ADD_FIELD = 81;
    public static final int POSTTOSELF_ACTION_DEL_FIELD = 91;

    public static final int POSTTOSELF_ACTION_FIELD_DEFAULTS = 101;
    public static final int POSTTOSELF_ACTION_BB_PAGINATE = 111;
    public static final int POSTTOSELF_ACTION_BB_SEARCH = 112;
    public static final int POSTTOSELF_ACTION_BB_SHOWALL = 113;

    //button HTML IDs
    public static final String HTMLINPUT_ADD = "in_bu_add";
    public static final String HTMLINPUT_DELETE = "in_bu_delete";

    public static final String HTMLINPUT_SEARCH_TEXT = "in_tx_search";

    //In multi-select lists, selected item IDs are passed back as parameters of these names
    public static final String HTMLINPUT_SELECTED_ITEM = "in_cb_selected";
    /**
     * These two names are not read by PerformAction; deletion reads only HTMLINPUT_SELECTED_ITEM.
     */
    public static final String HTMLINPUT_IS_SELECTED_ITEM = "in_cb_is_selected";
    public static final String HTMLINPUT_HIDDEN_SELECTED_ITEM = "in_hi_selected";

    /**
     * Carries the 1-based index of the first BestBet to show when paginating; only the first
     * submitted value is read.
     */
    public static final String HTMLINPUT_FIRST_BEST_BET_TO_SHOW = "in_hi_first_bb";


    /**
     * Returns a new instance rather than this one, so a created control shares no form data or
     * model with its creator.
     */
    public Object Create()
    {
        return new SearchServerTuningEditorRepostControl();
    }


    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }


    @Override
    protected void PerformAction(int _nAction)
    {

        // The session is cast to IPTSession so its session info can be checked for the activity
        // right below.
        IPTSession ptSession = (IPTSession) m_asOwner.GetUserSession();
        //Security check: must be either a portal admin or have the required activity right.
        if (!LansadexHelpers.CheckCurrentUserIsAdmin(ptSession) && !ptSession.GetSessionInfo().CheckForActivityRight(42))
        {
            // A user who is neither admin nor holds the right gets no error; the base class and
            // the model are both skipped.
            return;
        }
        // Base handling runs for every permitted action, including codes that match no case below.
        super.PerformAction(_nAction);
        switch (_nAction)
        {
            // Action 5 hands the whole form table to the model rather than extracting single
            // values here.
            case 5:
                ((SearchServerTuningEditorModel) m_model).DoApplyChanges(m_htFormData);
                break;
            case POSTTOSELF_ACTION_MISC:
                ((SearchServerTuningEditorModel) m_model).ActionOnRepost();
                break;
            case POSTTOSELF_ACTION_BB_DELETE:
                //Get array of checked BestBet IDs from the HT.
                if (m_htFormData.ContainsKey(HTMLINPUT_SELECTED_ITEM))
                {
                    // The parameter arrives as one string per checked box; an empty array skips
                    // the model call entirely.
                    String[] itemDel = (String[]) m_htFormData.GetElement(HTMLINPUT_SELECTED_ITEM);
                    if (itemDel.length > 0)
                    {
                        int[] idsToDelete = new int[itemDel.length];
                        for (int j = 0; j < itemDel.length; j++)
                        {
                            // Each ID is parsed in turn, so ["3","7"] becomes [3,7]. A value that
                            // fails to parse is rethrown as an XPException, which leaves the
                            // switch before DeleteBestBets is reached, so no BestBets are deleted.
                            idsToDelete[j] = -1;
                            try
                            {
                                idsToDelete[j] = XPConvert.ToInteger(itemDel[j]);
                            } catch (Exception e)
                            {
                                throw XPException.GetInstance(e);
                            }
                        }

                        ((SearchServerTuningEditorModel) m_model).DeleteBestBets(idsToDelete);
                    }
                }
                break;
            case POSTTOSELF_ACTION_ADD_FIELD:
                ((SearchServerTuningEditorModel) m_model).AddAliasTerm(m_htFormData);
                break;

            case POSTTOSELF_ACTION_DEL_FIELD:
                //Get array of checked alias result IDs from the HT.
                String aliasCBKey = "in_cb_row_";
                // Alias rows post their checkbox values under this fixed key; a null or empty
                // result skips deletion and raises no error.
                String[] cbVals = (String[]) m_htFormData.GetElement(aliasCBKey);

                if (cbVals != null && cbVals.length > 0)
                {

                    // The model decides whether this many terms may be removed; if not, nothing is
                    // deleted and a localized error is raised instead.
                    if (((SearchServerTuningEditorModel) m_model).OkToDeleteThisManyAliasTerms(cbVals.length))
                    {

                        int[] indices = new int[cbVals.length];

                        for (int i = 0; i < cbVals.length; i++)
                        {
                            // Each checked value is an alias row index, so ["0","2"] becomes
                            // [0,2]; the form data goes along with them.
                            indices[i] = XPConvert.ToInteger(cbVals[i]);
                        }

                        ((SearchServerTuningEditorModel) m_model).DeleteTheseAliasTerms(indices, m_htFormData);
                    } else
                    {
                        RaiseError(m_asOwner.GetString(2566, "ptmsgs_portaladminmsgs"));
                    }
                }

                break;

            case POSTTOSELF_ACTION_FIELD_DEFAULTS:
                ((SearchServerTuningEditorModel) m_model).RestoreDefaultFieldAlias();
                break;

            case POSTTOSELF_ACTION_BB_PAGINATE:
                //Get the index of the first BestBet to show from the HT.
                String[] itemPag = (String[]) m_htFormData.GetElement(HTMLINPUT_FIRST_BEST_BET_TO_SHOW);
                // The 1 is replaced by the parsed value. A parse failure is rethrown, and a parsed
                // value below 1 skips pagination.
                int nBestBetIndex = 1;
                try
                {
                    nBestBetIndex = XPConvert.ToInteger(itemPag[0]);
                } catch (Exception e)
                {
                    throw XPException.GetInstance(e);
                }
                // For example "11" pages from the eleventh BestBet, with the page size taken from
                // GetNumBestBetsAskedFor.
                if (nBestBetIndex >= 1)
                {
                    ((SearchServerTuningEditorModel) m_model).PaginateBestBets(nBestBetIndex,
                                                                               ((SearchServerTuningEditorModel) m_model).GetNumBestBetsAskedFor());
                }
                break;

            case POSTTOSELF_ACTION_BB_SEARCH:
                //Get the text taken from the search field
                String[] itemSearch = (String[]) m_htFormData.GetElement(HTMLINPUT_SEARCH_TEXT);
                // Only a non-empty first value triggers a search, so submitting a blank search box
                // leaves the list as it was.
                if (itemSearch != null && itemSearch[0] != null && itemSearch[0].length() > 0)
                {
                    ((SearchServerTuningEditorModel) m_model).SearchBestBets(itemSearch[0]);
                }
                break;

            case POSTTOSELF_ACTION_BB_SHOWALL:
                ((SearchServerTuningEditorModel) m_model).ShowAllBestBets();
                break;

        }

    }

    /**
     * Raises a friendly error for the current user only. It is shown inline in the owner's
     * activity space rather than on a separate page. It is cleared immediately and also when the
     * activity space changes.
     */
    protected void RaiseError(String message)
    {
        UIError err =
            new UIError(UIErrorLevel.FRIENDLY,
                        UIErrorScope.CURRENT_USER,
                        message, "");
        err.SetActivitySpace(m_asOwner.GetName());
        err.SetDisplayOnSeparatePage(false);
        err.SetClearWithActivitySpaceChange(true);
        err.SetImmediateClear(true);
        UIErrorHandler.RaiseError(err,
                                  m_asOwner.GetSubSession(),
                                  m_asOwner.GetApplication());
    }

}
