/*
 * Runs repost actions for the saved-search preferences editor in a fixed order: base editor
 * handling, then the parametric and display field list controls with the posted form data, then
 * the display field check. Only action 10 goes on to take the saved search from the tree
 * selection.
 */
package com.lansadex.portalpages.portlets.savedsearch.prefs;

import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
 * Handles repost actions for the preferences editor and forwards each action to both field lists.
 */
public class SavedSearchPortletPrefsRepostControl
  extends EditorRepostControl
{
  public static final String STR_MVC_CLASS_NAME = "SavedSearchPortletPrefsRepost";
  /**
   * Action code that makes PerformAction read the folder tree selection as the new saved search.
   */
  public static final int POSTTOSELF_ACTION_CHANGESAVSRCHID = 10;
  
  public Object Create()
  {
    return new SavedSearchPortletPrefsRepostControl();
  }
  
  public String GetName()
  {
    return "SavedSearchPortletPrefsRepost";
  }
  
  @Override
  protected void PerformAction(int _nAction)
  {
    super.PerformAction(_nAction);
    
    ((ExpListControl)this.m_asOwner.GetControl("SelectParametericFieldsEditorPrefs")).PerformRepostAction(_nAction, this.m_htFormData);
    
    ((ExpListControl)this.m_asOwner.GetControl("SelectDisplayFieldsEditorPrefs")).PerformRepostAction(_nAction, this.m_htFormData);
    
    ((SavedSearchPortletPrefsModel)this.m_model).CheckDisplayFieldsInExpList();
    // The check above runs before this switch, so on action 10 it tests fields against the
    // previous saved search.
    switch (_nAction)
    {
    // POSTTOSELF_ACTION_CHANGESAVSRCHID.
    case POSTTOSELF_ACTION_CHANGESAVSRCHID: 
      ((SavedSearchPortletPrefsModel)this.m_model).ChangeSavedSearchIDOnRepost();
      break;
    default: 
      break;
    }
  }
}
