/*
 * Read-only view over the search tuning editor's best bets, field aliases, thesaurus and
 * spell-check switches. Best bets are paged: the start count, number on page and previous/next
 * flags describe the visible window, and the per-item getters take a best-bet number.
 */
package com.lansadex.portalpages.admin.serversettings.searchcluster;

import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public interface ISearchServerTuningEditorModelRO extends IEditorModelRO
{
    boolean GetIsShowAllBestBets();
    String GetBestBetSearchString();
    int GetNumBestBetsAskedFor();
    int GetNumBestBetsOnPage();
    int GetBestBetStartCount();
    boolean GetShowPreviousBestBet();
    boolean GetShowNextBestBet();
    int GetTotalBestBetCount();
    int GetNumDeletedBestBets();
    int GetNumAddedBestBets();
    boolean CheckDuplicateBestBetQuery( String newBestBetTrigger, String newBestBetSearch, boolean bDisplayForPosition );
    /**
     * Despite the read-only name, this interface also declares calls that change the model, such
     * as this update, the alias restore and the two setters below.
     */
    void UpdateBestBetFromSubEditor( String bestBetTrigger, boolean bShowFirst, String bbSearchString, String oldBestBetTrigger, IXPList targets );

    String GetBestBetTrigger( int numBestBet );
    String GetBestBetSetupString( int numBestBet );
    IXPList GetBestBetTargets( int numBestBet );
    boolean HasBestBetBeenDeleted( int numBestBet );
    boolean HasBestBetBeenNewlyAdded( int numBestBet );
    Object[] GetCurrentAliasElements();
    boolean OkToDeleteThisManyAliasTerms( int numToDelete );
    void RestoreDefaultFieldAlias();
    
    boolean GetThesaurusOn();
    void SetThesaurusOn( boolean onOff );
    
    boolean GetSpellCheckOn();
    void SetSpellCheckOn( boolean onOff );
}
