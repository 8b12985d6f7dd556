package com.lansadex.portalpages.browsing.editors.dircommon.doctype;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.editor.EditorHelperRepostControl;

/**
 * @class DocTypePlugInRepostControl
 * @brief
 * This class is a plug-in for the editor, it will allow the editors of
 * the Directory Space and Card objects to choose a Document type
 * from the virtual library
 */
public class DocTypePlugInRepostControl
    extends EditorHelperRepostControl {

  public static final String STR_MVC_CLASS_NAME = "DocTypePlugIn";

  /**
   * The view embeds this value in its generated repost function, so the tree's submit arrives in
   * the case below.
   */
  public static final int POSTTOSELF_ACTION_DOCTYPE_CHOSEN = 40;

  public Object Create() {
    return new DocTypePlugInRepostControl();
  }

  public String GetName() {
    return STR_MVC_CLASS_NAME;
  }

  /** This handles responding to the posting of the mainform, these are the
      actions that have been specified in the DocTypePluginView
  @param _nAction one of the actions that this reposting can pertain too.
  @param _htFormData the Form data that was submitted from the page.
  */
  public void PerformRepostAction(int _nAction, XPHashtable _htFormData) {
    // Any other action is ignored.
    switch (_nAction) {

      case POSTTOSELF_ACTION_DOCTYPE_CHOSEN:
        ( (DocTypePlugInModel) m_model).RefreshItemFromTree();
        break;
    }
  }

}
