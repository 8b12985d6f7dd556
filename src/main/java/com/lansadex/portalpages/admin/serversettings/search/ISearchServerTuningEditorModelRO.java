package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

/**
 * Despite the RO name, this interface also declares members that change state: the setters,
 * UpdateBestBetFromSubEditor and RestoreDefaultFieldAlias. Callers holding this type can therefore
 * modify the model.
 */
public abstract interface ISearchServerTuningEditorModelRO
  extends IEditorModelRO
{
  public abstract boolean GetIsShowAllBestBets();
  
  public abstract String GetBestBetSearchString();
  
  public abstract int GetNumBestBetsAskedFor();
  
  public abstract int GetNumBestBetsOnPage();
  
  public abstract int GetBestBetStartCount();
  
  public abstract boolean GetShowPreviousBestBet();
  
  public abstract boolean GetShowNextBestBet();
  
  public abstract int GetTotalBestBetCount();
  
  public abstract int GetNumDeletedBestBets();
  
  public abstract int GetNumAddedBestBets();
  
  /**
   * The two strings and the flag are passed straight to the model, which decides what counts as a
   * duplicate.
   */
  public abstract boolean CheckDuplicateBestBetQuery(String paramString1, String paramString2, boolean paramBoolean);
  
  public abstract void UpdateBestBetFromSubEditor(String paramString1, boolean paramBoolean, String paramString2, String paramString3, IXPList paramIXPList);
  
  public abstract String GetBestBetTrigger(int paramInt);
  
  public abstract String GetBestBetSetupString(int paramInt);
  
  public abstract IXPList GetBestBetTargets(int paramInt);
  
  public abstract boolean HasBestBetBeenDeleted(int paramInt);
  
  public abstract boolean HasBestBetBeenNewlyAdded(int paramInt);
  
  public abstract Object[] GetCurrentAliasElements();
  
  public abstract boolean OkToDeleteThisManyAliasTerms(int paramInt);
  
  public abstract void RestoreDefaultFieldAlias();
  
  public abstract boolean GetThesaurusOn();
  
  public abstract void SetThesaurusOn(boolean paramBoolean);
  
  public abstract boolean GetSpellCheckOn();
  
  public abstract void SetSpellCheckOn(boolean paramBoolean);
}
