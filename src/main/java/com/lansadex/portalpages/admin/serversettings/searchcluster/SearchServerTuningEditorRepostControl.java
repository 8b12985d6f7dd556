/*
 * Handles post-backs from the search server tuning editor form. PerformAction first checks the
 * session user's rights, then lets the base class run, then dispatches the action code to the
 * SearchServerTuningEditorModel held in m_model, passing it values read from m_htFormData. The
 * actions cover best-bet deletion, paging, search and show-all, alias-term add, delete and
 * defaults, and applying the posted changes. RaiseError reports a problem to the current user as a
 * friendly inline message.
 */
package com.lansadex.portalpages.admin.serversettings.searchcluster;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class SearchServerTuningEditorRepostControl extends EditorRepostControl {
    public static final String STR_MVC_CLASS_NAME = "SearchServerTuningEditorRepost";

    /**
     * Returns a new instance of this control, carrying none of this instance's state.
     */
    public Object Create() {
        return new SearchServerTuningEditorRepostControl();
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }
    
	/**
	 * These constants are used to identify the widgets on the UI. 
	 * They should be unique for each widget on the form.
	 */
	// Thesaurus/Spell Check
	public final static int POSTTOSELF_ACTION_MISC = 10;
	/**
	 * These codes are case labels in PerformAction's switch, so Java rejects the class if two of
	 * them, or one and the literal 5, share a value; the string constants are the form field names
	 * read from m_htFormData.
	 */
	public final static int POSTTOSELF_ACTION_ADD_FIELD = 81;
	public final static String HTMLINPUT_ADD = "in_bu_add";
	public final static int POSTTOSELF_ACTION_DEL_FIELD = 91;
	public final static String HTMLINPUT_DELETE = "in_bu_delete";
	public final static int POSTTOSELF_ACTION_FIELD_DEFAULTS = 101;
	
	// Best Bets
	public final static int POSTTOSELF_ACTION_BB_DELETE = 21;
	public final static String HTMLINPUT_SELECTED_ITEM = "in_cb_selected";
	public final static String HTMLINPUT_IS_SELECTED_ITEM = "in_cb_is_selected";
	public final static String HTMLINPUT_HIDDEN_SELECTED_ITEM = "in_hi_selected";
	
	public final static int POSTTOSELF_ACTION_BB_PAGINATE = 111;
	public final static String HTMLINPUT_FIRST_BEST_BET_TO_SHOW = "in_hi_first_bb";
	
	public final static int POSTTOSELF_ACTION_BB_SEARCH = 112;
	public final static String HTMLINPUT_SEARCH_TEXT = "in_tx_search";
	
	public final static int POSTTOSELF_ACTION_BB_SHOWALL = 113;
      
	protected void PerformAction(int _nAction)
	{
		IPTSession ptSession = (IPTSession) m_asOwner.GetUserSession();
		// only administrators or users holding activity right 42 may act here
		if(!LansadexHelpers.CheckCurrentUserIsAdmin(ptSession) && !ptSession.GetSessionInfo().CheckForActivityRight(42))
		{
			// Returning here skips both the base-class handling and the switch, so a post from a
			// user without the rights changes nothing at this level.
			return;
		} else {
			// The base class runs before the model-specific cases below, so whatever it does to
			// the model happens first.
			super.PerformAction(_nAction);
		}
		
		switch(_nAction) {
		case POSTTOSELF_ACTION_MISC:
			SearchServerTuningEditorModel model = ((SearchServerTuningEditorModel) m_model);
			model.ActionOnRepost();
			break;
		// Action code 5 hands the whole posted form to the model's DoApplyChanges rather than
		// reading single fields here.
		case 5: 
			((SearchServerTuningEditorModel) m_model).DoApplyChanges(m_htFormData);
			break;
		// Best Bets
		case POSTTOSELF_ACTION_BB_DELETE:
	        // With no selected-item field nothing is deleted; otherwise every posted value must
	        // parse as an integer, and one failure, e.g. ["3","x"], rethrows as an XPException
	        // before DeleteBestBets is called.
	        if (m_htFormData.ContainsKey(HTMLINPUT_SELECTED_ITEM)) 
	        {
	            String itemDel[] = (String[]) m_htFormData.GetElement(HTMLINPUT_SELECTED_ITEM);
	            if ( itemDel.length > 0 )
	            {
	                int idsToDelete[] = new int[itemDel.length];
	                for ( int j = 0; j < itemDel.length; j++ )
	                {
	                    // The -1 placeholder never reaches the model: either the parse overwrites
	                    // it or the exception leaves the loop.
	                    idsToDelete[j] = -1;
	                    try
	                    {
	                        idsToDelete[j] = XPConvert.ToInteger(itemDel[j]);
	                    } 
	                    catch ( Exception e )
	                    {
	                        throw XPException.GetInstance(e);
	                    }
	                }
	                ((SearchServerTuningEditorModel)m_model).DeleteBestBets(idsToDelete);                
	            }
	        }
			break;
		case POSTTOSELF_ACTION_ADD_FIELD:
			((SearchServerTuningEditorModel) m_model).AddAliasTerm(m_htFormData);
			break;
		case POSTTOSELF_ACTION_DEL_FIELD:
	           // find the selected row values
	           String[] cbVals = (String[])m_htFormData.GetElement("in_cb_row_");
	           // A missing or empty in_cb_row_ field means no rows were checked, so nothing
	           // happens.
	           if(cbVals != null && cbVals.length > 0) 
	           {
	               // The model decides whether this many alias terms may go; if not, localized
	               // message 2566 is shown through RaiseError and no terms are removed.
	               if (((SearchServerTuningEditorModel) m_model).OkToDeleteThisManyAliasTerms(cbVals.length)) {
    	               int [] indices = new int[cbVals.length];
    	               for (int i=0; i< cbVals.length; i++) {
    	                   // Each checked value is parsed as a row index; a parse failure here is
    	                   // not wrapped and propagates as XPConvert throws it.
    	                   indices[i] = XPConvert.ToInteger(cbVals[i]);
    	               }
    	               ((SearchServerTuningEditorModel) m_model).DeleteTheseAliasTerms(indices, m_htFormData);
	               } else {
	                   RaiseError(m_asOwner.GetString(2566, "ptmsgs_portaladminmsgs"));
	               }
	           }
			break;
		case POSTTOSELF_ACTION_FIELD_DEFAULTS:
			((SearchServerTuningEditorModel) m_model).RestoreDefaultFieldAlias();
			break;
		case POSTTOSELF_ACTION_BB_PAGINATE:    
	        String itemPag[] = (String[])m_htFormData.GetElement(HTMLINPUT_FIRST_BEST_BET_TO_SHOW);
	        // The default of 1 is replaced by the first posted value; only values of 1 or more
	        // page the list, with the page size taken from GetNumBestBetsAskedFor, so "21" starts
	        // at 21 while "0" leaves the list unchanged.
	        int nBestBetIndex = 1;
            try 
            {
                nBestBetIndex = XPConvert.ToInteger(itemPag[0]);
            }
            catch (Exception e)
            {
                throw XPException.GetInstance(e);
            }
            if (nBestBetIndex >= 1) 
            {
                ((SearchServerTuningEditorModel) m_model).PaginateBestBets(nBestBetIndex, ((SearchServerTuningEditorModel) m_model).GetNumBestBetsAskedFor());
            }
			break;
		case POSTTOSELF_ACTION_BB_SEARCH:
	        String itemSearch[] = (String[]) m_htFormData.GetElement(HTMLINPUT_SEARCH_TEXT);
	        // Only the first posted value is used, and a missing, null or empty search text leaves
	        // the best-bet list as it is.
	        if ( null != itemSearch && null != itemSearch[0] && itemSearch[0].length() > 0 ) 
	        {
			    ((SearchServerTuningEditorModel) m_model).SearchBestBets(itemSearch[0]);
	        } 
			break;
		case POSTTOSELF_ACTION_BB_SHOWALL:
		    ((SearchServerTuningEditorModel)m_model).ShowAllBestBets();
			break;
		}
		
		
	}
	
    /**
     * Builds a FRIENDLY, CURRENT_USER error with an empty second text, shown on the same page,
     * tied to the owner's activity space, cleared at once and again when that space changes, and
     * raised through the owner's sub-session and application.
     */
    protected void RaiseError(String message) {
        UIError err = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, message, "");
        err.SetActivitySpace(m_asOwner.GetName());
        err.SetDisplayOnSeparatePage(false);
        err.SetClearWithActivitySpaceChange(true);
        err.SetImmediateClear(true);
        UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
    }
}
