/*
 * Declares the model side of the search tuning editor: paged best bets, field aliases, and
 * thesaurus and spell-check switches. Despite the read-only name, it also declares mutators such
 * as UpdateBestBetFromSubEditor, RestoreDefaultFieldAlias, SetThesaurusOn and SetSpellCheckOn.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public abstract interface ISearchServerTuningEditorModelRO
  extends IEditorModelRO
{
  public abstract boolean GetIsShowAllBestBets();
  
  public abstract String GetBestBetSearchString();
  
  /**
   * Paging state for the best-bets list: how many were asked for, how many landed on the page and
   * the start offset, with flags for showing previous and next links.
   */
  public abstract int GetNumBestBetsAskedFor();
  
  public abstract int GetNumBestBetsOnPage();
  
  public abstract int GetBestBetStartCount();
  
  public abstract boolean GetShowPreviousBestBet();
  
  public abstract boolean GetShowNextBestBet();
  
  public abstract int GetTotalBestBetCount();
  
  public abstract int GetNumDeletedBestBets();
  
  public abstract int GetNumAddedBestBets();
  
  public abstract boolean CheckDuplicateBestBetQuery(String bbOriginalTrigger, String newBestBetQuery, boolean isNew);
  
  public abstract void UpdateBestBetFromSubEditor(String originalTrigger, boolean bModifiedBBWasFromDB, String strTrigger, String setup, IXPList arrTargets);
  
  /**
   * Each per-row accessor takes the same index i, so a view reads the trigger, setup string,
   * targets and deleted and newly added flags of one best bet together.
   */
  public abstract String GetBestBetTrigger(int i);
  
  public abstract String GetBestBetSetupString(int i);
  
  public abstract IXPList GetBestBetTargets(int i);
  
  public abstract boolean HasBestBetBeenDeleted(int i);
  
  public abstract boolean HasBestBetBeenNewlyAdded(int i);
  
  public abstract Object[] GetCurrentAliasElements();
  
  public abstract boolean OkToDeleteThisManyAliasTerms(int number);
  
  public abstract void RestoreDefaultFieldAlias();
  
  public abstract boolean GetThesaurusOn();
  
  public abstract void SetThesaurusOn(boolean tf);
  
  public abstract boolean GetSpellCheckOn();
  
  public abstract void SetSpellCheckOn(boolean tf);
}
